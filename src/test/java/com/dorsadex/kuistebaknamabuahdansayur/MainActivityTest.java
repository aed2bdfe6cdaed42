/*
 * Robolectric tests of the main menu activity: each test starts a fresh activity from the app's
 * launch intent and presses menu buttons by their on-screen text. They check the labels and
 * background, the screens the buttons start, the credits dialog in two languages, the share and
 * rate intents, the back-key exit dialog and cache clearing on memory trims. Started activities
 * are read from the shadow's queue, and dialogs through the shared Ui helper.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.vdurmont.emoji.EmojiParser;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, used for its package manager and package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        // The package manager resolves the launch intent for this package, so the menu opens as
        // the launcher would open it.
        return Ui.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void click(MainActivity main, int text) {
        // Takes a string resource rather than text, so the label looked up under the container
        // follows the current locale.
        Ui.click(main.findViewById(R.id.container), main.getString(text));
    }

    // Job 1: the menu over a new install's colour and pattern
    @Test
    public void startShowsMenuOverSavedBackground() {
        MainActivity main = start();
        View root = main.findViewById(R.id.container);
        // Each title and button label must appear somewhere under the root container.
        for (int text : new int[] {R.string.app_name, R.string.quiz, R.string.match, R.string.guess, R.string.menu_score,
                R.string.menu_settings, R.string.menu_credits, R.string.menu_about, R.string.menu_share, R.string.menu_rate}) {
            assertNotNull(Ui.find(root, main.getString(text)));
        }
        // The cast needs the container's background to be a plain ColorDrawable; the colour must
        // match the green-sea resource.
        assertEquals(main.getColor(R.color.fbutton_color_green_sea), ((ColorDrawable) root.getBackground()).getColor());
        ImageView pattern = main.findViewById(R.id.imgBackgroundPattern);
        // getCreatedFromResId gives the resource the pattern drawable was loaded from.
        assertEquals(R.drawable.background_pisang_apel_ceri, shadowOf(pattern.getDrawable()).getCreatedFromResId());
    }

    // Job 2: each menu button starts its screen
    @Test
    public void menuButtonsStartTheirScreens() {
        MainActivity main = start();
        // Each row holds the label, the expected screen class and the expected gameType extra. A
        // null row passes because getStringExtra returns null for an absent extra.
        Object[][] buttons = {{R.string.quiz, Level.class, "quiz"}, {R.string.match, Level.class, "match"},
                {R.string.guess, Level.class, "guess"}, {R.string.menu_score, Score.class, null},
                {R.string.menu_settings, Settings.class, null}, {R.string.menu_about, About.class, null}};
        for (Object[] button : buttons) {
            click(main, (Integer) button[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals(button[2], started.getStringExtra("gameType"));
        }
    }

    // Job 3: the credits dialog, in English and then in the stored Indonesian
    @Test
    public void creditsNameAppVersionAndMaker() {
        MainActivity main = start();
        click(main, R.string.menu_credits);
        String credits = Ui.text(Ui.dialog());
        // English is expected first, before any language preference is stored.
        assertTrue(credits.startsWith("CREDITS\n" + main.getString(R.string.app_name) + " " + AppConfig.version + " by "));
        // commit writes synchronously, so the next click already reads the Indonesian setting.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("lang", "in").putBoolean("langSelected", true).commit();
        click(main, R.string.menu_credits);
        assertTrue(Ui.text(Ui.dialog()).startsWith("CREDITS\nKuis Tebak Nama Buah dan Sayur " + AppConfig.version + " oleh "));
    }

    // Job 4: share offers the app's text and subject
    @Test
    public void shareWrapsTextInChooser() {
        MainActivity main = start();
        click(main, R.string.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String name = main.getString(R.string.app_name);
        // The expected text is built the same way: the string is formatted with the app name and
        // store URL, then EmojiParser turns emoji aliases into Unicode.
        assertEquals(EmojiParser.parseToUnicode(main.getString(R.string.share_text, name, AppConfig.playStoreUrl)),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(EmojiParser.parseToUnicode(main.getString(R.string.share_subject, name)),
                send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Job 5: rate opens the store app, or its web page when no store app is there
    @Test
    public void rateOpensStoreOrWebLink() {
        MainActivity main = start();
        click(main, R.string.menu_rate);
        // The first tap expects the market URI, built from this app's package name.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreUrl));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a resolving activity; once checkActivities(true) is on,
        // starting an unresolved intent such as the market one throws ActivityNotFoundException.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        click(main, R.string.menu_rate);
        // After that failure, the second tap must fall back to the store web page.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    // Job 6: the back key asks before quitting
    @Test
    public void backKeyAsksBeforeQuitting() {
        MainActivity main = start();
        // A true return means the key was consumed rather than passed on to close the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = Ui.dialog();
        Ui.click(exit, main.getString(R.string.dialog_exit_cancel_button));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press opens a new dialog, so it is fetched again instead of reusing the
        // closed one.
        Ui.click(Ui.dialog(), main.getString(R.string.dialog_exit_quit_button));
        assertTrue(main.isFinishing());
    }

    // Job 8: a running trim level empties the cache folder, another leaves it
    @Test
    public void trimMemoryDeletesCacheAtRunningLevels() throws Exception {
        MainActivity main = start();
        // Three running trim levels should delete the cache; UI_HIDDEN is the control case that
        // must leave it in place.
        for (int level : new int[] {ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN}) {
            File cache = main.getCacheDir();
            // The file sits in a subfolder, so the cache folder only disappears if the deletion is
            // recursive.
            File file = new File(cache, "images/a.png");
            // mkdirs also recreates the cache folder itself after a previous pass deleted it.
            file.getParentFile().mkdirs();
            file.createNewFile();
            main.onTrimMemory(level);
            // The folder itself must be gone, not just emptied, at every level except UI_HIDDEN.
            assertEquals(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, cache.exists());
            assertEquals(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, file.exists());
        }
    }
}
