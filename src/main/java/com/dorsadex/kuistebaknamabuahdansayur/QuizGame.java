/*
 * Runs one level of the picture quiz: it reads up to 20 question rows for the level, shows each
 * question's drawable and fills four shuffled buttons with the right label plus three other labels
 * from the same list. Every answer goes through checkAnswer, whether it is a button tap or a timer
 * callback whose time value equals timerDurationMs. checkAnswer scores the answer or takes a life,
 * then after a delay calls nextQuestion or ends the level. questionNumber, label, lives, levelOver
 * and timeoutAnswer are the state these methods share. When no lives are left and rewardEnabled is
 * set, a chance dialog leads to showRewardAd, and the callback d() then ends the level or
 * continues depending on playerRewarded.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.e.a.d;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.krtkush.lineartimer.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Of the interface methods below, only a(long), a(reward), a_(int) and d() have bodies; the rest
 * are empty.
 */
public class QuizGame extends GameLogic implements com.google.android.gms.ads.reward.c, io.github.krtkush.lineartimer.c.e {

    protected ImageView imageQuestion;
    protected Button choiceButtonA, choiceButtonB, choiceButtonC, choiceButtonD;
    protected TextView scoreText, levelText;
    protected ImageView lifeIcon1, lifeIcon2;
    /**
     * Set only by the reward callback and read by d(); this class never sets it back to false.
     */
    protected boolean playerRewarded = false;

    /**
     * Order matters: bindViews needs the layout set first, and loadQuestions must fill names
     * before the first showQuestionImage reads index questionNumber - 1 = 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        loadLanguage();
        initLanguage();
        // findViewById in bindViews only finds views after this layout is inflated.
        setContentView(R.layout.activity_quiz);

        /*bind the views & widgets*/
        bindViews();

        /*game type*/
        gameType = "quiz";

        //load player name
        loadPlayerName();

        /*load settings*/
        loadSettings();

        /*load colors*/
        loadBackgroundColors();

        /*level and counters*/
        level = readLevelIntent();
        // questionNumber is 1-based, so the current entry in names and englishNames is always at
        // index questionNumber - 1.
        questionNumber = 1;
        correctCount = 0;
        score = 0;

        /*questions and images*/
        setPointsPerQuestion();
        loadQuestions();

        /*techniques*/
        initTechniques();

        /*sounds*/
        loadSounds();

        /*lives*/
        lives = 2;

        /*Show content for the first time*/
        rollBonus();
        showQuestionImage(names.get(questionNumber - 1));
        setupChoices();
        animateLevelText();
        setupTimer();

        // The banner, interstitial and rewarded loaders all depend on the single useInterstitial
        // flag.
        if (useInterstitial) {
            loadBannerAd();
            loadInterstitialAd();
            loadRewardedAd();
        }

        /*initialize firebase analytics*/
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * backgroundLayout, backgroundImage, konfettiView and linearTimerView are not declared in this
     * class, so the parent class's methods work on the same views.
     */
    private void bindViews(){

        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        choiceButtonA = findViewById(R.id.btnChoiceA);
        choiceButtonB = findViewById(R.id.btnChoiceB);
        choiceButtonC = findViewById(R.id.btnChoiceC);
        choiceButtonD = findViewById(R.id.btnChoiceD);
        imageQuestion = findViewById(R.id.imgQuestion);
        lifeIcon1 = findViewById(R.id.life1);
        lifeIcon2 = findViewById(R.id.life2);
        scoreText = findViewById(R.id.txtScore);
        levelText = findViewById(R.id.noIndicator);
        konfettiView = findViewById(R.id.viewKonfetti);
        linearTimerView = findViewById(R.id.linearTimer);

    }

