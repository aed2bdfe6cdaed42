/*
 * Shows the twelve quiz level cards, greys out the ones whose row in the level table is locked,
 * and starts QuizGame with the level number and its timer flag when an unlocked card is clicked.
 * onCreate runs the steps in order: it applies the language, inflates the layout, finds the cards,
 * locks cards from the database, and then reads the player name. A click goes from levelClicked to
 * startLevel to launchLevel. launchLevel either starts the game after a 100 ms delay or, when no
 * name is stored yet, hands over to askNameAndStart, which stores a name or 'anonim' and calls
 * back into the launch. The inherited dbHelper, readDatabase and cursor fields are reopened by
 * each method that queries.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.e.a.c;
import com.e.a.e;

/**
 * Quiz-only level screen built from twelve fixed containers in the layout.
 */
public class QuizLevel extends Basic {

     /**
      * Each container is one level card; its child 0 is the image that lockLockedLevels fades.
      */
     LinearLayout level1Container,level2Container,level3Container,level4Container,
                              level5Container,level6Container,level7Container,level8Container,
                                level9Container,level10Container,level11Container,level12Container;
    Button level1Button,level2Button,level3Button,level4Button;
    LinearLayout[] levelContainers;
    /**
     * Set from the settings row by loadPlayerName and set to true by either button of the name
     * prompt. launchLevel reads it to decide between starting and asking.
     */
    boolean nameSet;



    /**
     * A short one-shot animation of the clicked card, which plays during the 100 ms launch delay.
     */
    private void animateView(View view) {
        YoYo.with(Techniques.TakingOff).duration(150).repeat(0).playOn(view);
    }


    /**
     * Clicks go through here, so the launch is delayed and the click animation can start first.
     */
    public void startLevel(int level, String gameType){
        launchLevel(level,gameType,true);
    }

