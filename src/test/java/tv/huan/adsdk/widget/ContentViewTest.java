/*
 * Plays the stub server's boot advert through a ContentVideoView under Robolectric, waiting in
 * playAdvert until the shadow video reports START, and then acts on it. One test releases the
 * enclosing ContentView and checks that the video has left START. The other fires the shadow's
 * error listener and counts how often the load callback runs.
 */
package tv.huan.adsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServer;
import tv.huan.adsdk.widget.dialog.listener.ImgLoadBack;

/** Releasing an ad's content view stops its video; a video that fails to play still reports its load once. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives the video the stand-in's boot advert and waits until it plays. */
    private void playAdvert(ContentVideoView video, ImgLoadBack listener) throws Exception {
        video.setUrl(server.baseUrl() + "/media/ad-boot.mp4", 0, listener);
        // Each round moves the main looper 100 ms of virtual time and sleeps 20 ms of real time so
        // the fetch can make progress, for at most 50 rounds (5 s virtual). The assertion after
        // the loop fails the test if START never came.
        for (int i = 0; i < 50 && shadowOf(video).getCurrentVideoState() != ShadowVideoView.START; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void releaseStopsTheVideo() throws Exception {
        ContentView view = new ContentView(activity);
        ContentVideoView video = new ContentVideoView(activity);
        // Set directly so that release() has this very video to stop.
        view.contentVideoView = video;
        playAdvert(video, null);

        view.release();
        assertNotEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aVideoThatFailsReportsItsLoadOnce() throws Exception {
        ContentVideoView video = new ContentVideoView(activity);
        AtomicInteger loads = new AtomicInteger();
        playAdvert(video, cacheCode -> loads.incrementAndGet());
        // Starting playback must not count as a load; only the error below may.
        assertEquals(0, loads.get());
        // Calls the registered listener as the player would, then idle() runs whatever it posted
        // to the main looper before the count is read.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads.get());
    }
}
