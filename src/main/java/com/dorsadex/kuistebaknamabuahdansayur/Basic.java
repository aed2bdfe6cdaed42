/*
 * Shared activity base that subclasses call for backgrounds, language, string helpers, random
 * numbers, cache cleanup and store rating. loadSettings reads the first row of the settings table,
 * then applies its background pattern and colour to backgroundImage and backgroundLayout, so a
 * subclass must assign both views before calling it. Language lives in the default shared
 * preferences under "lang" and "langSelected": initLanguage reads and rewrites them on start,
 * while changeLanguage overwrites them and relaunches the current activity. onTrimMemory deletes
 * the app cache directory under memory pressure while the app is running.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vdurmont.emoji.EmojiParser;

import java.io.File;
import java.util.Locale;
import java.util.Random;

@SuppressWarnings("deprecation")
public class Basic extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * Depth-first: every child is deleted before its parent, because a directory can only be
     * removed once it is empty; the boolean result of delete is ignored.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }

    /**
     * Assigned by subclasses; applyBackgroundColor dereferences it, so it must be set before that
     * call.
     */
    protected RelativeLayout backgroundLayout;
    protected ImageView backgroundImage;
    /**
     * Builds a resource path such as "drawable/stripes" and looks up its id in this package;
     * getIdentifier returns 0 when no drawable has that name.
     */
    public void setBackgroundPattern(String bgName) {

        // resolve the drawable resource by name and load it into the background image
        Context context = getApplicationContext();
        String bgPath = "drawable/"+bgName;
        int imageId = context.getResources().getIdentifier(bgPath, null, context.getPackageName());
        ImageLoader.with(this)
                .loadDrawable(imageId)
                .applyOptions(new ImageRequestOptions().centerCrop())
                .a(backgroundImage);

    }

    public String translateResource(int stringId) {
        return EmojiParser.parseToUnicode(getString(stringId));
    }

    //apply color background
    public void applyBackgroundColor(String color) {

        // Fallback for any unmatched name, so "red" leaves green sea; the name must be non-null,
        // since a switch on a null String throws NullPointerException.
        int colorId = R.color.fbutton_color_green_sea;

        switch (color) {

            case "green_sea":
                colorId = R.color.fbutton_color_green_sea;
                break;

            case "belize_hole":
                colorId = R.color.fbutton_color_belize_hole;
                break;

            case "alizarin":
                colorId = R.color.fbutton_color_alizarin;
                break;

            case "carrot":
                colorId = R.color.fbutton_color_carrot;
                break;

            case "wisteria":
                colorId = R.color.fbutton_color_wisteria;
                break;

            case "pomegranate":
                colorId = R.color.fbutton_color_pomegranate;
                break;

            case "asbestos":
                colorId = R.color.fbutton_color_asbestos;
                break;

            case "midnight_blue":
                colorId = R.color.fbutton_color_midnight_blue;
                break;

            case "my_pink":
                colorId = R.color.my_pink;
                break;

            case "my_blue":
                colorId = R.color.my_blue;
                break;

            case "my_green":
                colorId = R.color.my_green;
                break;

            case "my_chocolate":
                colorId = R.color.my_chocolate;
                break;

        }

        backgroundLayout.setBackgroundResource(colorId);

    }

    /**
     * loadSettings assigns cursor, dbHelper and readDatabase; subclasses share these fields.
     */
    protected Cursor cursor;
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase readDatabase;

    /**
     * Returns a value from 0 to max - 1, for example 0 to 3 for max 4; Random.nextInt throws
     * IllegalArgumentException when max is zero or negative.
     */
    public int getRandom(int max) {
        return randomBelow(max);
    }

    public String translate(String input) {
        return EmojiParser.parseToUnicode(input);
    }

    public int randomBelow(int max) {

        // A fresh Random is created on each call instead of being kept in a field.
        Random rand = new Random();
        return rand.nextInt(max);

    }

    public void changeLanguage (String lang) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Basic.this);
        SharedPreferences.Editor spEditor = preferences.edit();
        // clear() removes every other key in the default preferences, so only the two language
        // keys remain after apply.
        spEditor.clear();
        spEditor.putString("lang",lang);
        spEditor.putBoolean("langSelected",true);
        spEditor.apply();

        LocaleHelper.setLocale(Basic.this, lang);

        // Reuses the intent that started this activity, so the relaunched screen receives the same
        // extras.
        Intent intent = getIntent();
        // Zero-animation transitions around finish and startActivity make the restart show no
        // visible transition.
        overridePendingTransition(0,0);

        finish();

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        overridePendingTransition(0,0);
        startActivity(intent);

    }

    protected String underscoresToSpaces(String input) {
        return input.replace("_"," ");
    }

    protected String spacesToUnderscores(String input) {
        return input.replace(" ","_");
    }

    protected String removeUnderscores(String input) {
        return input.replace("_","");
    }

    /**
     * Expects at least one row in settings; with an empty table moveToFirst returns false and
     * getString would throw. Only the first row is used.
     */
    public void loadSettings() {
        dbHelper = new DatabaseHelper(this);
        readDatabase = dbHelper.getReadableDatabase();

        cursor = readDatabase.rawQuery("SELECT background_pattern,background_color from settings",null);

        cursor.moveToFirst();

        String bgPattern = cursor.getString(0);
        String bgColor = cursor.getString(1);

        cursor.close();

        // A failed pattern load is swallowed so the background colour below is still applied.
        try {
            setBackgroundPattern(bgPattern);
        } catch (Exception e) {

            //do nothing

        }

        applyBackgroundColor(bgColor);


    }

    /**
     * When the user has chosen a language, that choice is kept and reapplied. Otherwise the device
     * language, e.g. "en", is stored with langSelected false, so each later start follows the
     * device setting again.
     */
    public void initLanguage() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = preferences.getString("lang","");
        boolean langSelected = preferences.getBoolean("langSelected", false);

        SharedPreferences.Editor spEditor = preferences.edit();

        if(langSelected) {

            // Clearing then rewriting the same values also drops any other keys stored in these
            // preferences.
            spEditor.clear();
            spEditor.putString("lang",lang);
            spEditor.putBoolean("langSelected",true);
            spEditor.apply();

            LocaleHelper.setLocale(this, lang);
        } else {
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());

            spEditor.clear();
            spEditor.putString("lang",Locale.getDefault().getLanguage());
            spEditor.putBoolean("langSelected",false);
            spEditor.apply();
        }
    }

    @Override
    public void onTrimMemory(int level) {

        // Moderate and low fall through to the critical case, so all three running levels clear
        // the cache; any other level, such as background or UI-hidden, is ignored.
        switch (level) {

            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:

            case TRIM_MEMORY_RUNNING_CRITICAL:

                File dir = getCacheDir();
                // The cache directory itself is deleted too, not only its contents.
                deleteRecursive(dir);
                Log.d("ANDI MEMORI PENUH", "deleting cache");

                break;

        }

    }


    /**
     * Tries the store app's market: URI first; if no activity can handle it, startActivity throws,
     * and the catch opens the web store URL instead.
     */
    public void rate() {
        String marketLink = "market://details?id="+AppConfig.packageName;
        String webLink = AppConfig.playStoreUrl;
        Intent openMarket = new Intent(Intent.ACTION_VIEW);
        try {
            openMarket.setData(Uri.parse(marketLink));
            startActivity(openMarket);
        } catch (Exception e) {
            openMarket.setData(Uri.parse(webLink));
            startActivity(openMarket);
        }

    }


}
