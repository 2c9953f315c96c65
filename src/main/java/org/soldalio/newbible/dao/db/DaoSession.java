/*
 * Gives one unit of work over the database, with its own DAO for each of the ten entity types. For
 * every entity it clones the master's shared config, sets up an identity scope of the requested
 * type on the copy, builds a DAO on it and registers that DAO under its entity class. The DAOs are
 * created once in the constructor, and each getter returns the same instance for the life of the
 * session.
 */
package org.soldalio.newbible.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.StatPage;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; these carry the identity scope that belongs to
     * this session.
     */
    private final DaoConfig textDaoConfig;
    private final DaoConfig textSpanDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig statPageDaoConfig;

    /**
     * Each DAO is final and shared by every caller of this session.
     */
    private final TextDao textDao;
    private final TextSpanDao textSpanDao;
    private final ChapterDao chapterDao;
    private final FolderDao folderDao;
    private final NoteDao noteDao;
    private final PlanDao planDao;
    private final PlanDayDao planDayDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final DailyVerseDao dailyVerseDao;
    private final StatPageDao statPageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The session's database connection is the one the master was given.
        super(db);

        // Cloning keeps the identity scope set up for this session out of the master's config and
        // out of other sessions; without it, sessions would share cached entities.
        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        // With IdentityScopeType.Session, entities loaded by key are cached, so the same key
        // yields the same object within this session.
        textDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        // Configs must be set up before the DAOs are built on them; passing this gives each DAO a
        // link back to its session.
        textDao = new TextDao(textDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find the
        // right DAO from an entity's class.
        registerDao(Text.class, textDao);
        registerDao(TextSpan.class, textSpanDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Folder.class, folderDao);
        registerDao(Note.class, noteDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(StatPage.class, statPageDao);
    }

    /**
     * Returns the instance built in the constructor; it is never replaced for the life of the
     * session.
     */
    public TextDao getTextDao() {
        return textDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }
}
