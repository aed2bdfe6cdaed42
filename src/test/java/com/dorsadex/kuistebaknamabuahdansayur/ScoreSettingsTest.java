/*
 * Robolectric tests that drive the app from its menu (MainActivity) to the Score and Settings
 * screens through the shared Ui helpers. They check the high-score table, the name change, the
 * background colour and pattern, the language switch and the back key. Results are read both from
 * the screens' views and from the app database, whose settings table is queried directly. Each
 * screen is reached as a user would reach it: start the menu, click a button by its shown text,
 * then build the activity the menu started from the intent it recorded.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreSettingsTest {

    @Before
    @After
    public void english() {
        // Runs both before and after each test, so no test starts in the locale another left
        // behind. language() relies on this, since it expects the English flag to be the current
        // one.
        Locale.setDefault(Locale.ENGLISH);
    }

    private static String setting(String column) {
        // The result of moveToFirst is not checked, so the settings table must already hold a row;
        // an empty cursor makes getString throw. The column name is pasted into the SQL, so only
        // the fixed names used by these tests should be passed.
        try (Cursor c = Ui.db().rawQuery("select " + column + " from settings", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static MainActivity menu() {
        return Ui.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity main = menu();
        // The button is found by its shown text in the current locale, so the string resource and
        // the label on screen must match.
        Ui.click(main.getWindow().getDecorView(), main.getString(button));
        // Ui.next asserts that the menu started this screen class and builds it from the very
        // intent the menu sent.
        return Ui.next(main, screen);
    }

    private static Settings settings() {
        return open(R.string.menu_settings, Settings.class);
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource id that a drawable was inflated from, so pictures are
        // compared by id rather than by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    // Job 1: each game's title, its 7 best scores highest first with names, "no score" without any.
    @Test
    public void highscores() {
        // Scores are stored as strings. The expected order 300, 100, 70, 50, 20, 10, 9 is numeric:
        // a text sort would put "9" first and "100" before "20". Of the nine scores only the seven
        // highest appear, so 5 and 1 are dropped.
        String[] scores = {"5", "10", "100", "20", "9", "50", "70", "1", "300"};
        for (String s : scores) {
            Ui.db().execSQL("insert into highscore(name,level,type,score) values(?,?,?,?)",
                    new Object[]{"p" + s, 1, "quiz", s});
        }
        Ui.db().execSQL("insert into highscore(name,level,type,score) values(?,?,?,?)",
                new Object[]{"Mia", 2, "match", "42"});
        Score score = open(R.string.menu_score, Score.class);
        String quiz = "";
        for (String s : new String[]{"300", "100", "70", "50", "20", "10", "9"}) {
            quiz += "p" + s + "\n" + s + "\n";
        }
        // Ui.text lists each TextView in view order. This gives each game's title, then a name
        // line and a score line per row, or the no-score text for guess, which has no rows.
        assertEquals(score.getString(R.string.quiz) + "\n" + quiz
                + score.getString(R.string.match) + "\nMia\n42\n"
                + score.getString(R.string.guess) + "\n" + score.getString(R.string.score_activity_no_score) + "\n",
                Ui.text(score.findViewById(R.id.tableLayout)));
    }

    private static String changeName(Settings s, String name) {
        // Moving the clock on 3 s first runs any delayed removals that fall due. An alert from the
        // previous attempt is then gone before the decor text is read. Without this, a lingering
        // success alert would make assertFalse(shown.contains(ok)) fail.
        Ui.idle(3000);
        s.nameInput.setText(name);
        Ui.click(s.getWindow().getDecorView(), s.getString(R.string.settings_change_name));
        return Ui.text(s.getWindow().getDecorView());
    }

    // Job 2: a good name is stored with the success alert, a bad one only shows the failure alert.
    @Test
    public void name() {
        Settings s = settings();
        String ok = s.translateResource(R.string.alert_changename_success_title);
        String failed = s.translateResource(R.string.alert_changename_failed_title);
        assertTrue(changeName(s, "Bob 2").contains(ok));
        assertEquals("Bob 2", setting("name"));
        // Both an empty name and one with a leading space must be rejected, and the stored name
        // stays "Bob 2" after each.
        for (String bad : new String[]{"", " Al"}) {
            String shown = changeName(s, bad);
            assertTrue(shown.contains(failed));
            assertFalse(shown.contains(ok));
            assertEquals("Bob 2", setting("name"));
        }
        // A freshly opened Settings screen fills its input from the stored name.
        assertEquals("Bob 2", settings().nameInput.getText().toString());
    }

    // Job 3: a swatch saves its key and paints the screen at once and the menu afterwards.
    @Test
    public void backgroundColour() {
        Settings s = settings();
        s.findViewById(R.id.alizarin).performClick();
        // Runs the work the click posted before the database and the background are read.
        Ui.idle(0);
        assertEquals("alizarin", setting("background_color"));
        int alizarin = s.getColor(R.color.fbutton_color_alizarin);
        assertEquals(alizarin, ((ColorDrawable) s.findViewById(R.id.container).getBackground()).getColor());
        // A new menu instance must read the saved key on start and show the same colour.
        assertEquals(alizarin, ((ColorDrawable) menu().findViewById(R.id.container).getBackground()).getColor());
    }

    // Job 4: the pattern pictures show; one tapped is saved and put behind this screen and the menu.
    @Test
    public void backgroundPattern() {
        Settings s = settings();
        LinearLayout patterns = s.findViewById(R.id.linearPattern);
        int[] res = {R.drawable.background_pisang_apel_ceri, R.drawable.background_nanas_beri_anggur,
                R.drawable.background_umbi_jagung_terong};
        for (int i = 0; i < 3; i++) {
            // The first three children of linearPattern must show these pictures in this order;
            // index 2 is the one tapped below.
            assertEquals(res[i], resId(((ImageView) patterns.getChildAt(i)).getDrawable()));
        }
        patterns.getChildAt(2).performClick();
        Ui.idle(0);
        assertEquals("background_umbi_jagung_terong", setting("background_pattern"));
        ImageView behind = s.findViewById(R.id.imgBackgroundPattern);
        assertEquals(res[2], resId(behind.getDrawable()));
        ImageView menuBehind = menu().findViewById(R.id.imgBackgroundPattern);
        assertEquals(res[2], resId(menuBehind.getDrawable()));
    }

    private static boolean highlighted(Activity a, int flag) {
        // Drawables loaded from the same resource share one ConstantState. Identity therefore
        // shows that the flag's background came from rounded_table_red.
        return a.findViewById(flag).getBackground().getConstantState()
                == a.getDrawable(R.drawable.rounded_table_red).getConstantState();
    }

    // Job 5: the current flag is highlighted and does nothing; the other one restarts in its language.
    @Test
    public void language() {
        Settings s = settings();
        assertTrue(highlighted(s, R.id.eng));
        assertFalse(highlighted(s, R.id.indo));
        s.findViewById(R.id.eng).performClick();
        // Clicking the flag already in use must neither start an activity nor finish the screen.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(s.isFinishing());
        s.findViewById(R.id.indo).performClick();
        // The choice is saved as "in" under the key "lang" in the default shared preferences, then
        // the screen finishes and starts itself again.
        assertEquals("in", PreferenceManager.getDefaultSharedPreferences(s).getString("lang", ""));
        assertTrue(s.isFinishing());
        Settings restarted = Ui.next(s, Settings.class);
        assertTrue(highlighted(restarted, R.id.indo));
        // The restarted screen must show this Indonesian text, which proves it was built in the
        // chosen language.
        assertNotNull(Ui.find(restarted.getWindow().getDecorView(), "Pengaturan"));
    }

    // Job 6: the back key on Score and on Settings goes up to the menu.
    @Test
    public void backGoesUp() {
        for (Activity a : new Activity[]{open(R.string.menu_score, Score.class), settings()}) {
            // Up.intent is static, so it is cleared each round. Otherwise the intent recorded for
            // Score would also satisfy the check for Settings.
            Ui.Up.intent = null;
            Ui.back(a);
            // The Up shadow records the intent instead of navigating, so the target class is read
            // from that record.
            assertEquals(MainActivity.class.getName(), Ui.Up.intent.getComponent().getClassName());
        }
    }
}
