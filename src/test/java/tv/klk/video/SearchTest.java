/*
 * Brings the app to the home page, clears windows over it, opens the search screen by its intent
 * action and moves focus down onto the keyboard; type then steers focus key by key, and the test
 * checks the results and opening one of them.
 */
package tv.klk.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen's keyboard types pinyin initials, the results are the titles they begin, OK opens one. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The keys in the order of the screen's six-column keyboard. */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        for (int i = 0; i < 300 && !app.current().getClass().getName().endsWith("HomePageActivity"); i++) {
            app.pass(100);
        }
        // the home page's interstitial advert runs out; windows left over it (the update offer) go with BACK
        app.pass(7000);
        for (int i = 0; i < 3 && app.focused() != null
                && app.focused().getRootView() != app.current().getWindow().getDecorView(); i++) {
            app.press("BACK");
        }
        // the search screen's action, as the app's links (klk://…) hand it on
        app.current().startActivity(new Intent("tv.klk.video.action.SEARCH").setPackage(app.current().getPackageName()));
        app.pass(3000);
        app.press("DPAD_DOWN");
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Moves over the keyboard to the key and presses OK. */
    private void type(char key) {
        // An index in KEYS gives row index / 6 and column index % 6; for example Q is 16, row 2,
        // column 4.
        int to = KEYS.indexOf(key);
        for (int i = 0; i < 12; i++) {
            // The focused key's label is re-read each round, so the next press is always chosen
            // from where focus really is; twelve presses cover the farthest pair, five rows and
            // five columns apart.
            int at = KEYS.indexOf(((TextView) app.focused().findViewById(R.id.tv_key)).getText().charAt(0));
            if (at == to) {
                break;
            }
            // Rows are matched first with UP or DOWN, then columns with LEFT or RIGHT; from A to Q
            // that is two DOWNs to M and four RIGHTs.
            app.press(to / 6 != at / 6 ? (to > at ? "DPAD_DOWN" : "DPAD_UP") : (to > at ? "DPAD_RIGHT" : "DPAD_LEFT"));
        }
        app.press("DPAD_CENTER");
        app.pass(2000);
    }

    @Test
    public void initialsShowTheTitlesTheyBegin() {
        type('Q');
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("青石巷") && texts.contains("晴空日记"));
        type('S');
        app.snapshot();
        texts = app.texts();
        // With Q and S typed the input shows QS, 青石巷 stays and 晴空日记 drops out.
        assertTrue(texts.toString(), texts.contains("QS") && texts.contains("青石巷"));
        assertFalse(texts.toString(), texts.contains("晴空日记"));
        // right along the row to the keyboard's right column, once more to the first result; OK opens its detail
        for (int i = 0; i < 6; i++) {
            app.press("DPAD_RIGHT");
        }
        app.press("DPAD_CENTER");
        app.pass(3000);
        assertTrue(app.current().getClass().getName(), app.current().getClass().getName().endsWith("NormalMpDetailActivity"));
        assertTrue(app.texts().toString(), app.texts().contains("青石巷"));
    }
}
