package tv.huan.adsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServer;

/** Releasing an ad's content view stops its video; a video that fails to play still reports its load once. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    @Test
    public void releaseStopsTheVideo() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ContentView view = new ContentView(activity);
            ContentVideoView video = new ContentVideoView(activity);
            view.contentVideoView = video;
            video.setUrl(server.baseUrl() + "/media/ad-boot.mp4", 0, null);
            for (int i = 0; i < 50 && shadowOf(video).getCurrentVideoState() != ShadowVideoView.START; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

            view.release();
            assertNotEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVideoThatFailsReportsItsLoadOnce() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ContentVideoView video = new ContentVideoView(activity);
            AtomicInteger loads = new AtomicInteger();
            video.setUrl(server.baseUrl() + "/media/ad-boot.mp4", 0, cacheCode -> loads.incrementAndGet());
            for (int i = 0; i < 50 && shadowOf(video).getCurrentVideoState() != ShadowVideoView.START; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(0, loads.get());
            shadowOf(video).getOnErrorListener().onError(null, 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, loads.get());
        } finally {
            server.stop();
        }
    }
}