    /**
     * When delay is false the intent starts at once; this is the path the skip button of the name
     * prompt takes.
     */
    public void launchLevel(final int level, final String gameType, boolean delay){
        if(nameSet){
            // Closes the shared helper and opens a fresh readable database before querying, as
            // lockLockedLevels and loadPlayerName also do.
            dbHelper.close();
            dbHelper=new DatabaseHelper(this);
            readDatabase = dbHelper.getReadableDatabase();
            // The level number is an int, so concatenating it yields only digits.
            cursor = readDatabase.rawQuery("SELECT timer FROM level where level="+level, null);
            cursor.moveToFirst();
            // Any non-zero stored value turns the timer on.
            boolean timer=!(cursor.getInt(0)==0);
            cursor.close();
            // Only "quiz" starts an activity. Every caller in this class passes "quiz".
            if(gameType.equalsIgnoreCase("quiz")){
                final Intent intent = new Intent(this, QuizGame.class);
                intent.putExtra("level", level);
                intent.putExtra("timer",timer);
                if(delay){
                    // The Handler is created on the UI thread, so startActivity runs there 100 ms
                    // later.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(intent);
                        }
                    }, 100);
                } else {
                    startActivity(intent);
                }
            }
        } else {
            // No name is stored yet, so the launch waits until the prompt is answered.
            askNameAndStart(gameType,level);
        }
    }

    public void askNameAndStart(final String gameType, final int level){
        new e(this,R.style.myAlertDialog)
                .d(R.color.fbutton_color_green_sea)
                .b(translateResource(R.string.dialog_askname_title))
                .a((CharSequence) translateResource(R.string.dialog_askname_message))
                .a(R.color.fbutton_color_pomegranate)
                .b(R.drawable.chara_lemon)
                .j(R.string.dialog_askname_hint)
                .a(R.string.dialog_askname_error_message,new e.c() {
                    @Override
                    public boolean a(String s) {
                        // The first character must be a letter, digit or one of the listed
                        // umlauts, and later characters may also be spaces. An empty string and a
                        // name with a leading space both fail this pattern.
                        return s.matches("^[a-zA-Z0-9äöüÄÖÜ][a-zA-Z0-9äöüÄÖÜ ]*$");
                    }
                })
                .a(translateResource(R.string.dialog_askname_ok), new e.b_2() {
                    @Override
                    public void a(String s) {
                        // Trailing spaces are trimmed and inner runs of spaces become one space,
                        // so "Budi   Sari  " is stored as "Budi Sari". The parameterised execSQL
                        // keeps the typed text out of the SQL string.
                        final String dbName = s.trim().replaceAll(" +", " ");
                        dbHelper.getWritableDatabase().execSQL("update settings set name=?", new Object[]{dbName});
                        // nameSet must be true before startLevel, otherwise launchLevel would take
                        // the else branch and show the prompt again.
                        nameSet=true;
                            // The OK path goes through startLevel and gets the 100 ms delay. The
                            // skip path below launches immediately.
                            startLevel(level,gameType);
                    }
                })
                .h(R.color.fbutton_color_turquoise)
                .a(translateResource(R.string.dialog_askname_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the fixed name 'anonim', so later clicks no longer prompt.
                        dbHelper.getWritableDatabase().execSQL("update settings set name='anonim'");
                        nameSet=true;
                        launchLevel(level,gameType,false);
                    }
                })
                .i(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
    }

    /**
     * Pairs cursor row i with container i. The quiz rows must come back in level order, and there
     * must be at least as many rows as containers (12).
     */
    public void lockLockedLevels(LinearLayout[] levelContainers) {
        dbHelper.close();
        dbHelper=new DatabaseHelper(this);
        readDatabase = dbHelper.getReadableDatabase();
        // The level column is selected but never read. Only column 1, unlocked, decides the lock.
        cursor = readDatabase.rawQuery("SELECT level,unlocked FROM level where type='quiz'", null);
        cursor.moveToFirst();
        for(int i=0;i<levelContainers.length;i++){
            // moveToPosition(i) ties row i to container i, so level 1 is row 0.
            cursor.moveToPosition(i);
            // The unlocked column is read as a string and parsed. A value of "0" locks the card.
            if(Integer.parseInt(cursor.getString(1))==0){
                final Drawable background=levelContainers[i].getBackground();
                // A MULTIPLY filter with gray darkens the card's existing colours rather than
                // replacing them.
                background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                levelContainers[i].setBackground(background);
                // Child 0 is expected to be the level image inside each container.
                levelContainers[i].getChildAt(0).setAlpha(0.10f);
                // This replaces the container's existing click listener, so a locked card only
                // shows the locked message and never starts a game.
                levelContainers[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new c(QuizLevel.this,R.style.myAlertDialog)
                                .d(R.color.fbutton_color_pomegranate)
                                .b(R.drawable.chara_pisang)
                                .a(translateResource(R.string.dialog_level_locked_ok))
                                .h(R.color.fbutton_color_green_sea)
                                .b(translateResource(R.string.dialog_level_locked_title))
                                .a((CharSequence) translateResource(R.string.dialog_level_locked_message))
                                .b();
                    }
                });
            }
        }
        cursor.close();
    }


    /**
     * Maps container ids conLevel1 to conLevel12 to levels 1 to 12. The card animates before the
     * delayed launch.
     */
    public void levelClicked(View view){
        // An id outside conLevel1 to conLevel12 matches no case, and the click then does nothing.
        switch(view.getId()){
            case R.id.conLevel1:
                animateView(level1Container);
                startLevel(1,"quiz");
                break;
            case R.id.conLevel2:
                animateView(level2Container);
                startLevel(2,"quiz");
                break;
            case R.id.conLevel3:
                animateView(level3Container);
                startLevel(3,"quiz");
                break;
            case R.id.conLevel4:
                animateView(level4Container);
                startLevel(4,"quiz");
                break;
            case R.id.conLevel5:
                animateView(level5Container);
                startLevel(5,"quiz");
                break;
            case R.id.conLevel6:
                animateView(level6Container);
                startLevel(6,"quiz");
                break;
            case R.id.conLevel7:
                animateView(level7Container);
                startLevel(7,"quiz");
                break;
            case R.id.conLevel8:
                animateView(level8Container);
                startLevel(8,"quiz");
                break;
            case R.id.conLevel9:
                animateView(level9Container);
                startLevel(9,"quiz");
                break;
            case R.id.conLevel10:
                animateView(level10Container);
                startLevel(10,"quiz");
                break;
            case R.id.conLevel11:
                animateView(level11Container);
                startLevel(11,"quiz");
                break;
            case R.id.conLevel12:
                animateView(level12Container);
                startLevel(12,"quiz");
                break;
        }
    }

    /**
     * An empty name leaves nameSet false, so the next click prompts for a name.
     */
    public void loadPlayerName() {

        dbHelper.close();
        dbHelper=new DatabaseHelper(this);
        readDatabase = dbHelper.getReadableDatabase();
        cursor = readDatabase.rawQuery("SELECT name from settings", null);
        cursor.moveToFirst();
        // Only the first settings row is read.
        if(cursor.getString(0).isEmpty()){
            nameSet = false;
        } else {
            nameSet = true;
        }
        cursor.close();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout uses the chosen language's strings.
        initLanguage();
        setContentView(R.layout.activity_level);
        level1Button = findViewById(R.id.btnLevel1);
        level2Button = findViewById(R.id.btnLevel2);
        level3Button = findViewById(R.id.btnLevel3);
        level4Button = findViewById(R.id.btnLevel4);

        level1Container = findViewById(R.id.conLevel1);
        level2Container = findViewById(R.id.conLevel2);
        level3Container = findViewById(R.id.conLevel3);
        level4Container = findViewById(R.id.conLevel4);

        level5Container = findViewById(R.id.conLevel5);
        level6Container = findViewById(R.id.conLevel6);
        level7Container = findViewById(R.id.conLevel7);
        level8Container = findViewById(R.id.conLevel8);
        level9Container = findViewById(R.id.conLevel9);
        level10Container = findViewById(R.id.conLevel10);
        level11Container = findViewById(R.id.conLevel11);
        level12Container = findViewById(R.id.conLevel12);

        // These inherited fields are assigned before loadSettings, which appears to use them for
        // the background.
        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern );
        loadSettings();

        // The array order sets the level order that lockLockedLevels relies on: index 0 is level
        // 1.
        levelContainers = new LinearLayout[]{level1Container,level2Container,level3Container,level4Container,level5Container,level6Container,level7Container,level8Container,level9Container,level10Container,level11Container,level12Container};
        lockLockedLevels(levelContainers);
        // nameSet is only read on click, so loading it after locking the cards is enough.
        loadPlayerName();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the Back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes up to the parent screen instead of only finishing this one. Returning true
            // consumes the key so the default back handling does not also run.
            NavUtils.navigateUpFromSameTask(QuizLevel.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