    /**
     * The yes button goes to showRewardAd and the no button straight to showGameOver, so either
     * way the run leaves this dialog.
     */
    private void showChanceDialog(){

        new d(QuizGame.this, R.style.myAlertDialog)
                .d(R.color.fbutton_color_wet_asphalt)
                .i(R.color.fbutton_color_carrot)
                .b(R.drawable.chara_pisang)
                .b(translateResource(R.string.dialog_chance_title))
                .a((CharSequence) translateResource(R.string.dialog_chance_message))
                .a(translateResource(R.string.dialog_chance_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRewardAd();
                    }
                })
                .m(R.color.fbutton_color_green_sea)
                .b(translateResource(R.string.dialog_chance_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGameOver();
                    }
                })
                .n(R.color.fbutton_color_asbestos)
                .a(false)
                .b();

    }

    /**
     * When rewardedAd.a() is false, the player gets a toast and the level still ends in
     * showGameOver.
     */
    private void showRewardAd(){
        if(rewardedAd.a()){
            rewardedAd.b();
        }else{
            Toast.makeText(this, translateResource(R.string.rewarded_ads_not_loaded), Toast.LENGTH_LONG).show();
            showGameOver();
        }
    }

    /**
     * With timerEnabled false, no timer is built here, which is why every other use of timer is
     * guarded by timerEnabled.
     */
    public void setupTimer(){

        if(timerEnabled){

            // Must run before the builder so timerDurationMs holds this level's value when it is
            // passed in.
            setTimerDuration();
            timer = new io.github.krtkush.lineartimer.c.a_2()
                    .a(linearTimerView)
                    .a(this)
                    .a(timerDurationMs)
                    .a();

            timer.b();

        }else{

            linearTimerView.setVisibility(View.GONE);

        }

    }

    /**
     * The names and englishNames lists built here are read by index everywhere else, so both must
     * keep the same length and order.
     */
    public void loadQuestions(){
        readDatabase = databaseHelper.getReadableDatabase();
        // Levels up to 4 read their own question_level; for example, level 3 takes up to 20 rows
        // with question_level 3.
        if(level<=4){
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level="+level+" limit 20", null);
        }else if(level==5 || level==6 || level==11 || level==12){
            int firstLevel,secondLevel;
            if(level%2!=0){
                firstLevel = 1;
                secondLevel = 2;
            }else{
                firstLevel = 3;
                secondLevel = 4;
            }
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM(SELECT question_image,question_image_eng,question_type FROM questions where question_level=" + firstLevel + " limit 10) UNION SELECT question_image,question_image_eng,question_type FROM(SELECT question_image,question_image_eng,question_type FROM questions where question_level=" + secondLevel + " order by id desc limit 10)", null);
        }else{
            // Other levels reuse the question level six lower; for example, level 7 reads
            // question_level 1 and level 10 reads 4.
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level="+(level-6)+" limit 20", null);
        }

        cursor.moveToFirst();
        names = new ArrayList<String>();
        englishNames = new ArrayList<String>();
        // Column 0 goes to names and column 1 to englishNames, so index i in both lists is the same
        // question.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            names.add(cursor.getString(0));
            englishNames.add(cursor.getString(1));
        }
        cursor.close();
        // checkAnswer and d() compare questionNumber with count to detect the last question. With
        // no rows, count is 0 and names.get(0) in onCreate throws IndexOutOfBoundsException.
        count = names.size();

        // Both Randoms get the same seed, and both lists have the same size. Shuffling them
        // therefore applies the identical permutation, so names[i] and englishNames[i] stay paired.
        int seed = randomBelow(count);

        Random randomForImage = new Random();
        randomForImage.setSeed(seed);

        Random randomForText = new Random();
        randomForText.setSeed(seed);

        Collections.shuffle(names, randomForImage);
        Collections.shuffle(englishNames, randomForText);
    }

    /**
     * Shuffling the buttons first means index 0, which always gets the right label, lands on a
     * random one of A to D.
     */
    public void setupChoices(){
        buttons = new ArrayList<Button>();
        buttons.addAll(Arrays.asList(choiceButtonA, choiceButtonB, choiceButtonC, choiceButtonD));
        Collections.shuffle(buttons);

        /*animate choices*/
        animateChoices();

        /*set the right text*/
        if(language.equals("in")){
            label = names.get(questionNumber-1);
        }else{
            label = englishNames.get(questionNumber-1);
        }

        /*replace the underscores*/
        label = underscoresToSpaces(label);

        /*set the right answer to the first choice*/
        buttons.get(0).setText(label);

        /*create choices*/
        ArrayList<String> temp = new ArrayList<String>();
        if(language.equals("in")){
            temp.addAll(names);
        }else{
            temp.addAll(englishNames);
        }
        // remove(int) removes by position, so only the current question's own entry is dropped,
        // even if another entry has the same text.
        temp.remove(questionNumber-1);
        random = new Random();

        // Each pick is removed from temp, so the three wrong labels come from different entries.
        // This needs at least four questions: with count 3, temp starts with 2 entries and the
        // third pick calls nextInt(0), which throws IllegalArgumentException.
        for(int i=1;i<=3;i++) {
            int max = temp.size();
            int who = random.nextInt(max);
            String value = temp.get(who);
            /*replace the underscores*/
            value = underscoresToSpaces(value);
            buttons.get(i).setText(value);
            temp.remove(who);
        }

    }

    /**
     * Plays one technique per question in shuffled order. After the last index it reshuffles and
     * restarts at 0; for example, with 5 techniques indexes 0 to 4 play before a new order begins.
     */
    public void animateQuestionImage(){
        YoYo.with(shuffledTechniques.get(animationIndex)).duration(700).repeat(0).playOn(imageQuestion);
        if (animationIndex < shuffledTechniques.size()-1) {
            animationIndex++;
        }else{
            Collections.shuffle(shuffledTechniques);
            animationIndex = 0;
        }
    }

    /**
     * The wave plays only for the first question; later questions change the button texts without
     * this animation.
     */
    public void animateChoices(){
        if(questionNumber==1){
            for(int i=0;i<buttons.size();i++){
            YoYo.with(Techniques.Wave).duration(700).repeat(0).playOn(buttons.get(i));
            }
        }
    }

    public void animateScore() {
        YoYo.with(Techniques.Tada).duration(700).repeat(0).playOn(scoreText);
    }

    public void animateLevelText() {
        YoYo.with(Techniques.Pulse).duration(700).repeat(0).playOn(levelText);
    }

    public void addScore(){
        animateScore();
        // Each correct answer adds pointsPerQuestion, e.g. with pointsPerQuestion 10, three correct
        // answers give 30.
        score += pointsPerQuestion;
        scoreText.setText(String.valueOf(score));
    }

    //go to the next question
    public void nextQuestion(){
        //change background color every 5 questions
        if(questionNumber==5 || questionNumber==10 || questionNumber==15){
            setRandomBackgroundColor(backgroundLayout);
        }

        //alert for the near complete level
        if(questionNumber==16){
            showNearCompleteAlert();
        }

        //question image
        showQuestionImage(names.get(questionNumber));

        /*add question number by 1 for the next count*/
        questionNumber++;

        /*text*/
        animateLevelText();
        // levelText shows the 1-based question number after the increment.
        levelText.setText(String.valueOf(questionNumber));

        /*setup next choices*/
        setupChoices();

        /*restore button as clickable*/
        setChoicesClickable(true);

        //continue the timer if paused or finished
        if(timerEnabled){
            if(timer.f()==f.PAUSED || timer.f()==f.FINISHED){
                timer.e();
            }
        }

    }

    /**
     * When lives is already 0, neither case matches and nothing changes; checkAnswer only calls
     * this while lives != 0.
     */
    public void loseLife(){
        switch(lives) {
            case 2:
                //lose 2nd life
                lives--;
                animateLifeLoss(lifeIcon2);
                break;
            case 1:
                //lose 1st life
                lives--;
                animateLifeLoss(lifeIcon1);
                break;
        }

    }

    public void showGameOver(){

        // Setting levelOver first makes a later timer callback a(long) skip its timeout answer.
        levelOver = true;
        saveLevelResult(false);
        saveHighscore();         /*save highscore*/

        // A failing sound is only logged, so the dialog below still appears.
        try{
            loseSound.start();
        }catch(Exception ex){
            Log.d("MEDIAPLAYER", String.valueOf(ex));
        }

        new d(QuizGame.this, R.style.myAlertDialog)
                .d(R.color.fbutton_color_pomegranate)
                .b(R.drawable.chara_semangka)
                .b(translateResource(R.string.dialog_gameover_title))
                .a((CharSequence) translate(getString(R.string.dialog_gameover_message, level, score)))
                .a(R.color.fbutton_color_pomegranate)
                .a(translateResource(R.string.dialog_gameover_share))
                .o(R.color.fbutton_color_green_sea)
                .a(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScore();
                    }
                })
                .a(translateResource(R.string.dialog_gameover_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInterstitialThenNavigate("retry");
                    }
                })
                .m(R.color.fbutton_color_pomegranate)
                .b(translateResource(R.string.dialog_gameover_rest), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInterstitialThenNavigate("level");
                    }
                })
                .n(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
        // Logged right after the dialog builder call, without waiting for any button.
        logAnalyticsEvent("LEVEL_OVER");
    }

    public void showLevelComplete(){

        // Also reached after a wrong last answer while a life remains. levelOver stops further
        // timeout answers.
        levelOver = true;
        // The result is saved as a completion even when the level ends through a wrong last answer
        // with a life left.
        saveLevelResult(true);
        saveHighscore();          /*save highscore*/
        winnerSound.start();
        showKonfetti();              /*show the confetti*/

        // The dialog appears 3000 ms after the sound and confetti start, while logAnalyticsEvent
        // below runs at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new d(QuizGame.this, R.style.myAlertDialog)
                        .d(R.color.fbutton_color_belize_hole)
                        .b(R.drawable.chara_nanas)
                        .b(translateResource(R.string.dialog_gamecomplete_title))
                        .a((CharSequence) translate(getString(R.string.dialog_gamecomplete_message, level, score)))
                        .a(R.color.fbutton_color_pomegranate)
                        .a(translateResource(R.string.dialog_gamecomplete_share))
                        .o(R.color.fbutton_color_green_sea)
                        .a(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareScore();
                            }
                        })
                        .a(translateResource(R.string.dialog_gamecomplete_continue), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleWin("next");
                            }
                        })
                        .m(R.color.fbutton_color_pomegranate)
                        .b(translateResource(R.string.dialog_gamecomplete_rest), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleWin("level");
                            }
                        })
                        .n(R.color.fbutton_color_asbestos)
                        .a(false)
                        .b();

            }
        }, 3000);
        logAnalyticsEvent("LEVEL_COMPLETED");
    }

    /**
     * The timer builder in setupTimer receives this activity through .a(this), which is how this
     * callback is tied to the timer.
     */
    @Override
    public void a(long timeLeftInMilliSeconds) {
        // Only a tick equal to timerDurationMs counts as a timeout. The throwaway button's text is
        // not expected to match any label, so checkAnswer takes the wrong-answer path.
        // timeoutAnswer skips its timer-state check and selects the timeout toast, and it is
        // cleared right after.
        if(timeLeftInMilliSeconds==timerDurationMs && !levelOver){
            timeoutAnswer = true;
            Button tempButton = new Button(this);
            tempButton.setText("obviouslywronganswer");
            checkAnswer(tempButton);
            timeoutAnswer = false;
        }
    }

    @Override
    public void U() {
    }

    public void animateLifeLoss(ImageView imageView){
        YoYo.with(Techniques.RollOut).duration(700).repeat(0).playOn(imageView);
    }

    /**
     * Only records the reward; d() decides what happens next.
     */
    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {
        Toast.makeText(this, translateResource(R.string.you_have_been_rewarded), Toast.LENGTH_LONG).show();
        playerRewarded = true;
        logAnalyticsEvent("PLAYER_REWARDED");
    }

    /**
     * Any error code turns rewardEnabled off, so the next out-of-lives answer goes to showGameOver
     * instead of the chance dialog.
     */
    @Override
    public void a_(int errorCode) {
        rewardEnabled = false;
    }

    /**
     * Clearing rewardEnabled means the next time lives are 0, checkAnswer goes to showGameOver.
     * Lives are not restored, so after continuing, one wrong answer ends the run.
     */
    @Override
    public void d() {
        rewardEnabled = false;
        if(playerRewarded==false){
            showGameOver();
        }else if(questionNumber==count){
            // The chance at the last question completes the level, as a wrong last answer with a
            // life left does.
            showLevelComplete();
        }else{
            // With the timer on, nextQuestion and its timer.e() call wait for the continue button.
            // Without a timer, the next question appears at once and showAfterRewardedAlert
            // follows it.
            if(timerEnabled){
                d dialog = new d(QuizGame.this, R.style.myAlertDialog)
                        .d(R.color.fbutton_color_midnight_blue)
                        .i(R.color.fbutton_color_belize_hole)
                        .b(R.drawable.chara_pisang)
                        .b(translateResource(R.string.dialog_afterrewarded_title))
                        .a((CharSequence) translateResource(R.string.dialog_afterrewarded_message))
                        .a(translateResource(R.string.dialog_afterrewarded_continue), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nextQuestion();
                            }
                        })
                        .m(R.color.fbutton_color_alizarin)
                        .a(false);

                dialog.b();
            }else{
                nextQuestion();
                showAfterRewardedAlert();
            }
        }
    }

    @Override
    public void r_() {
    }

    @Override
    public void s_() {
    }

    @Override
    public void t_() {
    }

    @Override
    public void u_() {
    }

    @Override
    public void v_() {
    }

    /**
     * Acts on all four buttons in the shuffled list, blocking a second answer between grading and
     * the next question.
     */
    public void setChoicesClickable(boolean clickable){
        for(int i=0;i<buttons.size();i++){
            if(clickable){
                buttons.get(i).setClickable(true);
            }else{
                buttons.get(i).setClickable(false);
            }
        }
    }

    /**
     * On a tap with the timer on, grading goes ahead only if the timer state is ACTIVE, and
     * timer.c() is called first. Any other state returns early and ignores the tap. A timeout
     * answer skips this check.
     */
    public void checkAnswer(Button view){

        if(timerEnabled && timeoutAnswer==false){
            if (timer.f() == f.ACTIVE){
                timer.c();
            }else{
                return;
            }
        }

        /*the answer is correct*/
        if(view.getText().toString().equalsIgnoreCase(label)){

            com.b.a.c.a(getApplicationContext(), getString(R.string.toast_correct_answer), Toast.LENGTH_SHORT, R.style.ToastCorrect).a();

            /*disable clicking the choices*/
            setChoicesClickable(false);

            /*sound*/
            playSoundByName("correct");

            /*add score*/
            addScore();

            /*add to the correct answer*/
            correctCount++;

            /*whether the question is the last one*/
            if(questionNumber==count){
                showLevelComplete();
            }else{
                /*delay the next question handler*/
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextQuestion();
                    }
                }, 2100);
            }

        }else{

            if(timerEnabled && timeoutAnswer){
                com.b.a.c.a(this, getString(R.string.toast_timeout_answer), Toast.LENGTH_SHORT, R.style.ToastWrong).a();
            }else{
                com.b.a.c.a(this, getString(R.string.toast_wrong_answer), Toast.LENGTH_SHORT, R.style.ToastWrong).a();
            }

            /*disable clicking the choices*/
            setChoicesClickable(false);

            /*sound*/
            playSoundByName("wrong");

            /*whether the number of lives is 0*/
            if(lives!=0){

                // A wrong last answer still costs a life, but the level completes instead of
                // advancing.
                if(questionNumber==count){
                    loseLife();
                    showLevelComplete();
                }else{
                    /*reduce the number of lives*/
                    loseLife();

                    /*delay the next question handler*/
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextQuestion();
                        }
                    }, 2100);
                }

            }else{

                /*whether the reward is enabled*/
                if(rewardEnabled){

                    /*delay the chance dialog*/
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showChanceDialog();
                        }
                    }, 2001);

                }else{
                    /*delay the game over dialog*/
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showGameOver();
                        }
                    }, 2001);
                }

            }

        }
    }

    /**
     * Each handler ignores the view it receives and grades its own button field; the text on that
     * button depends on the shuffle in setupChoices.
     */
    public void choiceA(View view){
        checkAnswer(choiceButtonA);
    }

    public void choiceB(View view){
        checkAnswer(choiceButtonB);
    }

    public void choiceC(View view){
        checkAnswer(choiceButtonC);
    }

    public void choiceD(View view){
        checkAnswer(choiceButtonD);
    }

    /**
     * Turns the stored name into a resource lookup: a name "carrot" becomes "drawable/carrot".
     * getIdentifier returns 0 when no drawable has that name.
     */
    public void showQuestionImage(String questionImage) {
        Context context = getApplicationContext();
        String name = "drawable/"+ questionImage;
        int resId = context.getResources().getIdentifier(name, null, context.getPackageName());
        imageQuestion.setImageResource(resId);
        animateQuestionImage();
    }

    /**
     * Mirrors onStop: onStop calls timer.c() only when the state is ACTIVE, and here timer.d() is
     * called only when the state is PAUSED. A FINISHED timer is left for nextQuestion.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if(timerEnabled){
            if(timer.f()==f.PAUSED){
                timer.d();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(timerEnabled){
            if(timer.f()==f.ACTIVE){
                timer.c();
            }
        }
    }
}
