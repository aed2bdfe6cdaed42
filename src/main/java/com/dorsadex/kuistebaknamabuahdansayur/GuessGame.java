/*
 * Runs one level of a picture-naming puzzle. loadQuestions reads up to 10 or 20 names and shuffles
 * their order, and showNextQuestion shows each picture while the player taps shuffled letter tiles
 * into a row of answer slots and then checks the word. answerSlots, userChars and slotTiles share
 * one index per visible slot, holding the slot view, the placed letter and the tile that supplied
 * it, so a removed or hinted letter can return its tile. Each slot change is followed by
 * updateFirstEmptySlot, which keeps firstEmptySlot and allSlotsFilled current. Hints reveal
 * several letters and halve that question's points.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;



public class GuessGame extends GameLogic implements com.google.android.gms.ads.reward.c {

    private LinearLayout scrambleContainer;
    private LinearLayout fillContainer;

    private TextView questionNumberText;
    /**
     * The scramble tile whose letter sits in each visible slot, or null after that letter is
     * removed; these tiles are disabled and get re-enabled when their letter leaves the slot or
     * the next question starts.
     */
    private TextView[] slotTiles;
    private TextView hintsIndicator;

    private ImageView questionImage;
    private ImageView hintsImage;

    private Button checkButton;
    private LinearLayout hintsButton;

    private Typeface typeface;
    /**
     * Keeps spaces and underscores so createAnswerSlots can draw separators, unlike answerChars.
     */
    private char[] correctChars;
    private char[] userChars;
    private char[] answerChars;
    private String correctAnswer;
    private String userAnswer;
    private String currentQuestion;

    private ArrayList<TextView> scrambleTiles;
    private ArrayList<TextView> answerSlots;
    /**
     * Shuffled indices 0 to count-1; the entry at questionNumber selects the current question in
     * both showNextQuestion and prepareAnswer.
     */
    private ArrayList<Integer> questionOrder;

    /**
     * Index in answerSlots where the next tapped tile goes; only meaningful while allSlotsFilled
     * is false.
     */
    private int firstEmptySlot = 0;

    /**
     * True blocks scrambleLetterClicked and lets checkAnswer compare the word.
     */
    private boolean allSlotsFilled = false;
    private boolean hintUsed = false;
    /**
     * Set by r_(), cleared by d() and a_(int); lets giveHints show the offer at zero hints and
     * lets showNextQuestion re-enable the hints button.
     */
    private boolean extraHintsAvailable = false;
    private boolean playerRewarded = false;

    /**
     * Five per level, eight above level 8 (set in onCreate), and exactly 2 after a reward in d().
     */
    private int hintsLeft = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadLanguage();

        initLanguage();

        setContentView(R.layout.activity_guess);

        gameType = "guess";

        loadPlayerName();

        // Levels above 8 start with 8 hints instead of 5.
        level = readLevelIntent();
        if ( level > 8) {
            hintsLeft = 8;
        }

        initPointsPerQuestion();

        questionNumber = 0;

        initViews();

        loadSettings();

        initTechniques();

        // Must run before collectScrambleTiles, fillScrambleTiles and createAnswerSlots, because
        // it fills names, count and correctChars for the first question, which they read.
        loadQuestions();

        loadSounds();

        // The tile and slot lists are created only here; the first-question branch of
        // showNextQuestion, reached from loadQuestions above, does not touch them.
        scrambleTiles = new ArrayList<>();
        answerSlots = new ArrayList<>();
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/chewy.ttf");

        collectScrambleTiles();

        fillScrambleTiles();

        createAnswerSlots();

        if (useInterstitial) {

            loadBannerAd();
            loadInterstitialAd();
            loadRewardedAd();

        }

        analytics = FirebaseAnalytics.getInstance(this);

    }


    public static String getCallerLocation() {


        // Returns the text of one frame of the current thread's stack trace, prefixed with " at ".
        return " at " + Thread.currentThread().getStackTrace()[3] + " ";
    }


    private void initViews() {

        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        questionImage = findViewById(R.id.imgQuestion);
        scrambleContainer = findViewById(R.id.scramble);
        fillContainer = findViewById(R.id.fillContainer);
        checkButton = findViewById(R.id.btnCheck);
        hintsButton = findViewById(R.id.btnHints);
        hintsIndicator = findViewById(R.id.hintsIndicator);
        questionNumberText = findViewById(R.id.txtNo);
        konfettiView = findViewById(R.id.viewKonfetti);
        hintsImage = findViewById(R.id.imgHints);

    }


    // Points per correct answer grow by 10 with each level
    private void initPointsPerQuestion() {

        pointsPerQuestion = 10;
        // Adds 10 once for each level below the current one: level 0 keeps 10, level 3 ends at 40,
        // and any level above 12 gets 140 because the loop ends at i = 12 without breaking.
        for(int i = 0; i <= 12; i++) {

            if (i == level) {
                break;
            } else {
                pointsPerQuestion = pointsPerQuestion + 10;
            }
        }

    }


    private void loadQuestions() {


        String order = "ASC";

        int questionLevel;

        readDatabase = databaseHelper.getReadableDatabase();

        // Levels 1 to 8 pair up on question_level ceil(level / 2): levels 3 and 4 both read
        // question_level 2, level 3 taking the ten lowest ids and level 4 the ten highest. Levels
        // above 8 read up to 20 rows of question_level level - 8, so level 9 reads level 1.
        if (level <= 8) {

            if (level % 2 == 0) {
                order = "DESC";
            }

            questionLevel = (int) Math.ceil((float) level / 2);
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level=" + questionLevel + " ORDER BY " + "id " + order + " limit 10", null);

        } else if (level > 8) {

            questionLevel = level - 8;
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level=" + questionLevel + " limit 20", null);

        }

        cursor.moveToFirst();

        names = new ArrayList<>();
        englishNames = new ArrayList<>();

        // Column 0 names the picture drawable and column 1 is the answer used when language is
        // "en"; question_type is selected but not read.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            names.add(cursor.getString(0));
            englishNames.add(cursor.getString(1));
        }
        cursor.close();

        count = names.size();

        questionOrder = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            questionOrder.add(i);
        }

        // questionOrder holds shuffled indices into names and englishNames, so both lists stay
        // aligned per question.
        Collections.shuffle(questionOrder);

        // The first question is shown from here, while onCreate is still running, with any
        // exception passed to logException.
        try {
            showNextQuestion();
        } catch (Exception ex) {
            logException(ex);
        }

    }


    private void showNextQuestion() {

        // questionNumber counts the questions already shown, so reaching names.size() ends the
        // level.
        if (questionNumber < names.size()) {

            String question = names.get(questionOrder.get(questionNumber));

            // prepareAnswer reads questionOrder at the same questionNumber, so it has to run
            // before the increment below.
            prepareAnswer(question);

            setQuestionImage(questionImage, question);

            animateQuestionImage();

            questionNumber++;
            questionNumberText.setText(intToString(questionNumber));
            animateView(questionNumberText, Techniques.Tada);
            hintsIndicator.setText("x" + hintsLeft);

            // For question 1, onCreate builds the slots and tiles afterwards, so only slotTiles is
            // sized. Later questions return the previous tiles through resetAnswerSlots, which
            // reads the old slotTiles, and only then replace the array.
            if (questionNumber != 1) {

                resetAnswerSlots();
                slotTiles = new TextView[answerChars.length];
                createAnswerSlots();
                updateFirstEmptySlot();
                fillScrambleTiles();

                // After hints run out the button stays locked unless extraHintsAvailable is set.
                if (extraHintsAvailable || hintsLeft > 0) {
                    enableHintsButton();
                }

                hintUsed = false;

            } else {

                slotTiles = new TextView[answerChars.length];

            }

            // Undoes the lock checkAnswer puts on the button after a correct answer.
            enableView(checkButton);

        } else {

            completeLevel();

        }

    }


    private void completeLevel() {

        showKonfetti();
        winnerSound.start();
        saveHighscore();
        saveLevelResult(true);
        logAnalyticsEvent("LEVEL_COMPLETED");


        // After 3000 ms the three listeners attached below route to shareScore, handleWin("next")
        // and handleWin("level").
        new Handler().postDelayed(new Runnable() {
            public void run() {

                new com.e.a.d(GuessGame.this, R.style.myAlertDialog)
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

    }


    private void resetAnswerSlots() {

        TextView slot;

        // Re-enables each tile that filled a slot in the finished question so the new question can
        // reuse it, before the old slot views are removed.
        for (int i = 0; i < slotTiles.length; i++) {
            slot = slotTiles[i];
            animateTileIn(slot);
            enableView(slot);
        }

        answerSlots.clear();
        fillContainer.removeAllViews();
        allSlotsFilled = false;

    }


    private void createAnswerSlots() {

        LinearLayout.LayoutParams layoutParams;
        TextView slot;
        float height;

        // i walks every character of correctChars while j counts only visible slots, so position
        // matches the answerSlots, userChars and slotTiles indices. For "buah naga" the space at i
        // = 4 gets no listener and the slot for i = 5 gets position 4.
        for (int i = 0, j = 0; i < correctChars.length; i++) {

            slot = new TextView(this);
            slot.setBackgroundResource(R.drawable.rounded_table_padding);
            slot.setText("");
            slot.setGravity(Gravity.CENTER);
            slot.setAllCaps(true);
            height = getResources().getDimension(R.dimen._15ssp);

            slot.setTypeface(typeface);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
            fillContainer.addView(slot);

            // Spaces and underscores become invisible word separators
            if (String.valueOf(correctChars[i]).equalsIgnoreCase(" ") || String.valueOf(correctChars[i]).equalsIgnoreCase("_")) {

                slot.setVisibility(View.INVISIBLE);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The negative right margin narrows the gap a separator leaves between words.
                layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen._minus2sdp), 0);
                slot.setLayoutParams(layoutParams);

            } else {

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;

                // Only the first ten characters get a right margin; later slots sit edge to edge.
                if (i < 10) {
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen._2sdp), 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }

                slot.setLayoutParams(layoutParams);
                final int position = j;
                slot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAnswerLetter(v, position);
                    }
                });

                answerSlots.add(slot);
                animateViewWithDuration(slot, Techniques.StandUp, 1200);
                j++;

            }
        }

    }


    private void collectScrambleTiles() {

        // Expects each child of scrambleContainer to be a LinearLayout row of TextViews, otherwise
        // the casts throw. It runs once, so the list holds the same views all level.
        int rows = scrambleContainer.getChildCount();

        for (int i = 0; i < rows; i++) {

            LinearLayout row = (LinearLayout) scrambleContainer.getChildAt(i);
            int columns = row.getChildCount();

            for (int j = 0; j < columns; j++) {

                TextView scramblingTile = (TextView) row.getChildAt(j);
                scrambleTiles.add(scramblingTile);

            }
        }
    }


    // Puts the answer letters on the tiles and fills the rest with letters of a random question
    private void fillScrambleTiles() {

        // Shuffling first means the answer letters, written in list order, land on random tiles.
        Collections.shuffle(scrambleTiles);
        int position = 0;
        int fillerIndex = 0;
        char[] charArray;

        if (language.equalsIgnoreCase("in")) {
            charArray = removeUnderscores((names.get(getRandom(count)))).toCharArray();
        } else {
            charArray = removeUnderscores((englishNames.get(getRandom(count)))).toCharArray();
        }

        for (TextView letter : scrambleTiles) {

            // Tile k shows correctChars[k] when that is a letter. For "buah naga" tiles 0 to 3 and
            // 5 to 8 get answer letters, while tile 4 and tiles from 9 on take the filler word's
            // letters in turn, and "x" once those run out.
            if (position < correctChars.length && !String.valueOf(correctChars[position]).equalsIgnoreCase("_") && !String.valueOf(correctChars[position]).equalsIgnoreCase(" ")) {
                letter.setText(String.valueOf(correctChars[position]));
            } else if (fillerIndex < charArray.length) {
                letter.setText(String.valueOf(charArray[fillerIndex]));
                fillerIndex++;
            } else {
                letter.setText("x");
            }

            letter.setAllCaps(true);
            position++;

        }

    }


    // A hint used for the question halves the points
    private void addScore() {

        // At level 3, with pointsPerQuestion 40, this gives 40, or 20 after a hint. Odd values
        // round down.
        if (hintUsed == false) {
            score = score + pointsPerQuestion;
        } else {
            score = score + (pointsPerQuestion / 2);
        }

    }


    private void disableHintsButton() {

        // hintUsed is set here as well as in giveHints, so addScore halves whenever a hint locked
        // the button this question. d() clears it again when the offer gave no hint.
        hintUsed = true;
        // Tints the background gray and fades the icon; enableHintsButton clears the same filter.
        Drawable buttonDrawable = hintsButton.getBackground();
        buttonDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        hintsButton.setBackground(buttonDrawable);
        hintsImage.setAlpha(0.1f);
        disableView(hintsButton);

    }


    private void enableHintsButton() {

        // Resetting hintUsed here means a new question starts at full points.
        hintUsed = false;
        Drawable buttonDrawable = hintsButton.getBackground();
        buttonDrawable.setColorFilter(null);
        hintsImage.setAlpha(1f);
        enableView(hintsButton);

    }


    private void showExtraHintsOffer() {


        // Only the "yes" listener acts, calling showRewardedAd; "no" changes nothing, so the next
        // tap at zero hints shows the offer again while extraHintsAvailable holds.
        new com.e.a.d(this, R.style.myAlertDialog)
                .d(R.color.fbutton_color_wet_asphalt)
                .i(R.color.fbutton_color_carrot)
                .b(R.drawable.chara_pisang)
                .b(translateResource(R.string.offer_extra_hints_title))
                .a((CharSequence) translateResource(R.string.offer_extra_hints_text))
                .a(translateResource(R.string.dialog_chance_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showRewardedAd();

                    }
                })
                .m(R.color.fbutton_color_green_sea)
                .b(translateResource(R.string.dialog_chance_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .n(R.color.fbutton_color_asbestos)
                .a(false)
                .b();

    }


    private void showRewardedAd() {

        // When rewardedAd.a() returns false only a toast appears and no state changes.
        if (rewardedAd.a()) {
            rewardedAd.b();
        } else {
            Toast.makeText(GuessGame.this, translateResource(R.string.rewarded_ads_not_loaded), Toast.LENGTH_LONG).show();
        }


    }




    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {

        // Only records the reward; the hints themselves are granted later in d(), which reads
        // playerRewarded.
        Toast.makeText(GuessGame.this, translateResource(R.string.you_have_been_rewarded_guess_text), Toast.LENGTH_LONG).show();
        playerRewarded = true;
        logAnalyticsEvent("PLAYER_REWARDED");

    }


    @Override
    public void r_() {

        // Lets giveHints show the extra-hints offer once hintsLeft reaches 0.
        extraHintsAvailable = true;

    }


    @Override
    public void d() {

        // playerRewarded is set in a(). When it is true, hintsLeft becomes 2 whatever it was
        // before.
        if (playerRewarded) {

            hintsLeft = 2;
            hintsIndicator.setText("x" + hintsLeft);

            com.c.a.b_2.a(GuessGame.this)
                    .a(translateResource(R.string.congratulations))
                    .b(translateResource(R.string.you_have_been_rewarded_guess_text))
                    .c(R.drawable.pisang)
                    .a(3000L)
                    .b(getResources().getColor(R.color.fbutton_color_wisteria))
                    .a();

            animateViewWithDuration(hintsButton, Techniques.Tada, 1000);
            // With the flag cleared, the offer does not reappear when these two hints are spent
            // unless r_() runs again.
            extraHintsAvailable = false;

        } else {

            extraHintsAvailable = false;
            // Without playerRewarded the button is locked and extraHintsAvailable is cleared, so
            // the offer is not shown again. No hint was given, so the question keeps its full
            // points.
            disableHintsButton();
            hintUsed = false;

            com.c.a.b_2.a(GuessGame.this)
                    .a(translateResource(R.string.failed))
                    .b(translateResource(R.string.no_reward_guess_text))
                    .c(R.drawable.durian)
                    .a(3000L)
                    .b(getResources().getColor(R.color.fbutton_color_pomegranate))
                    .a();

        }

    }


    @Override
    public void s_() {
    }

    @Override
    public void t_(){
    }

    @Override
    public void u_() {
    }

    @Override
    public void a_(int i) {
        // Clearing the flag makes a tap at zero hints do nothing.
        extraHintsAvailable = false;
    }

    @Override
    public void v_() {
    }




    public String intToString(int i) {
        return String.valueOf(i);
    }


    public String charToString(char c) {
        return String.valueOf(c);
    }





    public void animateQuestionImage() {

        // Steps through shuffledTechniques and reshuffles after using the last one, so each
        // technique appears once per round.
        animateViewWithDuration(questionImage, shuffledTechniques.get(animationIndex), 700);

        if (animationIndex < shuffledTechniques.size() - 1) {
            animationIndex++;
        } else {
            Collections.shuffle(shuffledTechniques);
            animationIndex = 0;
        }

    }




    public void updateFirstEmptySlot() {

        // With slots "N", "", "G", "" the scan stops at index 1. When every slot is filled,
        // allSlotsFilled becomes true and firstEmptySlot keeps its old value; with no slots
        // nothing changes.
        int total = answerSlots.size();

        for (int i = 0; i < total; i++) {

            if (isSlotFilled(i) == false) {

                firstEmptySlot = i;
                allSlotsFilled = false;
                break;

            } else if (i == total - 1) {

                allSlotsFilled = true;

            }
        }

    }


    public void giveHints(View view) {

        try {
            if (hintsLeft != 0) {

                int hintsCount = 0;
                int answerLength = answerChars.length;

                // Letters revealed by answer length: up to 5 letters give 2, 6 or 7 give 3, 8 or 9
                // give 4, 10 or more give 5. Positions come from a shuffled list, so none repeats.
                if (answerLength < 6) {
                    hintsCount = 2;
                } else if (answerLength < 8) {
                    hintsCount = 3;
                } else if (answerLength < 10) {
                    hintsCount = 4;
                } else {
                    hintsCount = 5;
                }

                ArrayList<Integer> order = new ArrayList<>();
                for (int i = 0; i < answerLength; i++) {
                    order.add(i);
                }

                Collections.shuffle(order);


                for (int i = 0; i < hintsCount; i++) {
                    int position = order.get(i);
                    String unfilled = String.valueOf(answerChars[position]);
                    TextView slot = answerSlots.get(position);

                    // A slot already holding the right letter keeps its tile; otherwise a placed
                    // wrong letter's tile goes back to the scramble area before a tile with the
                    // correct letter is taken.
                    if (!unfilled.equalsIgnoreCase(charToString(userChars[position]))) {

                        userChars[position] = unfilled.charAt(0);

                        String letter = slot.getText().toString();
                        if (!letter.equalsIgnoreCase("") && !letter.equalsIgnoreCase("?")) {
                            enableView(slotTiles[position]);
                            animateTileIn(slotTiles[position]);
                        }

                        slotTiles[position] = takeScrambleTile(unfilled);
                        slot.setText(unfilled);

                    }

                    // Every revealed slot, even one already correct, is disabled so
                    // removeAnswerLetter can't clear it, and the blue text marks it as a hint.
                    disableView(slot);
                    slot.setTextColor(getResources().getColor(R.color.fbutton_color_belize_hole));

                }

                playSoundByName("press");
                hintUsed = true;
                hintsLeft--;
                hintsIndicator.setText("x" + hintsLeft);
                // Locks the button until the next question; a second hint on the same question is
                // not possible.
                disableHintsButton();
                updateFirstEmptySlot();

            } else {

                // At zero hints a tap shows the offer only when extraHintsAvailable is set.
                if (extraHintsAvailable) {
                    showExtraHintsOffer();
                }

            }
        } catch (Exception e) {


            Log.d("INI NIG", getCallerLocation());

        }

    }


    public void scrambleLetterClicked(View view) {

        try {


            // Once every slot is full, further taps do nothing until a letter is removed.
            if (!allSlotsFilled) {
                playSoundByName("press");

                TextView letter = (TextView) view;
                animateTileOut(letter);
                // Disabling the tile stops it being placed twice; slotTiles records it so
                // removeAnswerLetter or resetAnswerSlots can bring it back.
                disableView(view);

                String string = letter.getText().toString();
                answerSlots.get(firstEmptySlot).setText(string);
                userChars[firstEmptySlot] = string.charAt(0);
                slotTiles[firstEmptySlot] = letter;
                updateFirstEmptySlot();

            }
        } catch (Exception ex) {
            Log.d("ERROR NIH", String.valueOf(ex));
        }
    }




    public void checkAnswer(View view) {

        if (allSlotsFilled) {

            // For userChars n, a, g, a, Arrays.toString gives "[n, a, g, a]" and the regex strips
            // brackets, commas and whitespace to "naga", the same way prepareAnswer built
            // correctAnswer. The comparison ignores case.
            userAnswer = removeUnderscores(Arrays.toString(userChars).replaceAll("\\[|]|,|\\s", ""));
            userAnswer = userAnswer.trim();

            if (userAnswer.equalsIgnoreCase(correctAnswer)) {

                playSoundByName("correct");
                addScore();
                // Disabling the button stops a second tap during the 1500 ms delay from adding the
                // score twice.
                disableView(checkButton);

                com.c.a.b_2.a(GuessGame.this)
                        .a(R.string.correct)
                        .c(R.drawable.raspberi)
                        .a(1000L)
                        .b(getResources().getColor(R.color.fbutton_color_green_sea))
                        .a();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextQuestion();
                    }
                }, 1500);


            } else {

                // A wrong answer leaves all letters in place for the player to rearrange.
                playSoundByName("wrong");

                com.c.a.b_2.a(GuessGame.this)
                        .a(R.string.wrong)
                        .c(R.drawable.rambutan)
                        .a(500L)
                        .b(getResources().getColor(R.color.fbutton_color_pomegranate))
                        .a();

            }

        } else {

            // While slots are empty, the first empty one flashes instead of checking.
            animateViewWithDuration(answerSlots.get(firstEmptySlot), Techniques.Flash, 500);

        }
    }



    private void setQuestionImage(ImageView imageView, String name) {

        Context context = getApplicationContext();
        String uri = "drawable/" + name;
        // Looks up a drawable named after the column-0 text; getIdentifier returns 0 when no such
        // drawable exists.
        int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());

        imageView.setImageResource(imageResource);

    }


    private void animateTileIn(TextView view) {
        animateViewWithDuration(view, Techniques.ZoomInUp, 300);
    }


    private void animateTileOut(TextView view) {
        animateViewWithDuration(view, Techniques.ZoomOutDown, 300);
    }


    private void prepareAnswer(String question) {


        // English names are used only when language is "en"; any other value uses the column-0
        // name.
        if (language.equalsIgnoreCase("en")){
            currentQuestion = englishNames.get(questionOrder.get(questionNumber));
        } else {
            currentQuestion = question;
        }

        correctChars = currentQuestion.toCharArray();

        // For "buah naga", Arrays.toString gives "[b, u, a, h,  , n, a, g, a]" and the regex
        // removes brackets, commas and whitespace, leaving "buahnaga". userChars is then sized to
        // match answerChars.
        correctAnswer = Arrays.toString(correctChars).replaceAll("\\[|]|,|\\s", "");
        correctAnswer = removeUnderscores(correctAnswer);

        answerChars = correctAnswer.toCharArray();
        userChars = new char[answerChars.length];

    }


    private void removeAnswerLetter(View view, int i) {

        try {
            // Only a filled slot responds; hinted slots are disabled and never call this.
            if (isSlotFilled(i)) {

                playSoundByName("press");
                animateTileIn(slotTiles[i]);
                enableView(slotTiles[i]);
                slotTiles[i] = null;
                // '?' marks a cleared position; giveHints then sees it as not matching and places
                // the correct letter there.
                userChars[i] = '?';

                TextView slot = (TextView) view;
                slot.setText("");

                // Recomputing lets the next tapped tile fill this gap if it is the earliest one.
                updateFirstEmptySlot();

            }

        } catch (Exception e) {
            logException(e);
        }

    }


    private boolean isSlotFilled(int i) {
        // A slot counts as filled whenever its text is non-empty.
        return !answerSlots.get(i).getText().toString().equalsIgnoreCase("");
    }


    // Takes an enabled tile showing the letter, or else a disabled one
    private TextView takeScrambleTile(String letter) {

        // The second pass runs only after the last tile is reached with no enabled match; it then
        // takes a disabled tile with the letter, such as one sitting in another slot. If no tile
        // matches at all, tile stays null.
        TextView tile = null;
        for (int i = 0; i < scrambleTiles.size(); i++) {

            tile = scrambleTiles.get(i);

            if (tile.isEnabled() && tile.getText().toString().equalsIgnoreCase(letter)) {
                break;
            } else if (i == scrambleTiles.size() - 1) {

                tile = null;

                for (TextView t : scrambleTiles) {

                    if (!t.isEnabled() && t.getText().toString().equalsIgnoreCase(letter)) {
                        tile = t;
                        break;
                    }
                }
            }
        }

        // The chosen tile is hidden and disabled so it can't be tapped again.
        animateTileOut(tile);
        disableView(tile);

        return tile;
    }
}
