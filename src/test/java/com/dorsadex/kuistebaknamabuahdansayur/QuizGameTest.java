package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizGameTest {

    private static final int[] CHOICES = {R.id.btnChoiceA, R.id.btnChoiceB, R.id.btnChoiceC, R.id.btnChoiceD};

    private Context app;
    private SQLiteDatabase db;

    @Before
    public void storeName() {
        app = RuntimeEnvironment.getApplication();
        db = Ui.db();
        db.execSQL("update settings set name='Budi'");
    }

    /** The intent Level builds for a card: level and the timer flag of its row. */
    private QuizGame quiz(int level) {
        boolean timer = rows("select timer from level where type='quiz' and level=" + level).equals("1");
        return Ui.start(QuizGame.class, new Intent(app, QuizGame.class).putExtra("level", level).putExtra("timer", timer));
    }

    /**
     * Checks that the four choices differ and one is right, then taps the right one or a wrong one;
     * gives the clock when taken.
     */
    private static long answer(QuizGame g, boolean right) {
        Set<String> shown = new HashSet<>();
        Button tap = null;
        for (int id : CHOICES) {
            Button b = g.findViewById(id);
            shown.add(b.getText().toString());
            if (b.getText().toString().equals(g.label) == right) {
                tap = b;
            }
        }
        assertEquals(4, shown.size());
        assertTrue(shown.contains(g.label));
        tap.performClick();
        long taken = SystemClock.uptimeMillis();
        Ui.idle(0);
        return taken;
    }

    private static void right(QuizGame g, int times) {
        for (int i = 0; i < times; i++) {
            until(answer(g, true) + 2100);
        }
    }

    /** Wrong answers until one comes at no lives left, with the chance roll given. */
    private static void lose(QuizGame g, boolean chance) {
        g.rewardEnabled = chance;
        for (int i = g.lives; i >= 0; i--) {
            answer(g, false);
            Ui.idle(2100);
        }
    }

    private QuizGame win(int level) {
        QuizGame g = quiz(level);
        right(g, g.count);
        Ui.idle(900);
        return g;
    }

    private static void until(long time) {
        Ui.idle(time - SystemClock.uptimeMillis());
    }

    /** The back key. Its quit dialog also keeps the timer of a game done with paused while later ones run. */
    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view).getText().toString();
    }

    /** Every row of the query, columns joined by ',' and rows by ';'. */
    private String rows(String sql) {
        StringBuilder all = new StringBuilder();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                all.append(i == 0 ? (c.isFirst() ? "" : ";") : ",").append(c.getString(i));
            }
        }
        c.close();
        return all.toString();
    }

    private String levelRow(int level) {
        return rows("select completed,correct_count,highscore from level where type='quiz' and level=" + level);
    }

    private String unlocked(int level) {
        return rows("select unlocked from level where type='quiz' and level=" + level);
    }

    // Job 1: play level 1 from the level list to its end.
    @Test
    public void playLevelFromTheList() {
        Level list = Ui.start(Level.class, new Intent(app, Level.class).putExtra("gameType", "quiz"));
        ((View) Ui.find(list.getWindow().getDecorView(), "Level 1").getParent()).performClick();
        Ui.idle(100);
        QuizGame g = Ui.next(list, QuizGame.class);
        assertEquals(app.getResources().getIdentifier(g.names.get(0), "drawable", app.getPackageName()),
                shadowOf(g.imageQuestion.getDrawable()).getCreatedFromResId());
        long tap = answer(g, true);
        assertEquals("10", g.scoreText.getText().toString());
        until(tap + 2000);
        assertEquals(1, g.questionNumber);
        until(tap + 2100);
        assertEquals("2", g.levelText.getText().toString());
        answer(g, false);
        assertEquals(1, g.lives);
        Ui.idle(2100);
        right(g, 17);
        tap = answer(g, true);
        assertEquals("1,19,190", levelRow(1));
        assertEquals("1", unlocked(2));
        assertEquals("Budi,1,quiz,190", rows("select name,level,type,score from highscore"));
        until(tap + 2900);
        assertNull(Ui.dialog());
        until(tap + 3000);
        assertTrue(Ui.text(Ui.dialog()).contains("You finished level 1 with 190 points!"));
    }

    // Job 2: game over saves without unlocking; retry starts the level again, rest goes to the list.
    @Test
    public void gameOverRetryAndRest() {
        QuizGame g = quiz(3);
        right(g, 1);
        lose(g, false);
        assertEquals("0,1,20", levelRow(3));
        assertEquals("0", unlocked(4));
        assertEquals("Budi,3,quiz,20", rows("select name,level,type,score from highscore"));
        assertTrue(Ui.text(Ui.dialog()).contains("Level 3 is over. You scored 20 points."));
        Ui.click(Ui.dialog(), "Retry");
        QuizGame again = Ui.next(g, QuizGame.class);
        assertEquals(3, again.getIntent().getIntExtra("level", 0));
        assertFalse(again.getIntent().getBooleanExtra("timer", true));
        lose(again, false);
        Ui.click(Ui.dialog(), "Rest");
        assertEquals("quiz", Ui.next(again, Level.class).getIntent().getStringExtra("gameType"));
    }

    // Job 3: level 7's timer: running out is a wrong answer, taps count only while it runs, it restarts.
    @Test
    public void timedLevel() {
        long start = SystemClock.uptimeMillis();
        QuizGame g = quiz(7);
        until(start + 5900);
        assertEquals(2, g.lives);
        until(start + 6300);
        assertEquals(1, g.lives);
        assertEquals("Time's up!", toast());
        answer(g, true);
        assertEquals(0, g.score);
        Ui.idle(2100);
        start = answer(g, true) + 2100;
        answer(g, false);
        assertEquals(40, g.score);
        assertEquals(1, g.lives);
        until(start + 5900);
        assertEquals(1, g.lives);
        until(start + 6300);
        assertEquals(0, g.lives);
    }

    // Job 4: second chance: yes plays the ad and goes on; an ad not ready ends the game; no ends it.
    @Test
    public void secondChance() {
        QuizGame g = quiz(1);
        lose(g, true);
        assertTrue(Ui.text(Ui.dialog()).contains("Second chance?"));
        Ui.click(Ui.dialog(), "Yes");
        assertTrue(toast().startsWith("You got another chance!"));
        assertEquals("4", g.levelText.getText().toString());
        lose(g, true);
        Ui.click(Ui.dialog(), "Yes");
        assertEquals("The video isn't ready yet. Sorry!", toast());
        assertTrue(Ui.text(Ui.dialog()).contains("Game over"));
        lose(quiz(1), true);
        Ui.click(Ui.dialog(), "No");
        assertTrue(Ui.text(Ui.dialog()).contains("Game over"));
        // The chance taken at the last question completes the level.
        g = quiz(1);
        right(g, g.count - 3);
        lose(g, true);
        Ui.click(Ui.dialog(), "Yes");
        assertEquals("1,17,170", levelRow(1));
        Ui.idle(3000);
        assertTrue(Ui.text(Ui.dialog()).contains("You finished level 1 with 170 points!"));
    }

    // Job 5: continue: the first win asks for a rating, later starts the next level with its timer;
    // the next win goes through the interstitial.
    @Test
    public void continueToTheNextLevel() {
        QuizGame g = win(6);
        Ui.click(Ui.dialog(), "Next level");
        assertEquals("1", rows("select win_count from count"));
        Ui.click(Ui.dialog(), "Later");
        QuizGame seventh = Ui.next(g, QuizGame.class);
        assertEquals(7, seventh.getIntent().getIntExtra("level", 0));
        assertTrue(seventh.getIntent().getBooleanExtra("timer", false));
        Ui.back(seventh);
        g = win(1);
        Ui.click(Ui.dialog(), "Next level");
        assertEquals("2", rows("select win_count from count"));
        Intent next = Ui.next(g, QuizGame.class).getIntent();
        assertEquals(2, next.getIntExtra("level", 0));
        assertFalse(next.getBooleanExtra("timer", true));
    }

    // Job 5: at 4 wins the rating asks (rate opens the store) unless the player has rated; rest goes to the list.
    @Test
    public void ratingAtFourWins() {
        db.execSQL("update count set win_count=3");
        QuizGame g = win(2);
        Ui.click(Ui.dialog(), "Next level");
        Ui.click(Ui.dialog(), "Rate now");
        assertEquals("market://details?id=com.dorsadex.kuistebaknamabuahdansayur",
                shadowOf(g).getNextStartedActivity().getDataString());
        assertEquals(3, Ui.next(g, QuizGame.class).getIntent().getIntExtra("level", 0));
        db.execSQL("update count set win_count=3, has_rated=1");
        g = win(3);
        Ui.click(Ui.dialog(), "Rest");
        assertEquals("4", rows("select win_count from count"));
        assertEquals("quiz", Ui.next(g, Level.class).getIntent().getStringExtra("gameType"));
    }

    // Job 5: after level 12, continue shows the game end dialog, whose OK goes to the menu.
    @Test
    public void lastLevelEndsTheGame() {
        db.execSQL("update count set win_count=5");
        QuizGame g = win(12);
        Ui.click(Ui.dialog(), "Next level");
        assertTrue(Ui.text(Ui.dialog()).contains("You finished every level of Quiz."));
        Ui.click(Ui.dialog(), "OK");
        Ui.next(g, MainActivity.class);
    }

    // Job 6: back key: continue stays, quit goes to the list; a timer pauses while it asks.
    @Test
    public void backKey() {
        QuizGame g = quiz(1);
        Ui.back(g);
        Ui.click(Ui.dialog(), "Keep playing");
        assertFalse(Ui.dialog().isShowing());
        assertNull(shadowOf(g).getNextStartedActivity());
        Ui.back(g);
        Ui.click(Ui.dialog(), "Quit");
        assertEquals("quiz", Ui.next(g, Level.class).getIntent().getStringExtra("gameType"));

        long start = SystemClock.uptimeMillis();
        QuizGame timed = quiz(8);
        until(start + 1000);
        Ui.back(timed);
        Ui.idle(10000);
        assertEquals(2, timed.lives);
        Ui.click(Ui.dialog(), "Keep playing");
        Ui.idle(3800);
        assertEquals(2, timed.lives);
        Ui.idle(500);
        assertEquals(1, timed.lives);
    }

    // Job 7: share the score from the game over dialog.
    @Test
    public void shareScore() {
        QuizGame g = quiz(2);
        right(g, 1);
        lose(g, false);
        Ui.click(Ui.dialog(), "Share");
        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 15 points in Fruit and Vegetable Quiz! \uD83C\uDF1F Can you beat me? " + AppConfig.playStoreUrl,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Play Fruit and Vegetable Quiz with me! \uD83C\uDF89", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Scoring: a right answer is worth 10 at level 1 and 5 more each level.
    @Test
    public void pointsPerLevel() {
        for (int level = 1; level <= 12; level++) {
            QuizGame g = quiz(level);
            long tap = answer(g, true);
            assertEquals("level " + level, String.valueOf(5 + 5 * level), g.scoreText.getText().toString());
            until(tap + 2100);
            Ui.back(g);
        }
    }

    // Questions: levels 1-4 their own 20; 5/11 and 6/12 the first 10 of level 1/3 and last 10 of 2/4; 7-10 level - 6.
    @Test
    public void questionsPerLevel() {
        for (int level = 1; level <= 12; level++) {
            QuizGame g = quiz(level);
            List<String> want = new ArrayList<>();
            if (level == 5 || level == 6 || level == 11 || level == 12) {
                int first = level % 2 == 1 ? 1 : 3;
                want.addAll(questions(first).subList(0, 10));
                want.addAll(questions(first + 1).subList(10, 20));
            } else {
                want.addAll(questions(level > 6 ? level - 6 : level));
            }
            List<String> got = new ArrayList<>();
            for (int i = 0; i < g.names.size(); i++) {
                got.add(g.names.get(i) + "/" + g.englishNames.get(i));
            }
            Collections.sort(want);
            Collections.sort(got);
            assertEquals("level " + level, want, got);
            Ui.back(g);
        }
    }

    private List<String> questions(int level) {
        List<String> all = new ArrayList<>();
        Collections.addAll(all, rows("select question_image||'/'||question_image_eng from questions where question_level=" + level + " order by id").split(";"));
        return all;
    }

    // Choices: every question of level 4 asks its name and offers the level's names, in the player's
    // language, underscores as spaces.
    @Test
    public void choicesInThePlayersLanguage() {
        Locale before = Locale.getDefault();
        try {
            for (String lang : new String[]{"en", "in"}) {
                Locale.setDefault(new Locale(lang));
                QuizGame g = quiz(4);
                List<String> shown = new ArrayList<>();
                for (String name : lang.equals("in") ? g.names : g.englishNames) {
                    shown.add(name.replace('_', ' '));
                }
                for (int q = 0; q < g.count; q++) {
                    assertEquals(shown.get(q), g.label);
                    for (int id : CHOICES) {
                        String text = ((Button) g.findViewById(id)).getText().toString();
                        assertTrue(lang + ": " + text, shown.contains(text));
                    }
                    until(answer(g, true) + 2100);
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    // Timer: none at levels 1-6; 6 s at level 7 down to 1.5 s at 12.
    @Test
    public void timerPerLevel() {
        int[] ms = {6000, 5000, 4000, 3000, 2000, 1500};
        for (int level = 1; level <= 12; level++) {
            long start = SystemClock.uptimeMillis();
            QuizGame g = quiz(level);
            if (level <= 6) {
                assertEquals(View.GONE, g.findViewById(R.id.linearTimer).getVisibility());
                until(start + 7000);
                assertEquals(2, g.lives);
                continue;
            }
            until(start + ms[level - 7] - 100);
            assertEquals("level " + level, 2, g.lives);
            until(start + ms[level - 7] + 300);
            assertEquals("level " + level, 1, g.lives);
            Ui.idle(2100);
            Ui.back(g);
        }
    }

    // Lives: each wrong answer takes one life icon, the second first; a wrong last answer with a life left completes the level.
    @Test
    public void lives() {
        QuizGame g = quiz(1);
        answer(g, false);
        Ui.idle(2100);
        assertEquals(0f, g.findViewById(R.id.life2).getAlpha(), 0f);
        assertEquals(1f, g.findViewById(R.id.life1).getAlpha(), 0f);
        right(g, g.count - 2);
        answer(g, false);
        Ui.idle(1000);
        assertEquals(0f, g.findViewById(R.id.life1).getAlpha(), 0f);
        assertEquals("1,18,180", levelRow(1));
        assertEquals("1", unlocked(2));
    }

    // Saving: the level row keeps the better correct count and highscore; each game adds a highscore row.
    @Test
    public void savingKeepsTheBest() {
        db.execSQL("update level set correct_count=5, highscore=100 where type='quiz' and level=2");
        QuizGame g = quiz(2);
        right(g, 6);
        lose(g, false);
        assertEquals("0,6,100", levelRow(2));
        assertEquals("Budi,2,quiz,90", rows("select name,level,type,score from highscore"));
    }
}
