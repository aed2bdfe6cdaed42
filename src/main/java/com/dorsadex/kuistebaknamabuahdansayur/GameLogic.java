/*
 * Shared logic for three game types chosen by the gameType string: "quiz", "match", and any other
 * value, which is treated as the guess game. It keeps one level's running state (level, score,
 * lives, question number, timer flag) in fields that the helpers read directly, so gameType must
 * be non-null before loadSounds, releaseSounds, loadBannerAd, saveLevelResult or navigateTo run,
 * because each of them calls equalsIgnoreCase on it. Results go into the level, count and
 * highscore tables through databaseHelper. The screen-changing paths (openScore, openLevelSelect,
 * returnToMainMenu and the retry and next branches of navigateTo) release the MediaPlayer fields
 * before starting the next activity.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.krtkush.lineartimer.LinearTimerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * readDatabase, database, cursor, translate, translateResource, randomBelow and rate are used here
 * without being declared in this class, so they come from Basic or its ancestors. The cursor and
 * database fields are reused across methods rather than kept local.
 */
public class GameLogic extends Basic {

	//game logic variable
    protected boolean timerEnabled = false;
	/**
	 * Read as 1 to 12 for quiz and guess and 1 to 6 for match. saveLevelResult and navigateTo
	 * treat 12 or 6 as the final level.
	 */
	protected int level = 1;
	protected int score = 0;
	protected int correctCount = 0;
	/**
	 * Starts at 1 and is reported in the LEVEL_OVER, SHARE_SCORE and PLAYER_REWARDED analytics
	 * bundles.
	 */
	protected int questionNumber = 1;
    protected int pointsPerQuestion;
	protected int lives;
	/**
	 * setTimerDuration only overrides this for levels 7 to 12 with the timer on, so every other
	 * case keeps 3000.
	 */
	protected int timerDurationMs = 3000;
	protected String gameType;
    protected String language;
    protected ArrayList<Button> buttons;
    protected ArrayList<String> names;
    protected ArrayList<String> englishNames;
    protected Random random;
    /**
     * Holds the stored win count plus one after handleWin. It decides which rating prompt, if any,
     * appears.
     */
    int winCount;
    protected boolean levelOver = false;
    protected boolean hasBonus = false;

    //db
    protected DatabaseHelper databaseHelper = new DatabaseHelper(this);

	//sound
	protected MediaPlayer correctSound;
	protected MediaPlayer wrongSound;
	protected MediaPlayer loseSound;
	protected MediaPlayer winnerSound;
    protected MediaPlayer pressSound;

    protected int[] backgroundColors;
    /**
     * A shrinking pool. setRandomBackgroundColor removes each color it uses, and
     * loadBackgroundColors refills it.
     */
    protected ArrayList<Integer> backgroundColorList;
    protected int count;

    //rand animation
    protected Techniques[] animationTechniques;
    /**
     * A shuffled copy of animationTechniques. animationIndex is reset to 0 each time
     * initTechniques rebuilds it.
     */
    protected ArrayList<Techniques> shuffledTechniques;
    protected int animationIndex;

	protected String playerName;

    /**
     * Only rollBonus sets this, and only to true, so it stays true for the rest of the activity
     * once set.
     */
    protected boolean rewardEnabled = false;
    protected String label;

	//timer
    protected io.github.krtkush.lineartimer.c timer;
    protected KonfettiView konfettiView;
    protected LinearTimerView linearTimerView;

    //admob ads
    protected AdView bannerAd;
    /**
     * Created by loadInterstitialAd. showInterstitialThenNavigate dereferences it whenever
     * useInterstitial is true, so loadInterstitialAd must run first in that case.
     */
    protected com.google.android.gms.ads.g interstitialAd;
    protected com.google.android.gms.ads.reward.b_2 rewardedAd;
    protected boolean timeoutAnswer = false;
    protected boolean useInterstitial = true;

    //firebase analytics
    protected FirebaseAnalytics analytics;

    /**
     * familyFriendly and useTestDevice together pick one of the four request builds repeated in
     * the three ad loaders.
     */
    protected boolean familyFriendly = false;
    protected boolean useTestDevice = false;
    /**
     * Attached to ad requests only when useTestDevice is true.
     */
    protected String testDeviceId = "A04F6D97773D8AFD65344CD9AD59C71F";

