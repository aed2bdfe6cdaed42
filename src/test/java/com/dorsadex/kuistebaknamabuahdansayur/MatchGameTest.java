/*
 * Robolectric tests of the drag-and-drop match game, started at a given level with the timer off.
 * Cards carry a comma-separated content description: a name with underscores, then a drawable
 * name. Helpers use these parts to find each card's zone by comparing the name with the zone's
 * text view. drop() replays touch, drop and drag end against the activity's own listeners, and
 * playRound matches every visible card. Results are read from the game's fields, the on-screen
 * text, the shared database (where the name is set before each test) and the dialogs shown after
 * timed idles.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.ClipData;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchGameTest {

    /**
     * The index into this array is the zone index; dropZones uses the same index for the matching
     * zone.
     */
    private static final int[] TXT = {R.id.txtA, R.id.txtB, R.id.txtC, R.id.txtD};

    @Before
    public void storeName() {
        // The stored player name is what the highscore row is expected to carry.
        Ui.db().execSQL("update settings set name='Budi'");
    }

    // Job 1: a whole level 1 from the level list's intent
    @Test
    public void playsLevelOne() {
        MatchGame g = start(1);
        int hidden = 0;
        // At the start exactly one card is already hidden and placed in zone 1, and it is worth
        // the 10 points checked below.
        for (ImageView card : g.imageCards) {
            if (card.getVisibility() != View.VISIBLE) {
                hidden++;
                assertEquals(1, zone(g, card));
                assertEquals(picture(g, card), placed(g, 1));
            }
        }
        assertEquals(1, hidden);
        assertEquals(10, g.score);
        // Collects drawable names across all five rounds; 20 distinct names means 4 cards a round
        // and no repeats.
        Set<String> seen = new HashSet<>();
        for (int round = 1; round <= 5; round++) {
            for (ImageView card : g.imageCards) {
                seen.add(part(card, 1));
            }
            playRound(g);
            assertTrue(Ui.text(g.getWindow().getDecorView()).contains(
                    g.translate(g.getString(R.string.alert_match_done_text, round))));
            if (round < 5) {
                // Up to 2999 ms after the last match the next round is not shown yet; it appears 1
                // ms later.
                Ui.idle(2999);
                assertEquals(View.INVISIBLE, g.imageCards.get(0).getVisibility());
                Ui.idle(1);
            }
        }
        assertEquals(20, seen.size());
        // 20 matches at 10 points each at level 1.
        assertEquals(200, g.score);
        assertTrue(g.winnerSound.isPlaying());
        // completed 1, correct_count 20, highscore 200 for match level 1.
        assertEquals("1,20,200", sql("completed||','||correct_count||','||highscore from level where type='match' and level=1"));
        assertEquals("1", sql("unlocked from level where type='match' and level=2"));
        assertEquals("Budi,200", sql("name||','||score from highscore where type='match' and level=1"));
        // The end dialog waits 3000 ms; just before that, confetti is drawing and no dialog is up.
        Ui.idle(2999);
        assertNull(Ui.dialog());
        int[] drawn = {0};
        // This Canvas only counts rectangle and circle calls, which proves confetti draws without
        // rendering pixels.
        g.konfettiView.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                drawn[0]++;
            }

            @Override
            public void drawCircle(float x, float y, float r, Paint p) {
                drawn[0]++;
            }
        });
        assertTrue(drawn[0] > 0);
        Ui.idle(1);
        String dialog = Ui.text(Ui.dialog());
        for (String button : new String[] {"Next level", "Rest", "Share"}) {
            assertTrue(dialog.contains(button));
        }
    }

    // Job 2: back key asks; continue stays, quit goes to the match level list
    @Test
    public void backKeyAsksToQuit() {
        MatchGame g = start(1);
        Ui.back(g);
        Ui.click(Ui.dialog(), "Keep playing");
        assertFalse(Ui.dialog().isShowing());
        assertNull(shadowOf(g).getNextStartedActivity());
        Ui.back(g);
        Ui.click(Ui.dialog(), "Quit");
        assertEquals("match", Ui.next(g, Level.class).getIntent().getStringExtra("gameType"));
    }

    // Points: 10 a match at level 1, 5 more each level
    @Test
    public void pointsGrowWithLevel() {
        // Each match is worth 5 + 5 × level, and the score counts the preplaced match plus one
        // drop. For example, level 1 gives 2 × 10 = 20, and level 6 gives 2 × 35 = 70.
        for (int level = 1; level <= 6; level++) {
            MatchGame g = start(level);
            ImageView card = shownCard(g);
            assertTrue(drop(g, card, zone(g, card)));
            assertEquals(2 * (5 + 5 * level), g.score);
        }
    }

    // Penalties: a wrong drop names that zone's answer and costs the points, twice a round at most
    @Test
    public void wrongDropsCostPointsTwiceARound() {
        MatchGame g = start(1);
        ImageView card = shownCard(g);
        // The next zone in cyclic order, which is never the card's own zone.
        int other = (zone(g, card) + 1) % 4;
        // The expected alert quotes the answer text of the zone dropped on, in upper case.
        String alert = g.translate(g.getString(R.string.alert_match_wrong_text, txt(g, other).getText())).toUpperCase();
        for (int wrong = 1; wrong <= 3; wrong++) {
            assertFalse(drop(g, card, other));
            assertEquals(View.VISIBLE, card.getVisibility());
            assertTrue(Ui.text(g.getWindow().getDecorView()).contains(alert));
            // Starting from 10, the wrong drops give 0, then -10, then -10 again, because the
            // third penalty in a round is not taken.
            assertEquals(Math.max(10 - 10 * wrong, -10), g.score);
        }
        playRound(g);
        Ui.idle(3000);
        card = shownCard(g);
        // The round's matches bring the score to 20; a wrong drop in the new round costs 10 again,
        // so the penalty count starts over each round.
        assertFalse(drop(g, card, (zone(g, card) + 1) % 4));
        assertEquals(10, g.score);
    }

    // The drop's check: the name comes from the zone's row, the picture goes into the zone's first child
    @Test
    public void dropReadsTheZoneRow() {
        MatchGame g = start(1);
        ImageView card = shownCard(g);
        // Either 2 or 3, whichever is not the card's zone.
        int other = zone(g, card) == 2 ? 3 : 2;
        assertFalse(g.onDrag(txt(g, other), event(DragEvent.ACTION_DROP, card, false)));
        // Giving the zone the card's name turns a wrong drop into a right one, which shows the
        // check reads the zone's current text.
        txt(g, other).setText(part(card, 0).replace('_', ' '));
        assertTrue(drop(g, card, other));
        assertEquals(picture(g, card), placed(g, other));
        assertFalse(g.dropZones[other].isEnabled());
        // The preplaced 10 points plus this 10.
        assertEquals(20, g.score);
    }

    // Job 1 at the last level: continue shows the game end dialog, whose OK goes to the menu
    @Test
    public void lastLevelEndsTheGame() {
        // Starts the win count past the first win, so that Next level leads to the game end dialog
        // this test expects.
        Ui.db().execSQL("update count set win_count=1");
        MatchGame g = start(6);
        for (int round = 1; round <= 5; round++) {
            playRound(g);
            Ui.idle(3000);
        }
        // Share leaves the end dialog showing, which is why the next click can use it again.
        Ui.click(Ui.dialog(), "Share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(g).getNextStartedActivity().getAction());
        Ui.click(Ui.dialog(), "Next level");
        assertTrue(Ui.text(Ui.dialog()).contains(
                g.translate(g.getString(R.string.dialog_game_end_message, g.getString(R.string.match)))));
        Ui.click(Ui.dialog(), "OK");
        Ui.next(g, MainActivity.class);
    }

    // A mixed level whose UNION drops a duplicate plays the rounds its questions fill
    @Test
    public void fewerQuestionsFewerRounds() {
        // Makes row 40 duplicate an apple question; the level's UNION query drops it, and four
        // rounds are then enough to complete level 5.
        Ui.db().execSQL("update questions set question_image='apel',question_image_eng='apple',question_type='fruit' where id=40");
        MatchGame g = start(5);
        for (int round = 1; round <= 4; round++) {
            playRound(g);
            Ui.idle(3000);
        }
        assertEquals("1", sql("completed from level where type='match' and level=5"));
        assertTrue(Ui.text(Ui.dialog()).contains("Next level"));
    }

    private static String sql(String query) {
        // stringForQuery returns the first column of the first row; callers pass only the part
        // after select.
        return DatabaseUtils.stringForQuery(Ui.db(), "select " + query, null);
    }

    private static MatchGame start(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchGame.class);
        intent.putExtra("level", level);
        // The timer is off, so no countdown changes lives or score while the tests idle.
        intent.putExtra("timer", false);
        return Ui.start(MatchGame.class, intent);
    }

    private static String part(ImageView card, int i) {
        // Part 0 is the name with underscores and part 1 is the drawable name.
        return card.getContentDescription().toString().split(",")[i];
    }

    private static TextView txt(MatchGame g, int zone) {
        return g.findViewById(TXT[zone]);
    }

    private static int zone(MatchGame g, ImageView card) {
        int i = 0;
        // The comparison ignores case and turns underscores into spaces; if no zone matches, the
        // index runs past TXT and throws.
        while (!txt(g, i).getText().toString().equalsIgnoreCase(part(card, 0).replace('_', ' '))) {
            i++;
        }
        return i;
    }

    private static ImageView shownCard(MatchGame g) {
        int i = 0;
        // Throws IndexOutOfBoundsException if no card is visible.
        while (g.imageCards.get(i).getVisibility() != View.VISIBLE) {
            i++;
        }
        return g.imageCards.get(i);
    }

    private static int picture(MatchGame g, ImageView card) {
        // getIdentifier returns 0 for an unknown drawable name.
        return g.getResources().getIdentifier(part(card, 1), "drawable", g.getPackageName());
    }

    private static int placed(MatchGame g, int zone) {
        // A successful drop puts an ImageView as the zone's first child; its drawable's resource
        // id is compared with the card's.
        return shadowOf(((ImageView) g.dropZones[zone].getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static DragEvent event(int action, View card, boolean result) {
        // The clip data's text is the card's name part, and the local state is the card view
        // itself.
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(card).setResult(result)
                .setClipData(ClipData.newPlainText("value", part((ImageView) card, 0))).build();
    }

    // Touch, drop and drag end, as the platform delivers a drag onto a zone.
    private static boolean drop(MatchGame g, ImageView card, int zone) {
        g.onTouch(card, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        boolean dropped = g.onDrag(g.dropZones[zone], event(DragEvent.ACTION_DROP, card, false));
        // Drag end reports whether the drop was accepted, as the platform would.
        g.onDrag(g.dropZones[zone], event(DragEvent.ACTION_DRAG_ENDED, card, dropped));
        return dropped;
    }

    private static void playRound(MatchGame g) {
        // Iterates over a copy, so the loop is unaffected if a drop changes imageCards.
        for (ImageView card : new ArrayList<>(g.imageCards)) {
            if (card.getVisibility() == View.VISIBLE) {
                assertTrue(drop(g, card, zone(g, card)));
            }
        }
    }
}
