/*
 * Shows the verse grid for one chapter number and, on a tap, records the reading position and
 * hands over to the text view. show() sets the toolbar title and builds a new
 * ContentTextChapterAdapter. It then fetches a Cursor through TextDBService asynchronously, and
 * initAdapter gives that cursor to the adapter when it arrives. onItemClick saves the last page to
 * Settings, sets the page position and animation flag in BackStackService, closes the cursor and
 * calls the handler's onTextSelect.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentTextChapterAdapter;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentTextChapterViewHolder {


    /**
     * chapterId and chapterNum hold the values from the last show() call and are needed again in
     * onItemClick to compute the saved page.
     */
    private long chapterId;
    private int chapterNum;
    private Settings settings = Settings.getInstance();
    private ContentTextChapterAdapter textChapterAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    private View rootView;
    private ContentNavigationHandler navigationHandler;

    public ContentTextChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long chapterId, int chapterNum, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        rootView.setVisibility(View.VISIBLE);
        navigationHandler.setToolbarTitle(R.string.contents_title_verse);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new adapter is made on every show(), so a cursor closed by an earlier tap does not
        // block the new grid.
        textChapterAdapter = new ContentTextChapterAdapter(this::onItemClick);
        recyclerView.setAdapter(textChapterAdapter);
        DaoServiceFactory.getInstance()
                .getService(TextDBService.class)
                .getContentTextCursorObservable(chapterId, chapterNum)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter);

        setTitle(title);
    }

    /**
     * Called with the fetched cursor; the full data-set change redraws every cell.
     */
    private void initAdapter(Cursor cursor) {
        textChapterAdapter.setCursor(cursor);
        textChapterAdapter.notifyDataSetChanged();

    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // The cursor is closed near the end of this method, so later taps on the same adapter do
        // nothing.
        if (textChapterAdapter.isCloseCursor()) return;

        // The chapter id and number are turned into a ChapterCache position, which is saved as the
        // last page before leaving.
        int lastChapter = ChapterCache.getInstance().getPosition(chapterId, chapterNum);
        settings.setLastPage(lastChapter);
        settings.save();
        // The page position is the rank minus one: rank 1 gives position 0, rank 5 gives 4. The
        // rank is read here, while the cursor is still open.
        BackStackService.getInstance().setTextPagePosition(textChapterAdapter.getRank(position) - 1);
        BackStackService.getInstance().setAnimate(true);
        settings.setKillProcess(false);
        textChapterAdapter.closeCursor();
        // Navigation happens last, after every setting and back-stack value has been written.
        navigationHandler.onTextSelect();
    }


    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Six columns, shared by the grid layout manager and the top-space decoration.
     */
    protected int getSpanCount() {
        return 6;
    }

}
