-- Schema of src/main/assets/bible_amp.sqlite. Tables and columns follow the DAOs in
-- org.soldalio.newbible.dao.db; column names are lower case because raw cursors read the texts
-- columns by these names.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');

-- books, in reading order; num = number of chapters, mode 1 = Old Testament, 2 = New, 3 = Apocrypha
CREATE TABLE "chapters" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "ntitle" TEXT, "num" INTEGER,
  "mode" INTEGER);

-- rows of each chapter in reading order: head 0 = verse, 1 = bold heading, 2 = italic heading;
-- rank = row number in the chapter, position = verse number (0 for headings); ntext = text in ASCII
CREATE TABLE "texts" ("_id" INTEGER PRIMARY KEY, "chapter_id" INTEGER, "chapter_num" INTEGER,
  "position" INTEGER, "text" TEXT, "rank" INTEGER, "head" INTEGER DEFAULT 0,
  "bookmark" INTEGER DEFAULT 0, "highlight" INTEGER, "note" TEXT, "underline" INTEGER DEFAULT 0,
  "bookmark_date" INTEGER DEFAULT 0, "highlight_date" INTEGER DEFAULT 0, "note_date" INTEGER DEFAULT 0,
  "underline_date" INTEGER DEFAULT 0, "ntext" TEXT, "bookmark_folder_id" INTEGER DEFAULT -1,
  "highlight_folder_id" INTEGER DEFAULT -1, "note_folder_id" INTEGER DEFAULT -1,
  "underline_folder_id" INTEGER DEFAULT -1);
CREATE INDEX "texts_chapter" ON "texts" ("chapter_id", "chapter_num");

CREATE TABLE "text_span" ("_id" INTEGER PRIMARY KEY, "text_id" INTEGER, "chapter_id" INTEGER,
  "chapter_num" INTEGER, "start_position" INTEGER, "end_position" INTEGER, "type_str" TEXT,
  "text" TEXT, "date" INTEGER, "folder_id" INTEGER, "server_id" INTEGER);

CREATE TABLE "folders" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "date_create" INTEGER,
  "fix" INTEGER, "server_id" INTEGER);

CREATE TABLE "notes" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "text" TEXT,
  "date_create" INTEGER, "server_id" INTEGER);

-- mode_ids: the PlanModeUtil modes a plan can be read in
CREATE TABLE "plans" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "description" TEXT,
  "mode_ids" TEXT, "mode_id" INTEGER NOT NULL DEFAULT 0, "started" INTEGER NOT NULL DEFAULT 0,
  "start_date" INTEGER DEFAULT 0, "end_date" INTEGER DEFAULT 0, "notify" INTEGER NOT NULL DEFAULT 0,
  "notify_time" INTEGER NOT NULL DEFAULT 0, "order_val" INTEGER);

CREATE TABLE "plan_day" ("_id" INTEGER PRIMARY KEY, "plan_id" INTEGER, "day" INTEGER,
  "readed" INTEGER NOT NULL);

-- chapter_order = position of the book in chapters (1-based), chapter_num = chapter in the book
CREATE TABLE "plan_chapter_day" ("_id" INTEGER PRIMARY KEY, "plan_id" INTEGER, "mode_id" INTEGER,
  "day" INTEGER, "chapter_order" INTEGER NOT NULL, "chapter_num" INTEGER NOT NULL,
  "viewed" INTEGER NOT NULL DEFAULT 0);

-- chapter_ids: the books a verse is picked from; verse_id NULL until one is picked
CREATE TABLE "daily_verse" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "chapter_ids" TEXT,
  "verse_id" INTEGER, "notify" INTEGER NOT NULL DEFAULT 0, "notify_time" INTEGER NOT NULL DEFAULT 0,
  "user_create" INTEGER NOT NULL DEFAULT 0, "date_of_update" INTEGER DEFAULT 0, "order_val" INTEGER,
  "server_id" INTEGER DEFAULT 0, "time_sync" INTEGER NOT NULL DEFAULT 0);

-- one row per page (0-based over all books) marked read
CREATE TABLE "stat_page" ("_id" INTEGER PRIMARY KEY, "page" INTEGER, "chapter_id" INTEGER,
  "time" INTEGER);

-- equals DaoMaster.SCHEMA_VERSION
PRAGMA user_version = 1;
