package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.util.DataSupportUtil;

/**
 * Through the start: a community opened by the app's link plays its videos in turn, a like reaches the server,
 * and the app button of an app that isn't installed opens that app's page in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        app.waitFor(HOME);
        // the interstitial advert runs out; windows left over the page (the update offer) go with BACK
        app.pass(7000);
        // At most three BACK presses, and only while the focused view lives in a window other than
        // the activity's decor view, so a page with nothing over it never gets a BACK that could
        // leave it.
        for (int i = 0; i < 3 && app.focused() != null
                && app.focused().getRootView() != app.current().getWindow().getDecorView(); i++) {
            app.press("BACK");
        }
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Opens the community as the app's links do (klk://…, relayed to the screen's action). */
    private void open(String communityId) {
        app.current().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("klk://video/tv.klk.video.action.COMMUNITY_DETAIL?communityId=" + communityId)));
        // waitFor matches on the activity's class name; the 3 s after it let the community load
        // and its first video start.
        app.waitFor(CommunityDetailActivity.class.getName());
        app.pass(3000);
    }

    /**
     * Reads the text of a view in the current activity; the cast fails if the id names something
     * other than a TextView.
     */
    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    @Test
    public void videosPlayInTurnAndALikeReachesTheServer() {
        open("3003");
        // the community opens full screen on its first video
        assertEquals("星河漫游 幕后花絮", text(R.id.tv_loading_content));
        assertTrue(app.server().received("api").contains("POST /api/v1/videoassets/2001"));

        // the first video runs to its end: the second one follows
        EduIjkVideoView video = app.current().findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        // Jumping to half a second before the end makes completion fall within the next two
        // simulated seconds.
        video.seekTo(video.getDuration() - 500);
        app.pass(2000);
        assertEquals("青石巷 片场趣事", text(R.id.tv_loading_content));
        assertTrue(app.server().received("api").contains("POST /api/v1/videoassets/2003"));

        // BACK leaves full screen; the heart likes the video that plays, reported once the taps stop
        app.press("BACK");
        assertEquals(CommunityDetailActivity.class, app.current().getClass());
        View heart = app.current().findViewById(R.id.iv_heart_display);
        assertTrue(heart.isShown());
        // Both taps land before any time passes, so the count already reads 302 while the report
        // is held back; the server log is only checked after 2.5 s.
        heart.performClick();
        heart.performClick();
        assertEquals("302", text(R.id.tv_likes_count));
        app.pass(2500);
        assertTrue(app.server().received("api").toString(),
                app.server().received("api").contains("POST /api/v1/videoassets/2003/likes/2"));
    }

    @Test
    public void theAppButtonOfAnAppNotInstalledOpensItsStorePage() {
        open("3002");
        View launch = app.current().findViewById(R.id.tv_launch);
        assertTrue(launch.isShown());
        assertEquals("打开旅行指南", text(R.id.tv_launch));
        assertEquals("预约新版", text(R.id.tv_preorder));

        launch.performClick();
        // peekNextStartedActivity reads the launched intent without removing it from the shadow's
        // queue.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.travelguide", store.getDataString());
        // the link is kept for the app once it is installed
        assertNotNull(DataSupportUtil.findByPackageName("com.example.travelguide"));
        app.pass(1000);
        // The click report reaches the server's monitor log asynchronously, so a second passes
        // first; the logged text must carry the community id 3002.
        List<String> monitored = app.server().received("monitor");
        assertTrue(monitored.toString(), monitored.toString().contains("click-com-3002"));
    }
}
