/*
 * Checks through Robolectric the data that DatabaseHelper leaves in the gamedata database, both
 * after a fresh install started from the launcher screen and after opening hand-built version 1
 * and version 2 databases. rows turns any query result into a single string, so each check
 * compares one expected text. assertLevelsAndCount holds the expectations that must match in all
 * three cases: 12 guess, 6 match and 12 quiz levels, only level 1 of each type unlocked, only quiz
 * levels 7 to 12 timed, and a count row of zeros.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the columns of a row with commas and ends each row with a semicolon. For example, the
     * rows (1,20) and (2,20) become "1,20;2,20;", and an empty result becomes "". The cursor is
     * closed by try-with-resources.
     */
    private static String rows(SQLiteDatabase db, String sql) {
        StringBuilder all = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    all.append(i == 0 ? "" : ",").append(cursor.getString(i));
                }
                all.append(';');
            }
        }
        return all.toString();
    }

    private static void assertLevelsAndCount(SQLiteDatabase db) {
        assertEquals("guess,12;match,6;quiz,12;", rows(db, "select type, count(*) from level group by type order by type"));
        // The three kinds of level must each have exactly one unlocked row, and it must be level
        // 1.
        assertEquals("guess1;match1;quiz1;", rows(db, "select type || level from level where unlocked = 1 order by type"));
        assertEquals("7;8;9;10;11;12;", rows(db, "select level from level where timer = 1 and type = 'quiz' order by level"));
        // The timer flag must appear only on quiz levels.
        assertEquals("0;", rows(db, "select count(*) from level where timer = 1 and type <> 'quiz'"));
        assertEquals("0,0;", rows(db, "select win_count, has_rated from count"));
    }

    // Job 7: a new install, through the first screen
    @Test
    public void newInstallHoldsQuestionsLevelsSettingsAndCount() {
        // Starting the launcher activity is what creates the database on a fresh install.
        Ui.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // There are four question levels with 20 questions each, as the guess game test expects
        // when it loads 10 or 20 of them.
        assertEquals("1,20;2,20;3,20;4,20;", rows(db, "select question_level, count(*) from questions group by question_level order by 1"));
        assertLevelsAndCount(db);
        assertEquals("1;", rows(db, "select count(*) from settings"));
    }

    // Job 7: version 1 and version 2 databases upgrade to the same levels and count table
    @Test
    public void oldVersionsUpgrade() {
        // Each pass deletes the file and builds the older schema by hand. Version 1 has only quiz
        // levels and no count table, and version 2 adds the six match levels and a count row.
        for (int version = 1; version <= 2; version++) {
            app.deleteDatabase("gamedata");
            // openOrCreateDatabase does not create the databases directory, so it is made first.
            app.getDatabasePath("gamedata").getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("gamedata"), null);
            old.execSQL("create table questions(id INTEGER primary key, question_image varchar(60), question_image_eng varchar(60), question_type varchar(50), question_level varchar(50))");
            old.execSQL("insert into questions(question_image, question_image_eng, question_type, question_level) values('apel', 'apple', 'fruit', '1')");
            old.execSQL("create table highscore(id INTEGER primary key, name text null, level int DEFAULT 1, type varchar(20) default 'quiz', score int null)");
            old.execSQL("create table level(id INTEGER primary key, level int not null, type varchar(20) not null, unlocked int DEFAULT 0, completed int DEFAULT 0, correct_count int DEFAULT 0, timer int default 0, highscore int default 0)");
            for (int level = 1; level <= 12; level++) {
                // This copies the quiz rows of a new install: level 1 unlocked and levels 7 to 12
                // timed. For example, level 7 is inserted as (7, 'quiz', 0, 1).
                old.execSQL("insert into level(level, type, unlocked, timer) values(" + level + ", 'quiz', " + (level == 1 ? 1 : 0) + ", " + (level >= 7 ? 1 : 0) + ")");
            }
            old.execSQL("create table settings(id INTEGER primary key, name text null, background_pattern varchar(60) null, background_color varchar(60) null)");
            old.execSQL("insert into settings(name, background_pattern, background_color) values('', 'background_pisang_apel_ceri', 'green_sea')");
            if (version == 2) {
                for (int level = 1; level <= 6; level++) {
                    old.execSQL("insert into level(level, type, unlocked) values(" + level + ", 'match', " + (level == 1 ? 1 : 0) + ")");
                }
                old.execSQL("create table count(id INTEGER primary key, win_count int DEFAULT 0, has_rated int DEFAULT 0)");
                old.execSQL("insert into count(has_rated) values(0)");
            }
            // Stamps the stored schema version, so DatabaseHelper opens a database that reports
            // version 1 or 2 instead of an empty one.
            old.setVersion(version);
            old.close();
            DatabaseHelper helper = new DatabaseHelper(app);
            assertLevelsAndCount(helper.getReadableDatabase());
            helper.close();
        }
    }
}
