/*
 * Drives the shared Level screen under Robolectric, reaching it from MainActivity through the
 * quiz, match and guess buttons. It checks the card lists and titles, the greyed locked cards, the
 * name prompt before the first game, the started game with its level and timer extras, and the
 * back key. open clicks the game's button by its label and returns the Level screen that was
 * started. tap clicks a card, waits 300 so the delayed launch has run, and returns the started
 * intent or null. GAMES and COUNTS are parallel arrays: quiz has 12 levels, match 6 and guess 12.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    private static final int[] GAMES = {R.string.quiz, R.string.match, R.string.guess};
    private static final int[] COUNTS = {12, 6, 12};

    private static String storedName() {
        Cursor cursor = Ui.db().rawQuery("SELECT name FROM settings", null);
        cursor.moveToFirst();
        String name = cursor.getString(0);
        cursor.close();
        return name;
    }

    private static Level open(int game) {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.click(main.getWindow().getDecorView(), main.getString(game));
        return Ui.next(main, Level.class);
    }

    private static ViewGroup card(Level level, int n) {
        // A card is found through its "Level n" label, whose parent is the clickable container.
        return (ViewGroup) Ui.find(level.getWindow().getDecorView(), "Level " + n).getParent();
    }

    private static Intent tap(Level level, int n) {
        card(level, n).performClick();
        Ui.idle(300);
        return shadowOf(level).getNextStartedActivity();
    }

    /**
     * Searches the dialog's view tree depth first and returns the first EditText it finds, or
     * null.
     */
    private static EditText input(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = input(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Job 1: the list of each game, its cards and its title.
    @Test
    public void listsTheLevelsOfEachGame() {
        int[] titles = {R.string.level_quiz_activity_title, R.string.level_match_activity_title, R.string.level_guess_activity_title};
        for (int g = 0; g < GAMES.length; g++) {
            Level level = open(GAMES[g]);
            assertEquals(level.getString(titles[g]), ((TextView) level.findViewById(R.id.titleActivity)).getText().toString());
            LinearLayout left = level.findViewById(R.id.levelColumnLeft);
            LinearLayout right = level.findViewById(R.id.levelColumnRight);
            assertEquals(COUNTS[g], left.getChildCount() + right.getChildCount());
            for (int n = 1; n <= COUNTS[g]; n++) {
                // Cards alternate between the two columns: odd levels go left and even levels go
                // right. For example, level 5 is child 2 of the left column.
                ViewGroup card = (ViewGroup) (n % 2 == 1 ? left : right).getChildAt((n - 1) / 2);
                assertNotNull(((ImageView) card.getChildAt(0)).getDrawable());
                assertEquals("Level " + n, ((TextView) card.getChildAt(1)).getText().toString());
            }
        }
    }

    // Job 2: a locked card is greyed and only tells that it is locked.
    @Test
    public void lockedCardShowsTheLockedDialog() {
        Level level = open(R.string.quiz);
        // On a fresh database only level 1 is unlocked, so level 2's image is faded to 0.1.
        assertEquals(1f, card(level, 1).getChildAt(0).getAlpha(), 0.001f);
        assertEquals(0.1f, card(level, 2).getChildAt(0).getAlpha(), 0.001f);
        // The locked card starts nothing, even after the wait in tap.
        assertNull(tap(level, 2));
        assertTrue(Ui.dialog().isShowing());
        assertTrue(Ui.text(Ui.dialog()).contains(level.getString(R.string.dialog_level_locked_message)));
    }

    // Job 3: the name dialog checks, tidies and stores the name; "no" stores anonim; a stored name asks nothing.
    @Test
    public void asksForTheNameBeforeTheFirstGame() {
        Level level = open(R.string.quiz);
        card(level, 1).performClick();
        Ui.idle(0);
        Dialog dialog = Ui.dialog();
        EditText name = input(dialog.getWindow().getDecorView());
        String ok = level.getString(R.string.dialog_askname_ok);
        // An empty name and a name with a leading space are both rejected. The error appears on
        // the field and the dialog stays open.
        for (String bad : new String[]{"", " Budi"}) {
            name.setText(bad);
            Ui.click(dialog, ok);
            assertEquals(level.getString(R.string.dialog_askname_error_message), String.valueOf(name.getError()));
            assertTrue(dialog.isShowing());
        }
        assertNull(shadowOf(level).getNextStartedActivity());
        // Runs of spaces collapse and trailing spaces go, so the stored name is "Budi Sari".
        name.setText("Budi   Sari  ");
        Ui.click(dialog, ok);
        Ui.idle(300);
        assertFalse(dialog.isShowing());
        assertEquals("Budi Sari", storedName());
        assertEquals(QuizGame.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());

        // Clearing the name makes the next screen prompt again, and this time the skip button is
        // used.
        Ui.db().execSQL("UPDATE settings SET name=''");
        level = open(R.string.quiz);
        card(level, 1).performClick();
        Ui.idle(0);
        Ui.click(Ui.dialog(), level.getString(R.string.dialog_askname_no));
        Ui.idle(300);
        assertEquals("anonim", storedName());
        assertNotNull(shadowOf(level).getNextStartedActivity());

        // Keeps the latest dialog so the check after the tap can show that no new prompt opened
        // once a name is stored.
        dialog = Ui.dialog();
        level = open(R.string.quiz);
        assertNotNull(tap(level, 1));
        assertSame(dialog, Ui.dialog());
    }

    // Job 4: the list's game starts with the level and the level's timer flag.
    @Test
    public void startsTheListsGameWithLevelAndTimer() {
        // Every level is unlocked and a name is stored, so each tap launches at once.
        Ui.db().execSQL("UPDATE level SET unlocked=1");
        Ui.db().execSQL("UPDATE settings SET name='Ani'");
        Class<?>[] screens = {QuizGame.class, MatchGame.class, GuessGame.class};
        for (int g = 0; g < GAMES.length; g++) {
            Level level = open(GAMES[g]);
            // Levels 6 and 7 are tried in each list. Only quiz level 7 is timed.
            for (int n = 6; n <= Math.min(7, COUNTS[g]); n++) {
                boolean timed = g == 0 && n == 7;
                Intent started = tap(level, n);
                assertEquals(screens[g].getName(), started.getComponent().getClassName());
                assertEquals(n, started.getIntExtra("level", 0));
                // The default is the opposite of the expected value, so a missing timer extra
                // fails the check.
                assertEquals(timed, started.getBooleanExtra("timer", !timed));
            }
        }
    }

    // Job 5: back goes up to the menu.
    @Test
    public void backGoesUpToTheMenu() {
        Level level = open(R.string.quiz);
        // Cleared first so the check reads only the intent produced by this back press.
        Ui.Up.intent = null;
        assertTrue(level.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), Ui.Up.intent.getComponent().getClassName());
    }
}
