package com.dorsadex.kuistebaknamabuahdansayur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: screens started as the app starts them, the clock, dialogs and views. */
final class Ui {

    private Ui() {
    }

    /** Starts a screen with the host's sounds, as Launch does. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one started last, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Presses the back key and runs what it posts. */
    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    /** Keeps the intent that a screen goes up to, which the host does not carry out. */
    @Implements(Activity.class)
    public static class Up extends ShadowActivity {
        static Intent intent;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            intent = upIntent;
            return true;
        }
    }

    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view that shows the text and runs what the click posts. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle(0);
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text that the view and its children show, one a line. */
    static String text(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(text(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }
}
