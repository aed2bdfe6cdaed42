/*
 * Plays GuessGame under Robolectric. Each question shows a picture, and letter tiles are tapped
 * into answer slots and then checked. The helpers read the private questionOrder list through
 * reflection to find the current answer, tap the enabled tile for each missing letter, and press
 * check, so a test can solve any question without knowing its content. The tests cover a full
 * level and the last level, hints and the rewarded offer, the back key, points and hint counts per
 * level, answer checking, and which questions each level loads. start stores the name 'Budi', so
 * no name prompt appears, and the expected highscore row carries that name.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuessGameTest {

    // Job 1: spell every question of level 1, then level 12, whose continue ends the game
    @Test
    public void play() throws Exception {
        GuessGame g = start(1);
        // Tapping a letter fills the first slot and disables its tile. Clicking the slot clears it
        // and enables the tile again.
        String a = answer(g);
        TextView tile = tap(g, a.charAt(0));
        TextView slot = slots(g).get(0);
        assertEquals(a.substring(0, 1), slot.getText().toString());
        assertFalse(tile.isEnabled());
        click(slot);
        assertEquals("", slot.getText().toString());
        assertTrue(tile.isEnabled());

        // Level 1 scores 10 + 10 × 1 = 20 points a question, so 10 questions give the 200 that is
        // stored below.
        playLevel(g, 20, 10);
        Ui.idle(100);
        // Drawing the confetti view onto a bitmap canvas and finding any rect or circle paints
        // shows that the win effect is running.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        g.findViewById(R.id.viewKonfetti).draw(canvas);
        assertTrue(shadowOf(canvas).getRectPaintHistoryCount() + shadowOf(canvas).getCirclePaintHistoryCount() > 0);
        // A win stores a highscore row, marks the level completed with its score, and unlocks the
        // next level of the same game.
        assertEquals("Budi,200", query("select name,score from highscore where type='guess' and level=1"));
        assertEquals("1,200", query("select completed,highscore from level where type='guess' and level=1"));
        assertEquals("1", query("select unlocked from level where type='guess' and level=2"));
        // No dialog may show after idle(2800), and the level complete dialog appears only after a
        // further idle(100).
        Ui.idle(2800);
        assertNull(Ui.dialog());
        Ui.idle(100);
        assertTrue(Ui.text(Ui.dialog()).contains("Level complete!"));

        g = start(12);
        // Level 12 scores 10 + 10 × 12 = 130 a question across all 20 of its questions.
        playLevel(g, 130, 20);
        Ui.idle(3000);
        // Level 12 has no next level, so "Next level" and then "Later" end on the final "You did
        // it!" dialog.
        Ui.click(Ui.dialog(), "Next level");
        Ui.click(Ui.dialog(), "Later");
        assertTrue(Ui.text(Ui.dialog()).contains("You did it!"));
    }

    // Job 2: the hints button fills right letters once a question; at 0 the rewarded ad offers 2 more
    @Test
    public void hints() throws Exception {
        GuessGame g = start(1);
        View button = g.findViewById(R.id.btnHints);
        TextView left = g.findViewById(R.id.hintsIndicator);
        // Level 1 starts with 5 hints. Each use counts down and disables the button until the
        // question is solved and the next one is shown.
        for (int h = 4; h >= 0; h--) {
            click(button);
            assertEquals("x" + h, left.getText().toString());
            assertFalse(button.isEnabled());
            assertTrue(hinted(g) > 0);
            solve(g);
            Ui.idle(1500);
        }
        // At zero the button is enabled again, because a click now offers the rewarded ad instead
        // of a hint.
        assertTrue(button.isEnabled());
        click(button);
        assertTrue(Ui.text(Ui.dialog()).contains("Out of hints"));
        Ui.click(Ui.dialog(), "No");
        assertEquals("x0", left.getText().toString());
        // Declining the offer fills no letters and leaves the count at x0.
        assertEquals(0, hinted(g));
        click(button);
        Ui.click(Ui.dialog(), "Yes");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You got 2 more hints!"));
        assertEquals("x2", left.getText().toString());
        click(button);
        assertEquals("x1", left.getText().toString());
        assertTrue(hinted(g) > 0);
    }

    // Job 3: the back key asks; continue stays, quit goes to the guess level list
    @Test
    public void backKey() {
        GuessGame g = start(1);
        Ui.back(g);
        Ui.click(Ui.dialog(), "Keep playing");
        assertFalse(Ui.dialog().isShowing());
        assertFalse(g.isFinishing());
        assertNull(shadowOf(g).getNextStartedActivity());
        Ui.back(g);
        Ui.click(Ui.dialog(), "Quit");
        assertEquals("guess", Ui.next(g, Level.class).getIntent().getStringExtra("gameType"));
    }

    // Points: 20 at level 1, +10 a level, half after a hint; hints: 2 to 5 letters by length, 5 or 8 above level 8
    @Test
    public void pointsAndHintsByLevel() throws Exception {
        for (int level = 1; level <= 12; level++) {
            GuessGame g = start(level);
            // For example, level 3 gives 40 points, a hinted answer gives half, so 20, and the
            // total is 60. Levels 9 to 12 start with 8 hints instead of 5.
            int points = 10 + 10 * level;
            int hints = level > 8 ? 8 : 5;
            TextView left = g.findViewById(R.id.hintsIndicator);
            assertEquals("x" + hints, left.getText().toString());
            solve(g);
            assertEquals(points, g.score);
            Ui.idle(1500);
            click(g.findViewById(R.id.btnHints));
            assertEquals("x" + (hints - 1), left.getText().toString());
            // Underscores are left out because they take no visible slot. A 7-letter answer must
            // have 3 letters filled by the hint.
            int n = answer(g).replace("_", "").length();
            assertEquals(n < 6 ? 2 : n < 8 ? 3 : n < 10 ? 4 : 5, hinted(g));
            solve(g);
            assertEquals(points + points / 2, g.score);
        }
    }

    // Answer check: an empty slot flashes and scores nothing, wrong shows the wrong alert, case is ignored
    @Test
    public void answerCheck() throws Exception {
        GuessGame g = start(1);
        String a = answer(g);
        View check = g.findViewById(R.id.btnCheck);
        tap(g, a.charAt(0));
        check.performClick();
        // Runs only eight main-looper tasks, so the flash on the empty slot is still in progress
        // when the alpha values are read.
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Slot 1 is empty and flashing, while the filled slot 0 keeps full alpha.
        assertTrue(slots(g).get(1).getAlpha() < 1);
        assertEquals(1f, slots(g).get(0).getAlpha(), 0);
        assertEquals(0, g.score);
        Ui.idle(500);
        click(slots(g).get(0));
        // The letters are typed in reverse order to build a wrong answer.
        for (char c : new StringBuilder(a).reverse().toString().toCharArray()) {
            tap(g, c);
        }
        click(check);
        assertNotNull(Ui.find(g.getWindow().getDecorView(), "Wrong!"));
        assertEquals(0, g.score);
        for (TextView slot : slots(g)) {
            click(slot);
        }
        // After every slot is cleared, the tiles are shown in upper case. The answer still scores
        // the full 20, so the check ignores case.
        for (TextView tile : tiles(g)) {
            tile.setText(tile.getText().toString().toUpperCase());
        }
        solve(g);
        assertEquals(20, g.score);
    }

    // Levels 1-8: question_level ceil(level/2), odd the first 10 by id, even the last 10; 9-12: level-8, all 20
    @Test
    public void questionsByLevel() {
        for (int level = 1; level <= 12; level++) {
            GuessGame g = start(level);
            List<String> rows = new ArrayList<>();
            Cursor c = Ui.db().rawQuery(
                    "select question_image,question_image_eng from questions where question_level=? order by id",
                    new String[]{String.valueOf(level <= 8 ? (level + 1) / 2 : level - 8)});
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "/" + c.getString(1));
            }
            c.close();
            if (level <= 8) {
                rows = level % 2 == 1 ? rows.subList(0, 10) : rows.subList(rows.size() - 10, rows.size());
            }
            List<String> loaded = new ArrayList<>();
            for (int i = 0; i < g.names.size(); i++) {
                loaded.add(g.names.get(i) + "/" + g.englishNames.get(i));
            }
            // Both lists are sorted so the comparison ignores the order in which the game loaded
            // them.
            Collections.sort(rows);
            Collections.sort(loaded);
            assertEquals(level <= 8 ? 10 : 20, loaded.size());
            assertEquals(rows, loaded);
        }
    }

    /**
     * The timer is off, so no countdown interferes with the fixed waits in the tests.
     */
    private static GuessGame start(int level) {
        Context app = RuntimeEnvironment.getApplication();
        Ui.db().execSQL("update settings set name='Budi'");
        return Ui.start(GuessGame.class, new Intent(app, GuessGame.class).putExtra("level", level).putExtra("timer", false));
    }

    private static void playLevel(GuessGame g, int points, int questions) throws Exception {
        ImageView image = g.findViewById(R.id.imgQuestion);
        ViewGroup box = g.findViewById(R.id.fillContainer);
        for (int q = 1; q <= questions; q++) {
            // The question counter starts at 1 for the first question.
            assertEquals(q, g.questionNumber);
            String a = answer(g);
            int picture = g.getResources().getIdentifier(g.names.get(row(g)), "drawable", g.getPackageName());
            assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
            for (TextView tile : tiles(g)) {
                assertEquals(1, tile.length());
            }
            assertEquals(a.length(), box.getChildCount());
            // The answer box holds one child per character, but underscores are hidden, so the
            // visible slots equal the answer length without them.
            assertEquals(a.replace("_", "").length(), slots(g).size());
            solve(g);
            assertEquals(points * q, g.score);
            // The next question must not have appeared after idle(1499), and it must appear after
            // idle(1) more.
            Ui.idle(1499);
            assertEquals(q, g.questionNumber);
            Ui.idle(1);
        }
        assertEquals(questions, g.questionNumber);
    }

    @SuppressWarnings("unchecked")
    private static int row(GuessGame g) throws Exception {
        Field order = GuessGame.class.getDeclaredField("questionOrder");
        order.setAccessible(true);
        // questionNumber counts from 1, so the current row is entry questionNumber - 1 of the
        // shuffled order.
        return ((List<Integer>) order.get(g)).get(g.questionNumber - 1);
    }

    private static String answer(GuessGame g) throws Exception {
        // The answer follows the game's language: English names when it is "en", the other list
        // otherwise.
        return ("en".equalsIgnoreCase(g.language) ? g.englishNames : g.names).get(row(g));
    }

    /**
     * The scramble area holds rows of tiles. Their children are flattened here in row order.
     */
    private static List<TextView> tiles(GuessGame g) {
        List<TextView> all = new ArrayList<>();
        ViewGroup rows = g.findViewById(R.id.scramble);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                all.add((TextView) row.getChildAt(j));
            }
        }
        return all;
    }

    /**
     * Only visible children count as slots, because hidden children stand for underscores.
     */
    private static List<TextView> slots(GuessGame g) {
        List<TextView> all = new ArrayList<>();
        ViewGroup box = g.findViewById(R.id.fillContainer);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
                all.add((TextView) box.getChildAt(i));
            }
        }
        return all;
    }

    // Counts the filled slots, each of which must hold the answer's letter.
    private static int hinted(GuessGame g) throws Exception {
        String a = answer(g).replace("_", "");
        List<TextView> slots = slots(g);
        int filled = 0;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).length() > 0) {
                // Slot i must hold letter i of the answer without underscores, in either case.
                assertTrue(slots.get(i).getText().toString().equalsIgnoreCase(a.substring(i, i + 1)));
                filled++;
            }
        }
        return filled;
    }

    /**
     * Picks the first enabled tile showing the letter, ignoring case, so a tile that is already
     * used is never tapped twice.
     */
    private static TextView tap(GuessGame g, char letter) {
        for (TextView tile : tiles(g)) {
            if (tile.isEnabled() && tile.getText().toString().equalsIgnoreCase(String.valueOf(letter))) {
                click(tile);
                return tile;
            }
        }
        fail("no tile shows " + letter);
        return null;
    }

    /**
     * Only empty slots are filled, so letters already placed by a hint stay where they are.
     */
    private static void solve(GuessGame g) throws Exception {
        String a = answer(g).replace("_", "");
        List<TextView> slots = slots(g);
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).length() == 0) {
                tap(g, a.charAt(i));
            }
        }
        click(g.findViewById(R.id.btnCheck));
    }

    private static void click(View view) {
        view.performClick();
        Ui.idle(0);
    }

    /**
     * Returns the first row's columns joined by commas, and fails if the query returns no row.
     */
    private static String query(String sql) {
        Cursor c = Ui.db().rawQuery(sql, null);
        assertTrue(c.moveToFirst());
        StringBuilder row = new StringBuilder(c.getString(0));
        for (int i = 1; i < c.getColumnCount(); i++) {
            row.append(',').append(c.getString(i));
        }
        c.close();
        return row.toString();
    }
}
