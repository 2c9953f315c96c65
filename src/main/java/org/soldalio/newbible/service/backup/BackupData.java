/*
 * Holds one snapshot of the user's stored data, one list per kind of record, and is the object
 * Gson turns into and out of JSON for backups. Every list starts empty, so a new instance returns
 * non-null lists. Gson uses the no-argument constructor, so a key missing from the JSON also
 * leaves an empty list. The setters replace the list reference rather than copying the list.
 */
package org.soldalio.newbible.service.backup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.TextSync;

public class BackupData {

        private List<Note> dbNoteList = new ArrayList<>();
        private List <TextSync> dbTextList = new ArrayList<>();
        private List <DailyVerse> dbDailyVerseList = new ArrayList<>();
        private List<Folder> dbFolderList = new ArrayList<>();
        /**
         * Plans are held in their export form, since BackupService fills this list from the plan
         * service's export models.
         */
        private List<PlanExport> dbPlanList = new ArrayList<>();
        private List <StatPage> dbStatPageList = new ArrayList<>();
        private List <TextSpan> dbTextSpanList = new ArrayList<>();

        public List<Note> getDbNoteList() {
            return dbNoteList;
        }

        public void setDbNoteList(List<Note> dbNoteList) {
            this.dbNoteList = dbNoteList;
        }

        public List<TextSync> getDbTextList() {
            return dbTextList;
        }

        public void setDbTextList(List<TextSync> dbTextList) {
            this.dbTextList = dbTextList;
        }

        public List<DailyVerse> getDbDailyVerseList() {
            return dbDailyVerseList;
        }

        public void setDbDailyVerseList(List<DailyVerse> dbDailyVerseList) {
            this.dbDailyVerseList = dbDailyVerseList;
        }

        public List<Folder> getDbFolderList() {
            return dbFolderList;
        }

        public void setDbFolderList(List<Folder> dbFolderList) {
            this.dbFolderList = dbFolderList;
        }

        public List<PlanExport> getDbPlanList() {
            return dbPlanList;
        }

        public void setDbPlanList(List<PlanExport> dbPlanList) {
            this.dbPlanList = dbPlanList;
        }

        public List<StatPage> getDbStatPageList() {
            return dbStatPageList;
        }

        public void setDbStatPageList(List<StatPage> dbStatPageList) {
            this.dbStatPageList = dbStatPageList;
        }

        public List<TextSpan> getDbTextSpanList() {
            return dbTextSpanList;
        }

        public void setDbTextSpanList(List<TextSpan> dbTextSpanList) {
            this.dbTextSpanList = dbTextSpanList;
        }

        /**
         * Empties the text, daily-verse, folder, plan, stat-page and text-span lists in place. Any
         * other holder of those list objects sees them emptied too. The note list is not touched.
         */
        public void clear(){
            dbTextList.clear();
            dbDailyVerseList.clear();
            dbFolderList.clear();
            dbPlanList.clear();
            dbStatPageList.clear();
            dbTextSpanList.clear();
        }
    }