    /**
     * Shown by navigateTo when "next" is asked for on the final level. Its only button leads to
     * returnToMainMenu, so the player cannot stay on this screen from it.
     */
    private void showGameEndDialog()
    {
        String gtype;
        // Any type other than quiz or match gets the guess label, matching how the rest of the
        // class treats unknown types.
        if (gameType.equalsIgnoreCase("quiz"))
            gtype = getString(R.string.quiz);
        else if (gameType.equalsIgnoreCase("match"))
            gtype = getString(R.string.match);
        else
            gtype = getString(R.string.guess);

        // The message is formatted with the localized type name first and then passed through
        // translate.
        new com.e.a.d(GameLogic.this, R.style.myAlertDialog)
                .d(R.color.fbutton_color_belize_hole)
                .b(R.drawable.chara_nanas)
                .b(translateResource(R.string.dialog_game_end_title))
                .a((CharSequence) translate(getString(R.string.dialog_game_end_message,gtype)))
                .a(R.color.fbutton_color_pomegranate)
                .a(translateResource(R.string.dialog_game_end_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        returnToMainMenu();
                    }
                })
                .m(R.color.fbutton_color_pomegranate)
                .a(false)
                .b();
    }

    /**
     * Sounds are released before MainActivity starts. This activity is not finished here, so it
     * stays on the back stack.
     */
    protected void returnToMainMenu(){
        releaseSounds();
        startActivity(new Intent(
                GameLogic.this, MainActivity.class));
    }

    /**
     * Loads a banner for quiz levels 1 to 8 and for every level of the other types. For example,
     * quiz level 9 skips the whole block, so bannerAd stays null.
     */
    protected void loadBannerAd()
    {
        if( (level <=8 && gameType.equalsIgnoreCase("quiz")) || !gameType.equalsIgnoreCase("quiz") )
        {
            // The current layout must contain R.id.adView, or bannerAd is null and the next line
            // throws.
            bannerAd = findViewById(R.id.adView);
            bannerAd.setAdListener(new com.google.android.gms.ads.a_2() {
                @Override
                public void a(int errorCode) {
                
                    // A failed banner is only logged with its error code. Nothing is retried here.
                    Log.d("BANNER ADS FAILED", String.valueOf(errorCode));
                }
            });
            c_2 adRequest;
            // With familyFriendly set, the extras bundle is attached through AdMobAdapter. With
            // useTestDevice set, testDeviceId is added. Both flags can apply together.
            if(familyFriendly)
            {
                Bundle extras = new Bundle();
                extras.putBoolean("is_designed_for_families", true);
                if(!useTestDevice)
                    adRequest = new c_2.a_2()
                            .a(AdMobAdapter.class, extras)
                            .a(true)
                            .a();
                else
                    adRequest = new c_2.a_2()
                            .a(AdMobAdapter.class, extras)
                            .a(true)
                            .b(testDeviceId)
                            .a();
            }
            else
            {
                if(!useTestDevice)
                    adRequest = new c_2.a_2().a();
                else
                    adRequest = new c_2.a_2().b(testDeviceId).a();
            }
            bannerAd.a(adRequest);
        }
    }

    /**
     * All three branches assign AppConfig.adUnitInterstitialGame, so the ad unit id is the same
     * for every gameType.
     */
    protected void loadInterstitialAd()
    {

        interstitialAd = new com.google.android.gms.ads.g(GameLogic.this);
        String adId;
        if (gameType.equalsIgnoreCase("quiz"))
            adId = AppConfig.adUnitInterstitialGame;
        else if (gameType.equalsIgnoreCase("match"))
            adId = AppConfig.adUnitInterstitialGame;
        else
            adId = AppConfig.adUnitInterstitialGame;
        interstitialAd.a(adId);
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int errorCode) {
            
                // Failures are only logged. showInterstitialThenNavigate later falls back to
                // navigating directly.
                Log.d("INTERSTITIAL ADS FAILED", String.valueOf(errorCode));
            }
        });
        c_2 adRequest;
        // Same four-way request choice as in loadBannerAd, driven by familyFriendly and
        // useTestDevice.
        if (familyFriendly) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            if (!useTestDevice)
                adRequest = new c_2.a_2()
                        .a(AdMobAdapter.class, extras)
                        .a(true)
                        .a();
            else
                adRequest = new c_2.a_2()
                        .a(AdMobAdapter.class, extras)
                        .a(true)
                        .b(testDeviceId)
                        .a();
        } else {
            if (!useTestDevice)
                adRequest = new c_2.a_2().a();
            else
                adRequest = new c_2.a_2().b(testDeviceId).a();
        }
        interstitialAd.a(adRequest);
    }

    /**
     * Each branch matches the corresponding branch in loadSounds, so only the players created for
     * this type are released. releaseSound catches exceptions, so a player that is null or already
     * released only produces a log line. The fields keep their references afterwards, so a later
     * playSound on them lands in playSound's catch.
     */
    protected void releaseSounds(){
        //release all sounds from memory
        if(gameType.equalsIgnoreCase("quiz"))
        {
            releaseSound(correctSound);
            releaseSound(wrongSound);
            releaseSound(loseSound);
            releaseSound(winnerSound);
        }
        else if (gameType.equalsIgnoreCase("match"))
        {
            releaseSound(correctSound);
            releaseSound(wrongSound);
            releaseSound(winnerSound);
        }
        else
        {
            releaseSound(correctSound);
            releaseSound(wrongSound);
            releaseSound(winnerSound);
            releaseSound(pressSound);
        }
    }

    /**
     * The runtime class of this activity must implement com.google.android.gms.ads.reward.c, or
     * the cast on the next line throws ClassCastException.
     */
    protected void loadRewardedAd() {
        // Request reward ads to preload
        rewardedAd = com.google.android.gms.ads.h.a(this);
        rewardedAd.a((com.google.android.gms.ads.reward.c) this);
        c_2 adRequest;
        // Same request choice as the banner and interstitial loaders.
        if (familyFriendly) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            if (!useTestDevice)
                adRequest = new c_2.a_2()
                        .a(AdMobAdapter.class, extras)
                        .a(true)
                        .a();
            else
                adRequest = new c_2.a_2()
                        .a(AdMobAdapter.class, extras)
                        .a(true)
                        .b(testDeviceId)
                        .a();
        } else {
            if (!useTestDevice)
                adRequest = new c_2.a_2().a();
            else
                adRequest = new c_2.a_2().b(testDeviceId).a();
        }
        // Quiz levels use AppConfig.REWARDED_QUIZ_ID. Match, guess and any other type share
        // AppConfig.REWARDED_DEFAULT_ID.
        if (gameType.equalsIgnoreCase("quiz")) {
            rewardedAd.a(AppConfig.REWARDED_QUIZ_ID, adRequest);
        } else {
            rewardedAd.a(AppConfig.REWARDED_DEFAULT_ID, adRequest);
        }
    }

    /**
     * Builds a plain-text share with the current score, app name and AppConfig.playStoreUrl. The
     * body and subject pass through translate, but the chooser title does not. The SHARE_SCORE
     * event is logged right after the chooser is started.
     */
    protected void shareScore(){
        String appName = getString(R.string.app_name);
        String shareBody = translate(getString(R.string.share_score, score, appName, AppConfig.playStoreUrl));
        String subjectText = translate(getString(R.string.share_subject, appName));

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        logAnalyticsEvent("SHARE_SCORE");
    }

    protected void leaveLevel(){
        openLevelSelect();
    }

    /**
     * Stores only the language part of the device's default locale, for example "en", not the
     * country.
     */
    protected void loadLanguage(){
        Locale defaultLocale = Locale.getDefault();
        language = defaultLocale.getLanguage();
    }

    /**
     * A sound that is already playing is rewound to 0 instead of started a second time, so rapid
     * answers restart the same clip. Any exception is logged and swallowed. For example,
     * pressSound in a quiz is null, so isPlaying throws NullPointerException and the call becomes
     * a log line.
     */
    protected void playSound(MediaPlayer mp)
    {
        try
        {
            if(mp.isPlaying())
                mp.seekTo(0);
            else
                mp.start();
        }
        catch (Exception e)
        {
            Log.d("PLAYSOUND ERROR", String.valueOf(e));
        }
    }

    protected void showView(View v){
        // Visibility is set only when it differs, so repeated calls on an already visible view do
        // nothing.
        if(v.getVisibility()!=View.VISIBLE)
            v.setVisibility(View.VISIBLE);
    }

    protected void animateView(View v, Techniques technique){
        // 700 ms with repeat 0, so the animation plays once.
        YoYo.with(technique)
                .duration(700)
                .repeat(0)
                .playOn(v);
    }

    protected void animateViewWithDuration(View v, Techniques technique, int duration){
        YoYo.with(technique)
                .duration(duration)
                .repeat(0)
                .playOn(v);
    }

    protected void animateViewWithRepeat(View v, Techniques technique, int duration, int repeat){
        YoYo.with(technique)
                .duration(duration)
                .repeat(repeat)
                .playOn(v);
    }

    /**
     * randomBelow's result is used as an index into the pool. remove(index) calls
     * ArrayList.remove(int) because index is a primitive int, so the entry at that position is
     * removed rather than a matching color value. Once the pool is empty, get throws
     * IndexOutOfBoundsException until loadBackgroundColors refills it.
     */
    protected void setRandomBackgroundColor(RelativeLayout vg){
        int index = randomBelow(backgroundColorList.size());
        vg.setBackgroundColor(backgroundColorList.get(index));
        backgroundColorList.remove(index);
    }

    protected void logException(Exception e){
        Log.d("JORDAN EXCEPTION", String.valueOf(e));
    }

    /**
     * Exceptions, including a NullPointerException on a player that loadSounds never created, are
     * logged and ignored so the other releases still run.
     */
    protected void releaseSound(MediaPlayer mp)
    {
        try
        {
            mp.release();
        }
        catch (Exception e)
        {
            Log.d("ERROR RELEASE SOUND", String.valueOf(e));
        }
    }

    protected void disableView(View v){
        if(v.isEnabled())
            v.setEnabled(false);
    }

    /**
     * Merges this run into the level row for the current level and gameType, keeping the larger of
     * the stored and current values. Example: stored correct_count 7 and highscore 120, this run 5
     * correct and 150 points, so 7 and 150 are written. The row must exist, because moveToFirst on
     * an empty result leaves getString to throw.
     */
    protected void saveLevelResult(boolean complete) {
        readDatabase = databaseHelper.getReadableDatabase();

        //check max score & max correct count from prev record
        Cursor levelCursor = readDatabase.rawQuery("SELECT correct_count,highscore FROM level where level=" + level +" and type='"+gameType+"'", null);
        levelCursor.moveToFirst();
        // Both columns are read as text and parsed, so a NULL or non-numeric value throws
        // NumberFormatException.
        int tempCorrectCount = Integer.parseInt(levelCursor.getString(0));
        int tempHighscore = Integer.parseInt(levelCursor.getString(1));
        levelCursor.close();

        // On a tie the value is unchanged, since the stored number and the current one are equal.
        if(tempCorrectCount <= correctCount)
            tempCorrectCount = correctCount;

        if(tempHighscore <= score)
            tempHighscore = score;

        if(complete)
        {
            database = databaseHelper.getWritableDatabase();
            database.execSQL("update level set completed=1,correct_count=" + tempCorrectCount + ",highscore=" + tempHighscore + " where level=" + level+ " and type='"+gameType+"' ");
            // Match has 6 levels; quiz, guess and any other type have 12.
            int maxlevel;
            if(gameType.equalsIgnoreCase("match"))
                maxlevel = 6;
            else
                maxlevel = 12;

            // The final level unlocks nothing. For example, quiz level 5 sets unlocked=1 on level
            // 6, while match level 6 and quiz level 12 skip this.
            if(level != maxlevel)
            {
                int nextlevel = level+1;
                database = databaseHelper.getWritableDatabase();
                database.execSQL("update level set unlocked=1 where level=" + nextlevel+" and type='"+gameType+"' ");
            }
        }
        else
        {
            // A failed run still records a better correct count or score but leaves completed and
            // the next level's unlocked flag untouched.
            database = databaseHelper.getWritableDatabase();
            database.execSQL("update level set correct_count=" + tempCorrectCount + ",highscore=" + tempHighscore + " where level=" + level+" and type='"+gameType+"' ");
        }
    }

    protected void enableView(View v){
        if(!v.isEnabled())
            v.setEnabled(true);
    }

    /**
     * Matching ignores case. Unknown names play nothing, and loseSound and winnerSound cannot be
     * reached through this method.
     */
    protected void playSoundByName(String name){
        if(name.equalsIgnoreCase("correct"))
            playSound(correctSound);
        else if(name.equalsIgnoreCase("wrong"))
            playSound(wrongSound);
        else if (name.equalsIgnoreCase("press"))
            playSound(pressSound);
    }

    protected void logAnalyticsEvent(String event){
        // Upper-casing first lets callers pass "level_over" or "LEVEL_OVER". Any event name not in
        // the switch builds a bundle that is never sent.
        event = event.toUpperCase();
        Bundle analBundle = new Bundle();
        switch(event) {
            case ("LEVEL_OVER"):
                analBundle.putString("player_name", playerName);
                // Level and question number are joined into one string. For example, quiz, level
                // 3, question 7 gives "quiz3 no 7".
                analBundle.putString("level",gameType + String.valueOf(level) +
                " no " + String.valueOf(questionNumber));
                analBundle.putString("score", String.valueOf(score));
                analytics.logEvent(event, analBundle);
                break;
            case ("SHARE_SCORE"):
                analBundle.putString("player_name", playerName);
                analBundle.putString("level",gameType + String.valueOf(level));
                analBundle.putString("current_number", String.valueOf(questionNumber));
                analBundle.putString("score", String.valueOf(score));
                analytics.logEvent(event, analBundle);
                break;
            case ("LEVEL_COMPLETED"):
                analBundle.putString("player_name", playerName);
                analBundle.putString("level",gameType + String.valueOf(level));
                analBundle.putString("life", String.valueOf(lives));
                analBundle.putString("score", String.valueOf(score));
                analytics.logEvent(event, analBundle);
                break;
            case ("PLAYER_REWARDED"):
                analBundle.putString("player_name", playerName);
                analBundle.putString("level",gameType + String.valueOf(level));
                analBundle.putString("current_number", String.valueOf(questionNumber));
                analytics.logEvent(event, analBundle);
                break;
        }
    }

    /**
     * Bumps the stored win counter, then picks one of three outcomes. The first win always asks
     * for a rating, even if has_rated is set. Wins 4, 10, 20, 40, 70 and 150 ask only while
     * has_rated is 0. Any other win goes to the interstitial. Every dialog button ends in
     * navigateTo(target), so the player leaves the screen whichever button is pressed.
     */
    protected void handleWin(final String target){
        //increase win count, show rate if in threshold
        try {
            readDatabase = databaseHelper.getReadableDatabase();
            cursor = readDatabase.rawQuery("select win_count from count limit 1", null);
            cursor.moveToFirst();
            // The count stored before this win plus one. For example, stored 3 gives 4, which
            // triggers the second prompt if the player has not rated.
            winCount = cursor.getInt(0) + 1;
            cursor.close();

            database = databaseHelper.getWritableDatabase();

            // The UPDATE has no WHERE clause, so every row of count gets the value. The reads only
            // look at the first row.
            database.execSQL("update count set win_count=" + winCount);
        }
        catch (Exception e)
        {
            Log.d("WINCOUNT SQL ERROR", String.valueOf(e));
        }

        // Runs outside the try, so it depends on readDatabase having been set, either in the try
        // above or earlier. A failure here is not caught.
        cursor = readDatabase.rawQuery("select has_rated from count limit 1", null);
        cursor.moveToFirst();
        boolean hasRated = (cursor.getInt(0) == 1);
        cursor.close();

        //show rate at 1 win, then at 4,10,20,40,70,150 wins if not rated yet

        if (winCount == 1) {
            // The first-win dialog has only "later" and "yes"; it lacks the "have rated" button.
            new com.e.a.d(this, R.style.myAlertDialog)
                    .d(R.color.fbutton_color_orange)
                    .b(R.drawable.chara_wortel)
                    .b(translate(getString(R.string.ask_rating_title)))
                    .a((CharSequence) translate(getString(R.string.ask_rating_message)))
                    .a(R.color.fbutton_color_pomegranate)
                    .a(translate(getString(R.string.ask_rating_later)))
                    .o(R.color.fbutton_color_asbestos)
                    .a(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateTo(target);
                        }
                    })
                    .a(translate(getString(R.string.ask_rating_yes)), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateTo(target);
                            // navigateTo runs before rate(), so the next screen is already being
                            // started when rate() is called.
                            rate();
                        }
                    })
                    .m(R.color.fbutton_color_pomegranate)
                    .a(false)
                    .b();
        }
        else if ((winCount == 4 || winCount == 10 || winCount == 20 || winCount == 40 || winCount == 70 || winCount == 150)
                && !hasRated) {
            new com.e.a.d(GameLogic.this, R.style.myAlertDialog)
                    .d(R.color.fbutton_color_orange)
                    .b(R.drawable.chara_wortel)
                    .b(translate(getString(R.string.ask_rating_title)))
                    .a((CharSequence) translate(getString(R.string.ask_rating_message)))
                    .a(R.color.fbutton_color_pomegranate)
                    .a(translate(getString(R.string.ask_rating_later)))
                    .o(R.color.fbutton_color_asbestos)
                    .a(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateTo(target);
                        }
                    })
                    .a(translate(getString(R.string.ask_rating_yes)), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigateTo(target);
                            rate();
                        }
                    })
                    .m(R.color.fbutton_color_pomegranate)
                    .b(translate(getString(R.string.ask_rating_have_rated)), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Uses the database field set by getWritableDatabase in the try
                                // above. The error is caught so navigation still happens.
                                database.execSQL("update count set has_rated=1");
                            } catch (Exception e) {
                                Log.d("HAS_RATED SQL ERROR", String.valueOf(e));
                            }
                            navigateTo(target);
                        }
                    })
                    .n(R.color.fbutton_color_green_sea)
                    .a(false)
                    .b();
        } else {
            //show interstitial
            showInterstitialThenNavigate(target);
        }
    }

    /**
     * With useInterstitial off, it navigates at once. With it on, it installs a listener whose c()
     * callback performs the navigation. When interstitialAd.a() returns true (the branch that logs
     * that the interstitial loaded), it calls b() and leaves navigation to that callback.
     * Otherwise it navigates immediately.
     */
    protected void showInterstitialThenNavigate(final String target){
        if(useInterstitial) {
            interstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                    navigateTo(target);
                }

                @Override
                public void d() {
                }
            });
            // The navigateTo calls sit in separate branches here and in the callback, so each
            // outcome calls navigateTo once.
            if (interstitialAd.a()) {
                Log.d("TAG", "The interstitial  loaded");
                interstitialAd.b();
            } else {
                navigateTo(target);
            }
        }
        else
        {
            navigateTo(target);
        }
    }
    /**
     * Target matching ignores case. Any unrecognised target returns to the main menu. For example,
     * "Next" on match level 6 reaches showGameEndDialog, while "next" on quiz level 4 opens
     * QuizGame at level 5.
     */
    protected void navigateTo(String target){
        switch(target.toLowerCase()){
            case("score"):
                openScore();
                break;
            case("main"):
                returnToMainMenu();
                break;
            case("level"):
                openLevelSelect();
                break;
            case("retry"):
                // Retry only does something for quiz. For match and guess this case reaches break
                // with no effect.
                if(gameType.equalsIgnoreCase("quiz")) {
                    releaseSounds();
                    Intent retry = new Intent(this,
                            QuizGame.class);
                    retry.putExtra("level", level);
                    retry.putExtra("timer", timerEnabled);
                    startActivity(retry);
                    finish();
                }
                break;
            case("next"):
                if(gameType.equalsIgnoreCase("quiz"))
                {
                    // The next level's timer flag is read from its own level row, so that row must
                    // exist for nextlevel and this gameType.
                    if (level != 12) {
                        int nextlevel = level + 1;

                        readDatabase = databaseHelper.getReadableDatabase();
                        cursor = readDatabase.rawQuery("SELECT timer FROM level where level=" + nextlevel + " and type='"+gameType+"'", null);
                        cursor.moveToFirst();
                        // This local shadows the field, so the field keeps its current value and
                        // only the intent carries the new flag.
                        boolean timerEnabled = (cursor.getInt(0) != 0);
                        cursor.close();

                        releaseSounds();
                        Intent next = new Intent(GameLogic.this, QuizGame.class);
                        next.putExtra("level", nextlevel);
                        next.putExtra("timer", timerEnabled);
                        startActivity(next);
                        // finish() after startActivity removes this screen, so the new level
                        // replaces it rather than stacking on top.
                        finish();
                    }
                    else
                    {
                        showGameEndDialog();
                    }
                }
                else if (gameType.equalsIgnoreCase("match"))
                {
                    if (level != 6) {
                        int nextlevel = level + 1;

                        readDatabase = databaseHelper.getReadableDatabase();
                        cursor = readDatabase.rawQuery("SELECT timer FROM level where level=" + nextlevel + " and type='"+gameType+"'", null);
                        cursor.moveToFirst();
                        boolean timerEnabled = (cursor.getInt(0) != 0);
                        cursor.close();

                        releaseSounds();
                        Intent next = new Intent(GameLogic.this, MatchGame.class);
                        next.putExtra("level", nextlevel);
                        next.putExtra("timer", timerEnabled);
                        startActivity(next);
                        finish();
                    }
                    else
                    {
                        showGameEndDialog();
                    }
                }
                else
                {
                    if (level != 12) {
                        int nextlevel = level + 1;

                        readDatabase = databaseHelper.getReadableDatabase();
                        cursor = readDatabase.rawQuery("SELECT timer FROM level where level=" + nextlevel + " and type='"+gameType+"'", null);
                        cursor.moveToFirst();
                        boolean timerEnabled = (cursor.getInt(0) != 0);
                        cursor.close();

                        releaseSounds();
                        Intent next = new Intent(GameLogic.this, GuessGame.class);
                        next.putExtra("level", nextlevel);
                        next.putExtra("timer", timerEnabled);
                        startActivity(next);
                        finish();
                    }
                    else
                    {
                        showGameEndDialog();
                    }

                }
                break;
            default:
                returnToMainMenu();
        }
    }

    /**
     * Takes the name from the first settings row. An empty table makes getString throw because
     * moveToFirst fails.
     */
    protected void loadPlayerName(){
        readDatabase = databaseHelper.getReadableDatabase();
        cursor = readDatabase.rawQuery("SELECT name from settings limit 1", null);
        cursor.moveToFirst();
        playerName = cursor.getString(0);
        cursor.close();
    }
    /**
     * Builds a new list on every call, restoring any colors that setRandomBackgroundColor has
     * removed.
     */
    protected void loadBackgroundColors(){
        //get array from res
        backgroundColors = getApplicationContext().getResources().getIntArray(R.array.backgroundColorArray);
        backgroundColorList = new ArrayList<Integer>();
        //put colors in arraylist
        for(int c:backgroundColors){
            backgroundColorList.add(c);
        }
    }

    protected void loadSounds(){
        // MediaPlayer.create returns null when creation fails. That null is stored as is and only
        // shows up later in the catch blocks of playSound and releaseSound.
        if(gameType.equalsIgnoreCase("quiz"))
        {
            correctSound = MediaPlayer.create(this,R.raw.correct_answer);
            wrongSound = MediaPlayer.create(this,R.raw.wrong_answer);
            loseSound = MediaPlayer.create(this,R.raw.lose);
            winnerSound = MediaPlayer.create(this,R.raw.winner_yay);
        }
        else if (gameType.equalsIgnoreCase("match"))
        {
            correctSound = MediaPlayer.create(this,R.raw.correct_answer);
            wrongSound = MediaPlayer.create(this,R.raw.wrong_answer);
            winnerSound = MediaPlayer.create(this,R.raw.winner_yay);

        }
        else
        {
            correctSound = MediaPlayer.create(this,R.raw.correct_answer);
            wrongSound = MediaPlayer.create(this,R.raw.wrong_answer);
            winnerSound = MediaPlayer.create(this,R.raw.winner_yay);
            pressSound = MediaPlayer.create(this,R.raw.press);
        }
    }

    /**
     * The back key is always consumed by returning true, so it never finishes the activity
     * directly. It only opens the quit dialog, and on a timed level only while the timer state is
     * ACTIVE. In any other timer state, back does nothing at all.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!timerEnabled) //no timer
            {
                new com.e.a.d(GameLogic.this, R.style.myAlertDialog)
                                .d(R.color.fbutton_color_midnight_blue)
                                .i(R.color.fbutton_color_belize_hole)
                                .b(R.drawable.chara_wortel)
                                .b(translateResource(R.string.dialog_quitlevel_title))
                                .a((CharSequence) translateResource(R.string.dialog_quitlevel_message))
                                .a(translateResource(R.string.dialog_quitlevel_quit), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        leaveLevel();
                                    }
                                })
                                .m(R.color.fbutton_color_alizarin)
                                .b(translateResource(R.string.dialog_quitlevel_continue), null)
                                .n(R.color.fbutton_color_green_sea)
                                .b();
            }
            else //uses timer
            {
                // timer.c() is called before the dialog appears. The continue button later calls
                // timer.d() only if the state has become PAUSED.
                if (timer.f() == io.github.krtkush.lineartimer.f.ACTIVE)
                {
                    timer.c();
                    new com.e.a.d(GameLogic.this, R.style.myFullAlertDialog)
                            .d(R.color.fbutton_color_midnight_blue)
                            .i(R.color.fbutton_color_belize_hole)
                            .b(R.drawable.chara_wortel)
                            .b(translateResource(R.string.dialog_quitlevel_title))
                            .a((CharSequence) translateResource(R.string.dialog_quitlevel_message))
                            .a(translateResource(R.string.dialog_quitlevel_quit), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    leaveLevel();
                                }
                            })
                            .m(R.color.fbutton_color_alizarin)
                            .b(translateResource(R.string.dialog_quitlevel_continue), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(timer.f() == io.github.krtkush.lineartimer.f.PAUSED)
                                    {
                                        timer.d();
                                    }
                                }
                            })
                            .n(R.color.fbutton_color_green_sea)
                            .a(false)
                            .b();
                }

            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the level without storing it, so the caller must assign it to the level field. A
     * missing "level" extra gives 1, and a missing "timer" extra sets timerEnabled to true.
     */
    protected int readLevelIntent(){
        //read from intent
        Intent intent = getIntent();
        timerEnabled = intent.getBooleanExtra("timer",true);
        return intent.getIntExtra("level", 1);
    }

    protected void setTimerDuration(){
        // Timed levels 7 to 12 go from 6000 ms down to 1500 ms, for example level 9 gets 4000. A
        // timed level 1 to 6 matches no case and keeps the current value.
        if(timerEnabled)
        {
            switch(level)
            {
                case(7):
                    timerDurationMs = 6000;
                    break;
                case(8):
                    timerDurationMs = 5000;
                    break;
                case(9):
                    timerDurationMs = 4000;
                    break;
                case(10):
                    timerDurationMs =3000;
                    break;
                case(11):
                    timerDurationMs = 2000;
                    break;
                case(12):
                    timerDurationMs = 1500;
                    break;
            }
        }
    }

    protected void setPointsPerQuestion(){
        switch(level)
        {
            case (1):
                pointsPerQuestion = 10;
                break;
            case(2):
                pointsPerQuestion = 15;
                break;
            case(3):
                pointsPerQuestion = 20;
                break;
            case(4):
                pointsPerQuestion = 25;
                break;
            case(5):
                pointsPerQuestion = 30;
                break;
        }

        // pointsPerQuestion becomes 5 plus 5 for each level up to and including the current one, so
        // level 1 gives 10, level 4 gives 25 and level 12 gives 65. A level outside 1 to 12 never
        // hits the break, so all 12 passes run and it also gives 65.
        pointsPerQuestion = 5;

        for(int temp = 1; temp <= 12; temp++)
        {
            pointsPerQuestion += 5;
            if(temp == level)
                break;
        }
    }

    /**
     * The roll is compared with 1. A timed level passes 3 to randomBelow and an untimed level
     * passes 4. A roll other than 1 leaves rewardEnabled as it was rather than clearing it.
     */
    protected void rollBonus(){
        int bonusRoll;
        if(timerEnabled)
            bonusRoll = randomBelow(3);
        else
            bonusRoll = randomBelow(4);

        if (bonusRoll == 1)
        {
            rewardEnabled = true;
        }
    }

    public void initTechniques() {
        animationTechniques = new Techniques[]{
                Techniques.Bounce,
                Techniques.Landing,
                Techniques.Pulse,
                Techniques.StandUp,
                Techniques.RubberBand,
                Techniques.Shake,
                Techniques.Tada,
                Techniques.Wave,
                Techniques.ZoomInDown,
                Techniques.ZoomInLeft,
                Techniques.ZoomInRight,
        };

        //to randomize selected animations
        shuffledTechniques = new ArrayList<Techniques>();
        // Copying into a new ArrayList means the shuffle on the next line reorders only the copy,
        // not the animationTechniques array.
        shuffledTechniques.addAll(Arrays.asList(animationTechniques));
        Collections.shuffle(shuffledTechniques);

        animationIndex = 0;
    }

    protected void showNearCompleteAlert(){
        // Shown only on untimed levels. The background is a random color read from the pool
        // without removing it, so the pool must not be empty.
        if(!timerEnabled) {
            com.c.a.b_2.a(this)
                    .a(translateResource(R.string.alerter_nearcomplete_title))
                    .b(translateResource(R.string.alerter_nearcomplete_title_text))
                    .c(R.drawable.chara_pisang)
                    .b(backgroundColorList.get(randomBelow(backgroundColorList.size())))
                    .a();
        }
    }

    protected void showAfterRewardedAlert(){
        // Like showNearCompleteAlert: untimed levels only, and the pool must hold at least one
        // color.
        if(!timerEnabled) {
            com.c.a.b_2.a(this)
                    .a(translateResource(R.string.alerter_afterrewarded_title))
                    .b(translateResource(R.string.alerter_afterrewarded_text))
                    .c(R.drawable.chara_semangka)
                    .b(backgroundColorList.get(randomBelow(backgroundColorList.size())))
                    .a();
        }
    }

    protected void showKonfetti(){
        // konfettiView.getWidth() is read when this runs. Before the view is laid out it returns
        // 0, and the emission range shrinks to the left edge.
        konfettiView.a()
                .a(new int[] {Color.parseColor("#2980b9"), Color.parseColor("#e67e22"), Color.parseColor("#f1c40f"), Color.parseColor("#f1c40f"), Color.parseColor("#c0392b"), Color.parseColor("#34495e"), Color.parseColor("#8e44ad")})
                .a(0.0, 359.0)
                .a(1f, 5f)
                .a(true)
                .a(2000L)
                .a(
                        nl.dionsegijn.konfetti.c.c.RECT,
                        nl.dionsegijn.konfetti.c.c.CIRCLE
                )
                .a(
                        new nl.dionsegijn.konfetti.c.d(12, 5f)
                )
                .a(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .a(300, 5000L);
    }

    /**
     * The values are passed as bound parameters. Every call inserts a new row, so repeated saves
     * for one level each add an entry. The score is stored as its string form.
     */
    protected void saveHighscore(){
        database = databaseHelper.getWritableDatabase();
        database.execSQL("insert into highscore(name,level,type,score) values(?,?,?,?)",
                new Object[]{playerName, level, gameType, String.valueOf(score)});
    }

    /**
     * Sounds are released before Score starts, and this activity is not finished.
     */
    protected void openScore(){
        releaseSounds();
        startActivity(new Intent(GameLogic.this,Score.class));
    }

    protected void openLevelSelect(){
        releaseSounds();
        Intent lvl = new Intent(GameLogic.this,Level.class);
        // The level screen receives gameType so it can show the levels of the same type.
        lvl.putExtra("gameType",gameType);
        startActivity(lvl);
    }

}
