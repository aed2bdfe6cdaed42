/*
 * Creates and migrates the game's SQLite database, gamedata, at schema version 3. A fresh install
 * goes through onCreate, which builds the questions, highscore, level and settings tables, seeds
 * twenty question rows for each of four levels through insertQuestions, adds twelve quiz levels
 * and one settings row, then calls insertMatchLevels and insertGuessLevels. An older database goes
 * through onUpgrade instead, which calls only the helpers its version lacks, so both paths end
 * with the same tables and level rows.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so
        // each increase needs a matching case there.
        super(context, "gamedata", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Seeded rows fill only question_image, question_image_eng, question_type and
        // question_level; title, description, choices and answer stay null.
        db.execSQL("create table questions(" +
                "id INTEGER PRIMARY KEY," +
                "question_title text null," +
                "question_description text null," +
                "question_image varchar(60)," +
                "question_image_eng varchar(60)," +
                "question_type varchar(50)," +
                "question_level varchar(50)," +
                "choice_a text null," +
                "choice_b text null,"+
                "choice_c text null,"+
                "choice_d text null,"+
                "answer varchar(10) null" +
                ");");

        //level 1 questions
        String[] fruits_level_1_english = {"apple", "orange", "banana", "durian", "grape", "pineapple", "watermelon","strawberry", "tomato", "corn", "coconut", "pear", "rambutan"};
        // Each Indonesian array is paired by index with its English array: insertQuestions reads
        // english[i] for every bahasa[i], so a pair must keep the same order and the English one
        // must be at least as long. Here 13 fruits and 7 vegetables give 20 rows per level; names
        // repeated across levels, such as durian in levels 1 and 2, become separate rows.
        String[] fruits_level_1 = {"apel", "jeruk", "pisang", "durian", "anggur", "nanas", "semangka","stroberi", "tomat", "jagung", "kelapa", "pir", "rambutan"};
        String[] vegatables_level_1 = {"brokoli", "cabai", "jamur", "lobak", "singkong", "wortel", "bawang_putih"};
        String[] vegatables_level_1_english = {"broccoli", "chili", "mushroom", "radish", "cassava", "carrot", "garlic"};
        insertQuestions(fruits_level_1,fruits_level_1_english,vegatables_level_1,vegatables_level_1_english,"1",db);

        //level 2 questions
        String[] fruits_level_2 = {"rambutan","kelapa","durian","pir","tomat","pepaya","jambu","terong","mangga","ceri","lemon","manggis","timun"};
        String[] fruits_level_2_english = {"rambutan","coconut", "durian", "pear", "tomato", "papaya", "guava","eggplant","mango","cherry","lemon","mangosteen","cucumber"};
        String[] vegatables_level_2 = {"brokoli","bawang_putih","bawang_merah","kacang_tanah","jahe","kentang","kubis"};
        String[] vegatables_level_2_english = {"broccoli","garlic","red_onion","peanut","ginger","potato","cabbage"};
        insertQuestions(fruits_level_2,fruits_level_2_english,vegatables_level_2,vegatables_level_2_english,"2",db);

        //level 3 questions
        String[] fruits_level_3 = {"ceri","lemon","bluberi","kiwi","persik","alpukat","belimbing","melon","nangka","buah_naga","labu","markisa","leci"};
        String[] fruits_level_3_english = {"cherry", "lemon", "blueberry", "kiwi", "peach", "avocado", "starfruit", "melon", "jackfruit", "pitaya", "pumpkin", "passion_fruit", "lychee"};
        String[] vegatables_level_3 = {"kubis","selada","bunga_kol","kacang_hazel","kacang_polong","asparagus","kentang_manis"};
        String[] vegatables_level_3_english = {"cabbage", "celery", "cauliflower", "hazelnut", "peas", "asparagus", "sweet_potato"};
        insertQuestions(fruits_level_3,fruits_level_3_english,vegatables_level_3,vegatables_level_3_english,"3",db);

        //level 4 questions
        String[] fruits_level_4 = {"alpukat","melon","leci","markisa","aprikot","bluberi","delima","kiwi","persik","plum","raspberi","tin","zaitun"};
        String[] fruits_level_4_english = {"avocado","melon","lychee","passion_fruit","apricot","blueberry","pomegranate","kiwi","peach","plum","raspberry","fig","olive"};
        String[] vegatables_level_4 = {"bunga_kol","artichoke","asparagus","bawang_prei","lada","paprika","seledri"};
        String[] vegatables_level_4_english = {"cauliflower","artichoke","asparagus","leek","pepper","paprika","celery"};
        insertQuestions(fruits_level_4,fruits_level_4_english,vegatables_level_4,vegatables_level_4_english,"4",db);

        Log.d("Data", "onCreate: " + "create table highscore(id INTEGER primary key, name text null, level int DEFAULT 1,type varchar(20) default 'quiz', score int null);");
        db.execSQL("create table highscore(id INTEGER primary key, name text null, level int DEFAULT 1,type varchar(20) default 'quiz', score int null);");

        Log.d("Data", "onCreate : " +"create table level(id INTEGER primary key,level int not null,type varchar(20) not null,unlocked int DEFAULT 0,completed int DEFAULT 0, correct_count int DEFAULT 0,timer int default 0,highscore int default 0);");
        db.execSQL("create table level(id INTEGER primary key,level int not null,type varchar(20) not null,unlocked int DEFAULT 0,completed int DEFAULT 0, correct_count int DEFAULT 0,timer int default 0,highscore int default 0);");
        // Twelve quiz levels; only level 1 starts unlocked, levels 7 to 12 get timer 1 and the
        // rest 0, while completed, correct_count and highscore take their column default of 0.
        db.execSQL("INSERT INTO level (level,type,unlocked,timer) VALUES (1,'quiz',1,0),(2,'quiz',0,0),(3,'quiz',0,0),(4,'quiz',0,0),(5,'quiz',0,0),(6,'quiz',0,0),(7,'quiz',0,1),(8,'quiz',0,1),(9,'quiz',0,1),(10,'quiz',0,1),(11,'quiz',0,1),(12,'quiz',0,1)");

        // The language default is fixed when the table is created: "in" if the device locale's
        // language is "in" at that moment, otherwise "en"; later locale changes do not alter it.
        db.execSQL("create table settings(id INTEGER primary key,name text null,background_pattern varchar(60) null,background_color varchar(60) null,language varchar(5) default '"+((Locale.getDefault().getLanguage().equals("in"))?"in":"en")+"',lang_selected int(2) default 0 );");
        // Inserts the only settings row; Settings updates it with statements that have no WHERE
        // clause and reads it expecting a name that starts empty.
        db.execSQL("INSERT INTO settings(name,background_pattern,background_color) values('','background_pisang_apel_ceri','green_sea')");

        insertMatchLevels(db);

        //V1.4 new data
        insertGuessLevels(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases run oldest first and fall through without break: from version 1 both helpers run,
        // from 2 only insertGuessLevels, and 3 runs nothing. Any other old version throws, so the
        // failure surfaces from the call that opened the database.
        switch (oldVersion) {
            default:
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion " + oldVersion);
            case 1:
                insertMatchLevels(db); // we want both updates, so no break statement here...
            case 2:
                insertGuessLevels(db);
            case 3:
                // current version, nothing to upgrade
        }
    }

    private void insertMatchLevels(SQLiteDatabase db){
        // Adds six match levels with only level 1 unlocked, then creates the count table with a
        // single row whose win_count and has_rated are 0. It must run at most once per database,
        // since a second create table count would fail.
        db.execSQL("INSERT INTO level (level,type,unlocked,timer) VALUES (1,'match',1,0),(2,'match',0,0),(3,'match',0,0),(4,'match',0,0),(5,'match',0,0),(6,'match',0,0)");

        db.execSQL("create table count(id INTEGER primary key,win_count int DEFAULT 0,has_rated int DEFAULT 0)");
        db.execSQL("insert into count(has_rated) values(0)");
    }

    private void insertGuessLevels(SQLiteDatabase db){
        // Twelve guess levels, only level 1 unlocked, none of them timed.
        db.execSQL("INSERT INTO level (level,type,unlocked,timer) VALUES (1,'guess',1,0),(2,'guess',0,0),(3,'guess',0,0),(4,'guess',0,0),(5,'guess',0,0),(6,'guess',0,0),(7,'guess',0,0),(8,'guess',0,0),(9,'guess',0,0),(10,'guess',0,0),(11,'guess',0,0),(12,'guess',0,0)");
        Log.d("UPDATE TO V1.4", "SUCCESSFULLY UPDATE TO V1.4");
    }

    /**
     * Inserts all fruit rows and then all vegetable rows, so ids from the INTEGER PRIMARY KEY rise
     * in that order within a level. Names sit between single quotes in the SQL text, so they must
     * not contain a quote character.
     */
    private void insertQuestions(String[] fruit_bahasa,String[] fruit_english,String[] vegetable_bahasa,String[] vegetable_english, String level,SQLiteDatabase db){
        for(int i = 0; i < fruit_bahasa.length; i++) {
            db.execSQL("insert into questions (question_image,question_image_eng,question_type,question_level) values('"+fruit_bahasa[i]+"','"+fruit_english[i]+"','fruit','"+level+"');");
        }
        for(int i = 0; i < vegetable_bahasa.length; i++) {
            db.execSQL("insert into questions (question_image,question_image_eng,question_type,question_level) values('"+vegetable_bahasa[i]+"','"+vegetable_english[i]+"','vegetable','"+level+"');");
        }
    }
}
