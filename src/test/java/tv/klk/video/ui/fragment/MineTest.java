/*
 * Robolectric tests of the home page's mine tab. Setup starts the app through AppHost, waits for
 * the home activity, dismisses its overlays, then presses UP and LEFT to move focus onto the mine
 * tab. Each test continues from that focus with more key presses and checks the focused view's id,
 * the texts shown or the activity in front, so the key counts depend on the tab order and the
 * layout.
 */
package tv.klk.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.huan.userlibrary.UserService;
import tv.klk.video.AppHost;
import tv.klk.video.R;

/** The mine tab of the home page, reached from the start with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        app.waitFor(HOME);
        // the interstitial advert and the update offer: BACK takes each away
        app.dismissOverlays();
        // from the recommend page up to its tab and left to "我的"
        app.press("DPAD_UP");
        app.press("DPAD_LEFT");
        app.pass(500);
    }

    @After
    public void stop() {
        // app stays null when AppHost.start() throws, because JUnit still runs @After after a
        // failed @Before.
        if (app != null) {
            app.stop();
        }
    }

    /** Signed in with the QR code, the card shows the user's name and VIP state beside the tab's buttons. */
    @Test
    public void userCardAndButtons() {
        app.press("DPAD_DOWN");
        assertEquals(R.id.tv_sign_in, app.focused().getId());
        app.press("DPAD_CENTER");
        app.pass(1000);
        app.server().scan(null);
        // The loop runs at most 30 rounds of pass(500). If sign-in never completes, the loop just
        // ends and the text check below fails.
        for (int i = 0; i < 30 && !UserService.getInstance().isSignedUp(); i++) {
            app.pass(500);
        }
        app.pass(1000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains(UserService.getInstance().getScreenName()));
        for (String shown : new String[] {"您还不是VIP", "开通VIP", "退出登录", "投屏", "消费记录", "设置", "联系我们", "设备信息"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** "联系我们" on the mine tab opens the contact screen; BACK returns to the tab. */
    @Test
    public void contactUsOpensFromTheMineTab() {
        app.press("DPAD_DOWN");
        app.press("DPAD_DOWN");
        // Two DOWNs from the tab reach the settings button, and contact us is its right neighbour.
        assertEquals(R.id.cl_setting, app.focused().getId());
        app.press("DPAD_RIGHT");
        assertEquals(R.id.cl_contact_us, app.focused().getId());
        app.press("DPAD_CENTER");
        assertEquals("tv.klk.video.ui.ContactUsActivity", app.currentName());
        app.press("BACK");
        assertEquals(HOME, app.currentName());
    }
}
