/*
 * Shows the highest saved scores for the three game types, quiz, match and guess, as views added
 * to one TableLayout. onCreate opens the database through DatabaseHelper and calls showHighscores
 * once per type, so the table holds three blocks in that order. Each block is a centered title
 * followed by name and score rows, or by one placeholder message when the type has no scores. The
 * back key navigates up to the parent activity instead of using the default back handling.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Score extends Basic {

    /**
     * Reassigned by each showHighscores call and closed at its end.
     */
    protected Cursor highscoreCursor;
    TextView titleText;
    DatabaseHelper databaseHelper;
    SQLiteDatabase scoreDatabase;
    TableLayout scoreTable;
    Typeface font;
    /**
     * A pixel size from a dimen resource, applied with COMPLEX_UNIT_PX so it is not scaled a
     * second time.
     */
    float textSize;

    /**
     * The lower-cased type picks the title and is also the value matched in the highscore query.
     * Any type other than quiz or match gets the guess title.
     */
    private void showHighscores(String gameType){

        String type = gameType.toLowerCase();
        String titleString;
        if(type.equalsIgnoreCase("quiz")){
            titleString = getString(R.string.quiz);
        }else if(type.equalsIgnoreCase("match")){
            titleString = getString(R.string.match);
        }else{
            titleString = getString(R.string.guess);
        }

        /*title*/
        TextView title = new TextView(this);
        title.setText(titleString);
        title.setTypeface(font);
        title.setTextColor(getResources().getColor(R.color.fbutton_color_belize_hole));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setGravity(Gravity.CENTER);
        scoreTable.addView(title);

        // Scores are sorted highest first and capped at 7 rows, so with 10 quiz scores only the
        // top seven appear.
        highscoreCursor = scoreDatabase.rawQuery("SELECT id,name,score,type FROM highscore where type='"+type+"'  ORDER BY score DESC LIMIT 7", null);
        highscoreCursor.moveToFirst();
        if(highscoreCursor.getCount()>0){
            for(int i=0;i<highscoreCursor.getCount();i++){
                highscoreCursor.moveToPosition(i);
                TableRow tableRow = new TableRow(this);
                TextView name = new TextView(this);
                name.setText(highscoreCursor.getString(1));
                name.setPadding(dpToPx(5), dpToPx(5),dpToPx(5),dpToPx(5));
                // The name goes into column 1 of the row, and the score view added after it takes
                // the next column.
                name.setLayoutParams(new TableRow.LayoutParams(1));
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setMaxLines(2);
                // With two ems, two lines and end ellipsizing, a long name is cut off with an
                // ellipsis instead of widening the table.
                name.setMaxEms(2);
                name.setTypeface(font);
                name.setTextColor(getResources().getColor(R.color.fbutton_color_midnight_blue));
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextView scoreNumber = new TextView(this);
                scoreNumber.setText(highscoreCursor.getString(2));
                scoreNumber.setGravity(Gravity.END);
                scoreNumber.setTypeface(font);
                scoreNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                scoreNumber.setTextColor(getResources().getColor(R.color.fbutton_color_pomegranate));
                tableRow.addView(name);
                tableRow.addView(scoreNumber);
                scoreTable.addView(tableRow);
            }
        }else{
            // This row is built but never added; only the message view itself goes into the table.
            TableRow tableRow = new TableRow(this);
            TextView name = new TextView(this);
            name.setText(R.string.score_activity_no_score);
            name.setPadding(dpToPx(5), dpToPx(5),dpToPx(5),dpToPx(5));
            name.setLayoutParams(new TableRow.LayoutParams(1));
            name.setMaxLines(10);
            name.setMaxEms(2);
            name.setGravity(Gravity.CENTER);
            name.setTypeface(font);
            name.setTextColor(getResources().getColor(R.color.fbutton_color_midnight_blue));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            scoreTable.addView(name);
        }
        highscoreCursor.close();
    }

    /**
     * Converts using the screen density; for example, at density 2.0, 5 dp gives 10 px, and the
     * float result is truncated by the cast.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_score);

        /*variable & references*/
        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        loadSettings();
        titleText = findViewById(R.id.titleScore);
        scoreTable = findViewById(R.id.tableLayout);
        // Loaded once and shared by every text view this activity creates.
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/chewy.ttf");
        textSize = getResources().getDimension(R.dimen.font_size_text_highscore);

        databaseHelper = new DatabaseHelper(this);
        scoreDatabase = databaseHelper.getReadableDatabase();

        // The call order sets the order of the blocks in the table.
        showHighscores("quiz");
        showHighscores("match");
        showHighscores("guess");

    }

    @Override
    protected void onDestroy() {
        // Both helpers are closed before the superclass teardown; dbHelper is not declared in this
        // class.
        dbHelper.close();
        databaseHelper.close();
        super.onDestroy();
    }

    /**
     * Only the back key is handled here; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NavUtils.navigateUpFromSameTask(this);
            // Returning true consumes the back key after NavUtils.navigateUpFromSameTask(this).
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
