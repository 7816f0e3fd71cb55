/*
 * Starts the app, walks the home page to the live tab and clears the layer over the player, then
 * checks channel switching against the test server's request log and the persistence of the
 * picture ratio. Each test gets a fresh host from start and has it stopped in stop; the ratio test
 * restarts the host itself and relies on its choice surviving that restart.
 */
package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.huan.userlibrary.util.SettingSpUtil;

/**
 * The live tab plays the stand-in's channels full screen; DOWN changes channel once a user is signed in (the
 * sign-in is asked for first); the ratio chosen in the MENU pop-up is kept in the settings across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        openLive();
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * From the loading screen to the home page, up to the menu tabs and right to 直播 (the fifth tab: 我的, 精选, 电影,
     * 电视剧, 直播), then BACK until the home page's main layer leaves the player full screen.
     */
    private void openLive() {
        // Waits up to 300 × 100 ms for the home page to become current; the assertion below then
        // fails naming the class that is current instead.
        for (int i = 0; i < 300 && !HOME.equals(app.current().getClass().getName()); i++) {
            app.pass(100);
        }
        assertEquals(HOME, app.current().getClass().getName());
        // the interstitial advert runs out; windows left over the page (the update offer) go with BACK
        app.pass(7000);
        // Focus rooted outside the activity's decor view means another window still holds it; the
        // loop stops after three presses or once focus is back on the page.
        for (int i = 0; i < 3 && app.focused() != null
                && app.focused().getRootView() != app.current().getWindow().getDecorView(); i++) {
            app.press("BACK");
        }
        app.press("DPAD_UP");
        ViewPager pager = app.current().findViewById(R.id.browser_content);
        // Starting from whichever tab is shown, one RIGHT per tab until index 4; if the pager is
        // already there no key is sent.
        for (int i = pager.getCurrentItem(); i < 4; i++) {
            app.press("DPAD_RIGHT");
        }
        app.pass(3000);
        assertTrue(focusedText(), focusedText().contains("直播"));
        // the home page's main layer (menus and pages) over the player
        int main = app.current().getResources().getIdentifier("rl_main", "id", app.current().getPackageName());
        // Up to three BACKs, stopping as soon as that layer is no longer shown.
        for (int i = 0; i < 3 && app.current().findViewById(main).isShown(); i++) {
            app.press("BACK");
        }
        app.pass(3000);
        app.snapshot();
    }

    private String focusedText() {
        View focused = app.focused();
        // A focused container yields all its descendants' texts joined with spaces; no focus
        // yields an empty string.
        return focused instanceof TextView ? ((TextView) focused).getText().toString() : texts(focused);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return b.toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly; null when
     * none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String chno() {
        return ((TextView) app.current().findViewById(R.id.tv_chno)).getText().toString();
    }

    @Test
    public void playsTheFirstChannelAndDownSwitchesToTheNextAfterSignIn() {
        // Opening the tab must already have requested the first channel's source from the server.
        assertTrue(app.server().received("api").toString(),
                app.server().received("api").contains("POST /api/v1/klk/live/channel/cctv1/source"));
        assertEquals("1", chno());

        // no user yet: the next channel asks for a sign-in first, and plays once the code is scanned
        app.press("DPAD_DOWN");
        assertEquals("1", chno());
        // The server's scan must return a non-null result before five seconds are let pass for the
        // switch to finish.
        assertNotNull(app.server().scan(null));
        app.pass(5_000);
        app.snapshot();
        assertTrue(app.server().received("api").contains("POST /api/v1/klk/live/channel/cctv2/source"));
        assertEquals("2", chno());
    }

    @Test
    public void ratioChosenInThePopUpIsKeptAfterARestart() throws Exception {
        app.press("MENU");
        app.press("DPAD_DOWN");
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");
        // The ratio options are stepped through upward, at most three times, until focus lands on
        // 4:3.
        for (int i = 0; i < 3 && !focusedText().contains("4:3"); i++) {
            app.press("DPAD_UP");
        }
        app.press("DPAD_CENTER");
        app.snapshot();
        // Choosing 4:3 must store 1 under live_ratio; the default of 2 makes an unsaved choice
        // fail.
        assertEquals(1, SettingSpUtil.getInt("live_ratio", 2));

        app.stop();
        // The host is restarted; what follows can only pass if the choice outlived it.
        app = AppHost.start();
        openLive();
        app.press("MENU");
        app.press("DPAD_DOWN");
        app.press("DPAD_DOWN");
        app.snapshot();
        // the pop-up opens on the ratio menu with the chosen option drawn in the playing colour
        TextView chosen = findText(app.focused().getRootView(), "4:3");
        assertNotNull(app.texts().toString(), chosen);
        // Only the chosen option carries the highlight colour; 16:9 stays white.
        assertEquals(app.current().getColor(R.color.color_278EEE), chosen.getCurrentTextColor());
        assertEquals(app.current().getColor(R.color.white), findText(app.focused().getRootView(), "16:9").getCurrentTextColor());
    }
}
