/*
 * Starts the app, turns the SDK advert switch on at the server, and relaunches through
 * LoadingActivity so the switch is read again at start. It then opens FullPlayerActivity with the
 * extras a phone's cast sends. The phone side is the /playcontrol endpoint of the local
 * cross-screen service, reached through playControl. pauseAdvertShown searches every window the
 * window manager holds for the pause advert's layout. The single test walks one episode from its
 * pre-roll, through pause and resume, to completion.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lorvirel.cross.tv.web.ServerConfig;
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import tv.klk.video.AppHost;
import tv.klk.video.R;

/**
 * Through the start: an episode sent to the full-screen player (as a phone's cast sends it) plays after its
 * pre-roll advert; the phone's pause shows the pause advert and its play closes it; at completion the player closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPlayerTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        waitForHome();
        // the pause advert is the distribution ad SDK's: its switch is asked for at each start and holds from the next
        app.server().setSdkAdvert(true);
        app.current().startActivity(new Intent().setClassName(app.current(), "tv.klk.video.ui.LoadingActivity"));
        // Home is still on top from the first start, so without these 300 ms waitForHome would
        // return at once instead of waiting for the relaunch.
        app.pass(300);
        waitForHome();
    }

    private void waitForHome() {
        // At most 300 polls of 100 ms (30 simulated seconds), then the assertion fails if home is
        // still not on top.
        for (int i = 0; i < 300 && !HOME.equals(app.current().getClass().getName()); i++) {
            app.pass(100);
        }
        assertEquals(HOME, app.current().getClass().getName());
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** The phone's play-control (CrossService on ServerConfig.PORT). */
    private void playControl(int action) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerConfig.PORT + "/playcontrol").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Besides the device mark the body carries only action; this test uses 1 to pause and
            // 0 to play.
            out.write(("{\"action\":" + action + ",\"devMark\":\"" + ServerConfig.DEV_MARK + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Half a second of simulated time after each command lets its effect show before the next
        // assertion.
        app.pass(500);
    }

    /** Whether a window over the player shows the pause advert's view. */
    private static boolean pauseAdvertShown() {
        // Advert popups are windows of their own, outside the activity's view tree, so the window
        // manager's private root list is read by reflection.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            View ad = root.findViewById(R.id.myAdLayout);
            // A root counts only if it is attached and shown; a detached or hidden window that
            // still holds the layout does not.
            if (ad != null && root.isShown() && root.getParent() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void castEpisodePlaysPausesWithAdvertAndClosesAtCompletion() throws Exception {
        app.current().startActivity(new Intent(app.current(), FullPlayerActivity.class)
                .putExtra("contentId", "1007").putExtra("episodeId", "100703").putExtra("metadataId", "1007")
                .putExtra("from", "crossscreen").putExtra("contentType", 13));
        app.pass(1000);
        assertEquals(FullPlayerActivity.class, app.current().getClass());
        // the pre-roll advert (the SDK's, with its switch on) counts down, then the episode
        app.pass(17000);
        app.snapshot();
        assertTrue(app.server().received("api").toString(),
                app.server().received("api").contains("POST /api/v2/klk/tv/longvideo/episode/1007/1007/100703"));
        // the player under the advert view, which has a video_view of its own
        View player = app.current().findViewById(R.id.full_player_view);
        EduIjkVideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.isShown() && video.isPlaying());
        assertEquals("青石巷 第3集", ((TextView) player.findViewById(R.id.tv_loading_content)).getText().toString());

        playControl(1);
        app.snapshot();
        assertFalse(video.isPlaying());
        assertTrue(pauseAdvertShown());

        playControl(0);
        assertTrue(video.isPlaying());
        assertFalse(pauseAdvertShown());

        // the 30 min episode runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        app.pass(1000);
        assertEquals(HOME, app.current().getClass().getName());
    }
}
