/*
 * Shows a two-column grid of level cards for the game type named by the launching intent's
 * "gameType" extra ("guess", "quiz" or "match"), using one database row per level with its number,
 * unlocked flag and timer flag. onCreate reads the type and picks that type's image names.
 * loadLevels then adds a card per row, and card i takes the i-th image name. Locked cards are
 * greyed out, while unlocked cards call startLevel. startLevel launches the matching game with
 * level and timer extras once a player name is stored, and otherwise goes through
 * askNameThenStart, which saves a name and calls startLevel again.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.e.a.c;
import com.e.a.e;

import java.util.ArrayList;
import java.util.Arrays;

public class Level extends Basic{

    Typeface typeface;
    /**
     * Lowercased by loadLevelImages, then used as the query parameter in loadLevels; startLevel
     * receives it as an argument.
     */
    String gameType;
    LinearLayout leftColumn,rightColumn;
    /**
     * Indexed by cursor row position, not by level number.
     */
    ArrayList<String> imageNames;
    /**
     * True once the settings name is non-empty (loadPlayerName) or after either askNameThenStart
     * callback has stored a name; startLevel branches on it.
     */
    boolean nameSet;
    TextView titleText;


    /**
     * i is the cursor row position and selects the image name; level picks the column and becomes
     * the label and click argument.
     */
    private void addLevelCard(int i,final int level,boolean unlocked,final boolean timer) {

        // Odd levels go in the left column, even levels in the right one
        LinearLayout targetColumn = (level%2!=0?leftColumn:rightColumn);

        LinearLayout container = new LinearLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen._10sdp), 0, 0);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.rounded_table);
        container.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen._5sdp);
        container.setPadding(padding,padding,padding,padding);
        targetColumn.addView(container);

        AppCompatImageView imageView = new AppCompatImageView(this);
        // Width and height come from the same dimension, so the image is square.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.height_image_level_activity),getResources().getDimensionPixelOffset(R.dimen.height_image_level_activity));
        imageParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._5sdp));
        imageView.setLayoutParams(imageParams);
        setLevelImage(imageView,imageNames.get(i));
        container.addView(imageView);

        TextView textView = new TextView(this);
        textView.setText("Level "+level);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        float fontSize = getResources().getDimension(R.dimen.font_size_level_title_level_activity);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        container.addView(textView);

        // Locked cards get their click listener from lockLevel, which relies on the image having
        // been added as child 0 above.
        if(!unlocked){
            lockLevel(container);
        } else {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // level and timer are captured per card, so each card launches its own level.
                    startLevel(view,level,gameType,timer);
                }
            });
        }

    }


    /**
     * Runs for 150 ms, while startLevel launches after 100 ms, so the new screen opens before the
     * animation ends.
     */
    private void animateView(View view) {
        YoYo.with(Techniques.TakingOff).duration(150).repeat(0).playOn(view);
    }

    /**
     * Looks up a drawable id by name in this app's package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    private void setLevelImage(ImageView imageView , String name){
        Context context = getApplicationContext();
        String resourceName = "drawable/"+name;
        imageView.setImageResource(context.getResources().getIdentifier(resourceName, null, context.getPackageName()));
    }

    /**
     * The extra must be present, because loadLevelImages calls toLowerCase on it.
     */
    private void readGameType() {
        gameType = getIntent().getStringExtra("gameType");
    }

    /**
     * "guess" and "quiz" list 12 names each and "match" lists 6; any other type leaves the list
     * empty.
     */
    private void loadLevelImages() {
        // Lowercasing here normalises both the switch below and the query in loadLevels, which
        // runs afterwards.
        gameType = gameType.toLowerCase();
        imageNames = new ArrayList<>();
        switch(gameType){
            case "guess" :
                imageNames.addAll(Arrays.asList("pisang","singkong","jambu","jahe","belimbing","kacang_polong","melon","bawang_prei","tomat","bawang_merah","persik","asparagus"));
                break;
            case "quiz" :
                imageNames.addAll(Arrays.asList("apel","kentang","bluberi","bunga_kol","rambutan","kacang_hazel","kelapa","brokoli","kiwi","lada","buah_naga","artichoke"));
                break;
            case "match" :
                imageNames.addAll(Arrays.asList("jeruk","kubis","pepaya","paprika","markisa","seledri"));
                break;
        }
    }

    /**
     * Rows are used in query order, and row i takes imageNames.get(i), so a type needs at least as
     * many image names as level rows. unlocked and timer are integers where only 1 counts as true.
     */
    private void loadLevels() {
        readDatabase = dbHelper.getReadableDatabase();
        cursor = readDatabase.rawQuery("SELECT level,unlocked,timer FROM level where type=?", new String[]{gameType});
        for(int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            addLevelCard(i,cursor.getInt(0),cursor.getInt(1)==1,cursor.getInt(2)==1);
        }
        cursor.close();
    }


    /**
     * When nameSet is false, the name path sets it and calls back here, so the second call takes
     * the launch branch.
     */
    public void startLevel(final View view, final int level, final String gameType, final boolean timer){
        if(nameSet){
            animateView(view);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = null;
                    // Matching ignores case; "guess" or any other value opens GuessGame.
                    if(gameType.equalsIgnoreCase("quiz")){
                        intent = new Intent(Level.this, QuizGame.class);
                    } else if(gameType.equalsIgnoreCase("match")){
                        intent = new Intent(Level.this, MatchGame.class);
                    } else {
                        intent = new Intent(Level.this, GuessGame.class);
                    }
                    // The game screens receive these two extras under the keys "level" and
                    // "timer".
                    intent.putExtra("level", level);
                    intent.putExtra("timer",timer);
                    startActivity(intent);
                }
            }, 100);
        } else {
            askNameThenStart(view,gameType,level,timer);
        }
    }

    public void askNameThenStart(final View view, final String gameType, final int level , final boolean timer){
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
                        // The first character must be a letter, digit or umlaut letter, and later
                        // characters may also be spaces, so "Ana 2" passes while " Ana" and ""
                        // fail.
                        return s.matches("^[a-zA-Z0-9äöüÄÖÜ][a-zA-Z0-9äöüÄÖÜ ]*$");
                    }
                })
                .a(translateResource(R.string.dialog_askname_ok), new e.b_2() {
                    @Override
                    public void a(String s) {
                        // Trailing spaces pass the check above, so trimming is needed; runs of
                        // spaces collapse too, as "Ana   Budi " becomes "Ana Budi".
                        String dbName = s.trim().replaceAll(" +", " ");
                        // The update has no WHERE clause, so every settings row gets the name.
                        dbHelper.getWritableDatabase().execSQL("update settings set name=?", new Object[]{dbName});
                        nameSet=true;
                        startLevel(view,level,gameType,timer);
                    }
                })
                .h(R.color.fbutton_color_turquoise)
                .a(translateResource(R.string.dialog_askname_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing a non-empty placeholder makes loadPlayerName set nameSet to true
                        // on later visits.
                        dbHelper.getWritableDatabase().execSQL("update settings set name='anonim'");
                        // Set before calling startLevel so that call launches the game instead of
                        // returning here.
                        nameSet=true;
                        startLevel(view,level,gameType,timer);
                    }
                })
                .i(R.color.fbutton_color_asbestos)
                .a(false)
                .b();
    }

    // Greys out a locked level card and shows a dialog when it is tapped
    public void lockLevel(LinearLayout container) {
        Drawable background = container.getBackground();
        // MULTIPLY with gray darkens the drawable returned by getBackground in place before it is
        // set back.
        background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        container.setBackground(background);
        // Child 0 is the image, because addLevelCard adds it before the label.
        container.getChildAt(0).setAlpha(0.10f);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new c(Level.this, R.style.myAlertDialog)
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

    /**
     * Recreates dbHelper, then reads the name from the first settings row; this needs at least one
     * settings row with a non-null name.
     */
    public void loadPlayerName() {

        dbHelper.close();
        dbHelper=new DatabaseHelper(this);
        readDatabase = dbHelper.getReadableDatabase();
        cursor = readDatabase.rawQuery("SELECT name from settings", null);
        cursor.moveToFirst();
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
        initLanguage();
        setContentView(R.layout.activity_level);

        leftColumn = findViewById(R.id.levelColumnLeft);
        rightColumn = findViewById(R.id.levelColumnRight);

        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        titleText = findViewById(R.id.titleActivity);

        // readGameType must run before loadLevelImages, and both must run before loadLevels, which
        // uses gameType and imageNames.
        loadSettings();
        readGameType();
        loadLevelImages();

        // For "quiz" the layout's own title text is kept.
        if(gameType.equalsIgnoreCase("match")){
            titleText.setText(getString(R.string.level_match_activity_title));
        } else if(gameType.equalsIgnoreCase("guess")){
            titleText.setText(getString(R.string.level_guess_activity_title));
        }

        // Loaded before loadLevels because addLevelCard applies it to every label.
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/chewy.ttf");
        dbHelper.close();
        dbHelper = new DatabaseHelper(this);
        loadLevels();
        loadPlayerName();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes to the parent activity declared for this screen, and returning true consumes
            // the key.
            NavUtils.navigateUpFromSameTask(Level.this);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
