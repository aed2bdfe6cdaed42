/*
 * Settings screen that lets the player change the display name, background color, background
 * pattern and language. onCreate inflates the layout, assigns the inherited backgroundLayout and
 * backgroundImage, loads the pattern thumbnails, calls loadSettings, highlights a language flag
 * and copies the stored name into the text field. The click handlers write the choice into the
 * single settings row with an UPDATE that has no WHERE clause, then apply it to the open screen
 * through the inherited applyBackgroundColor or setBackgroundPattern.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Locale;

public class Settings extends Basic {
    EditText nameInput;
    LinearLayout patternLayout;
    SQLiteDatabase settingsDatabase;
    /**
     * Built with the activity as context when the activity is constructed; the database file is
     * opened, and created or upgraded if needed, only on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    private void setRedBackground(View view){
        view.setBackgroundResource(R.drawable.rounded_table_red);
    }
    private void loadPatternImages(){
        // Child i of patternLayout receives res[i], so its first three children must be ImageViews
        // in this order.
        int res[] = {
                R.drawable.background_pisang_apel_ceri,
                R.drawable.background_nanas_beri_anggur,
                R.drawable.background_umbi_jagung_terong
        };
        for (int i = 0; i < res.length; i++) {
            ImageLoader.with(this)
                    .loadDrawable(res[i])
                    .a((ImageView) patternLayout.getChildAt(i));
        }
    }
    private void highlightCurrentFlag(){
        // "in" is Java's legacy code for Indonesian; the highlighted flag follows the device
        // locale, not the stored language column.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("in")) {
            setRedBackground(findViewById(R.id.indo));
        }else{
            setRedBackground(findViewById(R.id.eng));
        }
    }
    public void changeBackgroundColor(View v){
        // Each button id saves the color of the same name, for example green_sea saves
        // "green_sea", the seeded default; an id outside the list saves nothing but still gets the
        // animation.
        switch (v.getId()){
            case R.id.pomegranate:
                saveBackgroundColor("pomegranate");
            break;
            case R.id.alizarin:
                saveBackgroundColor("alizarin");
                break;
            case R.id.carrot:
                saveBackgroundColor("carrot");
                break;
            case R.id.asbestos:
                saveBackgroundColor("asbestos");
                break;
            case R.id.belize_hole:
                saveBackgroundColor("belize_hole");
                break;
            case R.id.green_sea:
                saveBackgroundColor("green_sea");
                break;
            case R.id.wisteria:
                saveBackgroundColor("wisteria");
                break;
            case R.id.midnight_blue:
                saveBackgroundColor("midnight_blue");
                break;

            case R.id.my_pink:
                saveBackgroundColor("my_pink");
                break;
            case R.id.my_chocolate:
                saveBackgroundColor("my_chocolate");
                break;
            case R.id.my_blue:
                saveBackgroundColor("my_blue");
                break;
            case R.id.my_green:
                saveBackgroundColor("my_green");
                break;

        }
        YoYo.with(Techniques.Swing)
                .duration(1000)
                .repeat(0)
                .playOn(v);
    }
    public void changeBackgroundPattern(View v){
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .repeat(0)
                .playOn(v);
        // Pattern names are "background_" plus a suffix, e.g. "background_nanas_beri_anggur",
        // matching the drawables in loadPatternImages and the seeded default.
        String pattern = "background_";
        switch (v.getId()){
            case R.id.pattern_pisang_apel_ceri:
                pattern += "pisang_apel_ceri";
                saveBackgroundPattern(pattern);
            break;
            case R.id.pattern_nanas_beri_anggur:
                pattern += "nanas_beri_anggur";
                saveBackgroundPattern(pattern);
            break;
            case R.id.pattern_umbi_jagung_terong:
                pattern += "umbi_jagung_terong";
                saveBackgroundPattern(pattern);
            break;
        }
    }
    public void changeName(View v){
        // The first character must be a letter, digit or umlaut and the rest may also be spaces,
        // so "Budi 2" passes while "" and " Budi" fail; a quote mark never passes, which keeps the
        // concatenated UPDATE well formed.
        if(nameInput.getText().toString().matches("^[a-zA-Z0-9äöüÄÖÜ][a-zA-Z0-9äöüÄÖÜ ]*$")){
            settingsDatabase = databaseHelper.getWritableDatabase();
            // Without a WHERE clause this rewrites every settings row; DatabaseHelper seeds
            // exactly one.
            settingsDatabase.execSQL("update settings set name='"+nameInput.getText().toString()+"'");

            // Both branches build the same chain, differing only in the title and text strings and
            // the color.
            com.c.a.b_2.a(Settings.this)
                    .a(translateResource(R.string.alert_changename_success_title))
                    .b(translateResource(R.string.alert_changename_success_text))
                    .c(R.drawable.chara_semangka)
                    .b(getResources().getColor(R.color.fbutton_color_green_sea))
                    .a();
        }else{
            com.c.a.b_2.a(Settings.this)
                    .a(translateResource(R.string.alert_changename_failed_title))
                    .b(translateResource(R.string.alert_changename_failed_text))
                    .c(R.drawable.chara_semangka)
                    .b(getResources().getColor(R.color.fbutton_color_pomegranate))
                    .a();
        }
    }
    public void flagClicked(View view){
        // Switches only when the device locale's language differs, so tapping the current flag
        // does nothing; an unexpected view id falls back to English and shows a toast.
        switch (view.getId()){
            case R.id.eng:
                if(!Locale.getDefault().getLanguage().equals("en")){
                    changeLanguage("en");
                }
                break;
            case R.id.indo:
                if(!Locale.getDefault().getLanguage().equals("in")){
                    changeLanguage("in");
                }
                break;
            default:
                changeLanguage("en");
                Toast.makeText(Settings.this, "CATCH THIS BUG", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    public void saveBackgroundColor(String color){
        color = color.toLowerCase();
        settingsDatabase = databaseHelper.getReadableDatabase();
        settingsDatabase.execSQL("update settings set background_color='"+color+"'");
        // Saves first, then applies, so the stored color and the screen agree.
        applyBackgroundColor(color);
    }
    public void saveBackgroundPattern(String pattern){
        pattern = pattern.toLowerCase();
        settingsDatabase = databaseHelper.getReadableDatabase();
        settingsDatabase.execSQL("update settings set background_pattern='"+pattern+"'");
        setBackgroundPattern(pattern);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_settings);
        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern);
        nameInput = findViewById(R.id.etChangeName);
        patternLayout = findViewById(R.id.linearPattern);
        loadPatternImages();
        loadSettings();
        highlightCurrentFlag();

        settingsDatabase = databaseHelper.getReadableDatabase();

        // Reads the first row; DatabaseHelper seeds its name as empty, so the field stays blank
        // until a name is saved.
        Cursor nameData = settingsDatabase.rawQuery("select name from settings", null);
        nameData.moveToFirst();

        String name = nameData.getString(0);

        if(!name.isEmpty()){
            nameInput.setText(name);
        }
        nameData.close();

        // Giving focus to this dummy view keeps nameInput from holding focus when the screen
        // opens.
        findViewById(R.id.dummyfocus).setFocusableInTouchMode(true);
        findViewById(R.id.dummyfocus).requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the parent activity through NavUtils and consumes the key; other keys keep
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
