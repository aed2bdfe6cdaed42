/*
 * Runs one level of a drag-and-drop matching quiz. loadQuestions reads up to 20 image and answer
 * names for the level from the database and shuffles their order. setupRound then deals four of
 * them per round onto four draggable image cards and four answer labels. onTouch starts a drag
 * that carries the card's answer name, and onDrag compares that name at drop time with the label
 * beside the target zone, scoring through updateScore. The fields currentImageName,
 * matchesInRound, wrongCount, roundOffset and questionNumber carry state between these callbacks;
 * after four matches the next round is dealt after a delay, and after the last round
 * showLevelCompleteDialog saves the result.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;


public class MatchGame extends GameLogic implements View.OnDragListener,View.OnTouchListener {

    /**
     * Number of rows loaded for the level; loadQuestions uses it to cap maxRounds.
     */
    int questionCount;

    // dragged image view variable
    ImageView mainImage, dragImageA, dragImageB, dragImageC, dragImageD;
    // drop zone variable
    LinearLayout dropZoneA, dropZoneB, dropZoneC, dropZoneD, dropZones[];
    // answer text view variable
    TextView answerTextA, answerTextB, answerTextC, answerTextD;
    // rounds per level and offset of the current round in the question order
    int maxRounds=5,roundOffset=0;
    // points per correct match and per round
    int pointsPerMatch = 10,pointsPerRound = pointsPerMatch*4;
    /**
     * matchesInRound counts correct matches in the current round, including the one revealMatch
     * makes in round one, and a round ends when it reaches 4; wrongCount counts wrong drops so
     * updateScore can cap penalties.
     */
    int matchesInRound=0,wrongCount=0;

    /**
     * Starts at 5 and adds 5 once per loop step up to and including step level, so level 1 gives
     * 10, level 3 gives 20 (round worth 80) and level 12 gives 65; a level outside 1..12 never
     * hits the break and also gets 65.
     */
    private void computePoints(){
        pointsPerMatch=5;
        for(int i=1;i<=12;i++){
            pointsPerMatch+=5;
            if(i==level){break;}
        }
        pointsPerRound=pointsPerMatch*4;
    }

    // image names and answer names
    ArrayList<String> imageNames,answerNames;
    // array list of image view
    ArrayList<ImageView> imageCards;
    ArrayList<TextView> answerTexts;

    /**
     * currentImageName is set by onTouch or revealMatch and read in ACTION_DROP to fill the zone's
     * image, so a drop shows the card whose touch began the drag.
     */
    String currentImageName,currentAnswer;

    /**
     * Shuffled indices into imageNames and answerNames; each round reads four consecutive entries
     * of it.
     */
    ArrayList<Integer> questionOrder;

    // assign all view
    private void initViews(){
        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        loadSettings();

        mainImage = findViewById(R.id.image);
        dragImageA = findViewById(R.id.dragA);
        dragImageB = findViewById(R.id.dragB);
        dragImageC = findViewById(R.id.dragC);
        dragImageD = findViewById(R.id.dragD);

        dropZoneA = findViewById(R.id.dropA);
        dropZoneB = findViewById(R.id.dropB);
        dropZoneC = findViewById(R.id.dropC);
        dropZoneD = findViewById(R.id.dropD);

        answerTextA = findViewById(R.id.txtA);
        answerTextB = findViewById(R.id.txtB);
        answerTextC = findViewById(R.id.txtC);
        answerTextD = findViewById(R.id.txtD);

        konfettiView = findViewById(R.id.viewKonfetti);
    }

    // setup
    private void setupRound(){
        // Reset per round, so the four-match goal and the two-penalty cap both apply to each round
        // separately.
        matchesInRound=0;
        wrongCount=0;

        // acak posisi gambar
        Collections.shuffle(answerTexts);
        // The two lists are shuffled independently, so a card's position does not reveal its
        // label; index j still pairs card j and label j with the same question.
        Collections.shuffle(imageCards);

        String imgName,ansName;
        for (int j = 0; j < 4; j++) {
            // Round r reads shuffled positions roundOffset..roundOffset+3, so the rounds never
            // repeat a question; loadQuestions caps maxRounds at what the questions fill.
            imgName=imageNames.get(questionOrder.get(j+roundOffset));
            // With language "in" the label shows the image name itself; otherwise it shows the
            // English name column.
            if(language.equalsIgnoreCase("in")){
                ansName=imageNames.get(questionOrder.get(j+roundOffset));
            }else{
                ansName=answerNames.get(questionOrder.get(j+roundOffset));
            }

            setImageByName(imageCards.get(j),imgName);

            // Packs "answer,image" into the content description; onTouch and revealMatch split it
            // on the comma, so the names must hold no comma.
            imageCards.get(j).setContentDescription(ansName + "," + imgName);

            answerTexts.get(j).setText(underscoresToSpaces(ansName));
            // Listeners are attached only in round one; later rounds reuse them and instead
            // re-enable each zone, show the card again and hide the image the zone showed last
            // round.
            if(questionNumber==1){
                imageCards.get(j).setOnTouchListener(this);
                dropZones[j].setOnDragListener(this);
            } else {
                dropZones[j].setEnabled(true);
                imageCards.get(j).setVisibility(View.VISIBLE);
                dropZones[j].getChildAt(0).setVisibility(View.INVISIBLE);
            }
            animateViewWithRepeat(imageCards.get(j),Techniques.Bounce,1000,1);
            
        }

        // awal main : auto respon gambar pertama
        if(questionNumber==1){revealMatch();}
    }

    // buka soal pertama
    private void revealMatch(){
        // Gives the player a free first match in zone B: it finds the card whose answer equals
        // answerTextB's text and places its image there.
        ImageView imgAnswer=(ImageView)dropZones[1].getChildAt(0);
        disableView(dropZones[1]);

        String answer=spacesToUnderscores(answerTextB.getText().toString());

        // Labels show spaces while content descriptions keep underscores, so the label text is
        // converted back before comparing with desc[0]; the matched card is hidden and counted as
        // correct, leaving three drops for round one.
        for(int c=0;c<imageCards.size();c++){
            String[] desc = imageCards.get(c).getContentDescription().toString().split(",");
            if(desc[0].equalsIgnoreCase(answer)){
                imageCards.get(c).setVisibility(View.INVISIBLE);
                currentImageName=desc[1];
                setImageByName(imgAnswer,currentImageName);
                updateScore(true);
                break;
            }
        }
    }

    /**
     * The message is formatted with questionNumber, which still holds the round just finished
     * because it is advanced only after this call.
     */
    private void showMatchDoneAlert(){
        com.c.a.b_2.a(this)
                .a("YUHUU")
                .b(translate(getString(R.string.alert_match_done_text,questionNumber)))
                .c(R.drawable.chara_pisang)
                .a(2000L)
                .b(getResources().getColor(R.color.fbutton_color_green_sea))
                .a();
    }

    private void setImageByName(ImageView img,String imgName){
        Context context = getApplicationContext();
        String name = "drawable/"+imgName;
        // getIdentifier returns 0 when no drawable has that name.
        final int resourceId = context.getResources().getIdentifier(name, null, context.getPackageName());
        img.setImageResource(resourceId);
    }

    // score ketika udah jodoh
    private void updateScore(boolean betul){
        if(betul){
            matchesInRound+=1;
            score+=pointsPerMatch;
        }else{
            wrongCount+=1;
            // Only the first two wrong drops in a round cost points: at level 1 two wrongs cost
            // 20, and a third costs nothing.
            if(wrongCount<=2){
                score-=pointsPerMatch;
            }
        }
    }

    private void showWrongAlert(String answer){
        String ans=underscoresToSpaces(answer);
        com.c.a.b_2.a(this)
                .a(R.string.alert_match_wrong_title)
                .b(translate(getString(R.string.alert_match_wrong_text,ans)).toUpperCase())
                .c(R.drawable.chara_pisang)
                .b(getResources().getColor(R.color.fbutton_color_pomegranate))
                .a();
    }

    @Override
    public void shareScore(){
        String appName = getString(R.string.app_name);
        // Share text holds the current score, the app name and the store URL, passed through
        // translate before being sent to a chooser.
        String share = translate(getString(R.string.share_score,
                score,appName,AppConfig.playStoreUrl));
        String subject = translate(getString(R.string.share_subject,appName));

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    public void loadQuestions(){
        // pilih level soal

        readDatabase = databaseHelper.getReadableDatabase();
        // Levels 1 to 4 read their own questions; 5, 6, 11 and 12 mix two base levels; every other
        // level reads base level level-6.
        if(level<=4) {
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level="+level+" limit 20", null);
        }else if(level==5||level==6||level==11||level==12){
            int firstLevel,secondLevel;
            // Odd mixed levels (5, 11) mix levels 1 and 2; even ones (6, 12) mix levels 3 and 4.
            if(level%2!=0){
                firstLevel=1;
                secondLevel=2;
            }else{
                firstLevel=3;
                secondLevel=4;
            }
            // Takes the first 10 rows of one level and the last 10 by id of the other; UNION drops
            // duplicate rows, so the count can fall below 20.
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM"
                    +"(SELECT question_image,question_image_eng,question_type FROM questions where question_level="+firstLevel+" limit 10)"
                    +" UNION "
                    +"SELECT question_image,question_image_eng,question_type FROM"
                    +"(SELECT question_image,question_image_eng,question_type FROM questions where question_level="+secondLevel+" order by id desc limit 10)",
                    null);
        }else{
            // Maps 7 to 1, 8 to 2, 9 to 3 and 10 to 4.
            cursor = readDatabase.rawQuery("SELECT question_image,question_image_eng,question_type FROM questions where question_level="+(level-6)+" limit 20", null);
        }
        cursor.moveToFirst();

        imageNames = new ArrayList<>();
        answerNames = new ArrayList<>();
        // Column 0 is question_image, used as image name and Indonesian answer; column 1 is
        // question_image_eng, the English answer.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            imageNames.add(cursor.getString(0));
            answerNames.add(cursor.getString(1));
        }
        cursor.close();

        questionCount=imageNames.size();
        // A level plays only the rounds its questions fill.
        maxRounds=Math.min(maxRounds,questionCount/4);
        questionOrder = new ArrayList<>();
        for(int i=0;i<questionCount;i++){
            questionOrder.add(i);
        }
        // Shuffling indices rather than the names keeps imageNames and answerNames aligned by
        // index.
        Collections.shuffle(questionOrder);

        try {
            setupRound();
        }catch (Exception e){
        }
    }

    public void showLevelCompleteDialog(){
        try {
            showKonfetti();
        }catch (Exception ex){
        }
        // Highscore, level result and the analytics event are recorded right away, before the
        // delayed dialog appears.
        saveHighscore();
        saveLevelResult(true);
        logAnalyticsEvent("LEVEL_COMPLETED");
        // The dialog appears 3000 ms later; its buttons call shareScore, handleWin("next") and
        // handleWin("level").
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new com.e.a.d(MatchGame.this, R.style.myAlertDialog)
                        .d(R.color.fbutton_color_belize_hole)
                        .b(R.drawable.chara_nanas)

                        .b (translateResource(R.string.dialog_gamecomplete_title))
                        .a ((CharSequence) translate(getString(R.string.dialog_gamecomplete_message,level,score)))
                        .a (R.color.fbutton_color_pomegranate)

                        .a (translateResource(R.string.dialog_gamecomplete_share))
                        .o (R.color.fbutton_color_green_sea)
                        .a (false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareScore();
                            }
                        })

                        .a (translateResource(R.string.dialog_gamecomplete_continue), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleWin("next");
                            }
                        })
                        .m (R.color.fbutton_color_pomegranate)
                        .b (translateResource(R.string.dialog_gamecomplete_rest), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleWin("level");
                            }
                        })
                        .n (R.color.fbutton_color_asbestos)

                        .a (false)
                        .b ();
            }
        },3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language is loaded before setContentView and initViews so later translations use it.
        super.onCreate(savedInstanceState);
        loadLanguage();
        initLanguage();
        setContentView(R.layout.activity_match);
        initViews();
        // set game type
        gameType="match";
        loadPlayerName();

        // computePoints needs the level read here, and questionNumber must be 1 before
        // loadQuestions so setupRound attaches listeners and calls revealMatch.
        level = readLevelIntent();
        computePoints();
        questionNumber=1;

        // number of correct answer
        correctCount = 20;

        imageCards=new ArrayList<>();
        imageCards.addAll(Arrays.asList(dragImageA,dragImageB,dragImageC,dragImageD));

        // Drop zones are never shuffled; index 1 is zone B, which revealMatch fills.
        dropZones = new LinearLayout[4];
        dropZones[0]=dropZoneA;
        dropZones[1]=dropZoneB;
        dropZones[2]=dropZoneC;
        dropZones[3]=dropZoneD;

        answerTexts = new ArrayList<>();
        answerTexts.addAll(Arrays.asList(answerTextA,answerTextB,answerTextC,answerTextD));

        loadQuestions();
        loadSounds();
        if(useInterstitial){loadInterstitialAd();}
        analytics = FirebaseAnalytics.getInstance(this);
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        View dropZone;
        boolean result=false;
        // the dragged view
        View dragView = (View) event.getLocalState();

        switch (event.getAction()) {
            // Returning true for ACTION_DRAG_STARTED is what lets this zone receive the later
            // events of the drag, including ACTION_DROP and ACTION_DRAG_ENDED.
            case DragEvent.ACTION_DRAG_STARTED:
                result=true;
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                result=true;
                break;
            case DragEvent.ACTION_DROP:
                if(v==dropZoneA||v==dropZoneB||v==dropZoneC||v==dropZoneD){
                    // The clip text is the dragged card's answer name, put there by onTouch.
                    String draggedAnswer=event.getClipData().getItemAt(0).getText().toString();

                    ViewGroup parent;
                    try {
                        parent=(ViewGroup)v.getParent();
                        dropZone=v;
                    }catch (Exception ex){
                        // fall back to the first drop zone that is still enabled
                        parent=(ViewGroup)dropZones[0].getParent();
                        dropZone=v;
                        for(LinearLayout zone:dropZones){
                            if(zone.isEnabled()){
                                dropZone=zone;
                                parent=(ViewGroup)zone.getParent();
                                Toast.makeText(this,"KETANGKEP "+ex,Toast.LENGTH_LONG).show();
                                Log.d("KETANGKEP",String.valueOf(ex));
                                break;
                            }
                        }
                    }

                    // The expected answer is the text of the first child of the zone's parent; if
                    // that child is not a TextView, "a" is used as the expected answer.
                    View parentBtn=parent.getChildAt(0);
                    String answerDrop;
                    if(parentBtn instanceof TextView){
                        TextView txtAns=(TextView)parentBtn;
                        answerDrop=spacesToUnderscores(txtAns.getText().toString());
                    }else{
                        answerDrop="a";
                    }

                    // Clears the hover background set on ACTION_DRAG_ENTERED.
                    dropZone.setBackgroundResource(R.drawable.rounded_table_padding);

                    // result stays false on a wrong drop, so ACTION_DRAG_ENDED sees a failed drop
                    // and shows the card again.
                    result=false;
                    if(draggedAnswer.equalsIgnoreCase(answerDrop)){
                        ImageView imgAnswer=(ImageView)((ViewGroup)dropZone).getChildAt(0);
                        setImageByName(imgAnswer,currentImageName);
                        showView(imgAnswer);
                        animateViewWithDuration(imgAnswer,Techniques.Tada,1500);
                        dropZone.setEnabled(false);
                        playSoundByName("correct");
                        updateScore(true);
                        result=true;

                        // With five rounds, roundOffset moves 0, 4, 8, 12, 16; after round five
                        // the level is complete.
                        if(matchesInRound==4) {
                            showMatchDoneAlert();
                            if(questionNumber<maxRounds){
                                roundOffset+=4;
                                questionNumber+=1;
                                // Waits 3000 ms before dealing the next round.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            setupRound();
                                        }catch (Exception e){
                                            Log.d("FILLALL EXCEPTION",String.valueOf(e));
                                        }
                                    }
                                }, 3000);
                            }else{
                                winnerSound.start();
                                showLevelCompleteDialog();
                            }
                        }
                    }else{
                        playSoundByName("wrong");
                        // alert jawaban salah
                        showWrongAlert(answerDrop);
                        updateScore(false);
                    }

                }else {
                    result=false;
                }
                break;
            // Sent to every zone that accepted ACTION_DRAG_STARTED; getResult reports whether the
            // drop handler returned true.
            case DragEvent.ACTION_DRAG_ENDED:
                if (event.getResult()) {
                    if (dragView.getVisibility() == View.VISIBLE) {
                        // A successful drop hides the dragged card so it cannot be used again.
                        if(matchesInRound>0){dragView.setVisibility(View.INVISIBLE);}
                    }
                } else {
                    // A failed drop brings back the card that onTouch hid.
                    if (dragView.getVisibility() == View.INVISIBLE) {
                        dragView.setVisibility(View.VISIBLE);
                    }
                }
                result=true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                v.setBackgroundResource(R.drawable.rounded_table_padding_hover);
                result=true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                v.setBackgroundResource(R.drawable.rounded_table_padding);
                result=true;
                break;
            default:
                break;
        }
        return result;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reads the "answer,image" pair packed by setupRound.
        String[] text = view.getContentDescription().toString().split(",");
        currentImageName=text[1];
        currentAnswer=text[0];

        // The answer name goes into the clip for comparison at drop, and the view itself is passed
        // as local state so ACTION_DRAG_ENDED can change its visibility.
        ClipData data = ClipData.newPlainText("value", text[0]);
        // startDragAndDrop exists from API 24 on; older devices use startDrag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            view.startDragAndDrop(data, new ImageDragShadowBuilder(view), view, 0);
        }else{
            view.startDrag(data, new ImageDragShadowBuilder(view), view, 0);
        }

        // Hides the card while dragging so only its shadow shows; ACTION_DRAG_ENDED shows it again
        // if the drop fails.
        view.setVisibility(View.INVISIBLE);

        return true;
    }
}
