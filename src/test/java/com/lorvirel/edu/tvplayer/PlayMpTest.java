/*
 * Drives the player end to end under Robolectric. A StubServer serves the API and the media,
 * RetrofitUtil is pointed at it, and AsynchronousPlayUtil.playMp is given an EduIjkVideoView whose
 * listener records "prepared", "completed" and "error" in events. run advances the main looper in
 * 100 ms steps until the awaited event appears, so assertions follow the player's callbacks rather
 * than real time. The first test checks the resolved playUrl, that the position advances with the
 * clock, and that seeking near the end completes; the second checks that an unopenable source
 * reaches onError.
 */
package com.lorvirel.edu.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvirel.edu.tvplayer.bean.MediaBean;
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil;
import com.lorvirel.edu.tvplayer.widget.EduIVideoView;
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tv.huan.apilibrary.request.RetrofitUtil;
import tv.huan.userlibrary.util.MainSpUtil;

/** J: an episode that AsynchronousPlayUtil resolves from stubs/server plays in EduIjkVideoView until it completes. */
@RunWith(RobolectricTestRunner.class)
public class PlayMpTest {
    private StubServer server;
    /**
     * Filled by the listener in player and polled by run. JUnit builds a new instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
        // Points API requests at this test's server, whose base URL the playUrl assertion also
        // uses.
        RetrofitUtil.resetUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void run(long millis, String until) throws InterruptedException {
        // Each pass moves the main looper's clock by 100 ms, so millis 10000 allows at most 100
        // passes; the loop ends early once until has been recorded.
        for (long t = 0; t < millis && !events.contains(until); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives work on other threads, such as the stub server, time to
            // progress between looper steps.
            Thread.sleep(10);
        }
    }

    private EduIjkVideoView player() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EduIjkVideoView view = new EduIjkVideoView(activity);
        activity.setContentView(view);
        view.setOnEduMediaListener(new EduIVideoView.OnEduMediaListener() {
            public void onPrepared(EduIVideoView mp) { events.add("prepared"); }
            public void onCompletion(EduIVideoView mp) { events.add("completed"); }
            public void onSeekStart(EduIVideoView mp) { }
            public void onSeekComplete(EduIVideoView mp) { }
            public boolean onError(EduIVideoView mp, int what, int extra) { events.add("error"); return true; }
            public boolean onInfo(EduIVideoView mp, int what, int extra) { return false; }
            public void onBufferingUpdate(EduIVideoView mp, int percent) { }
            public void onNoPermission(EduIVideoView mp, MediaBean mediaBean) { }
            public void seekTime(int seekPosition, int currTime, int totalTime) { }
        });
        return view;
    }

    @Test
    public void anEpisodePlaysByTheClockUntilItCompletes() throws Exception {
        EduIjkVideoView view = player();
        MediaBean episode = new MediaBean();
        episode.videoId = "1007";
        episode.id = "100702";
        AsynchronousPlayUtil.playMp(view.getContext(), "1007", false, episode, 0, view, null, null);
        run(10000, "prepared");
        assertTrue(events.contains("prepared"));
        // playMp sets playUrl on the episode object it was given; the stub resolves episode 100702
        // to this path.
        assertEquals(server.baseUrl() + "/media/ep-100702-1.mp4", episode.playUrl);
        assertTrue(view.isPlaying());

        int before = view.getCurrentPosition();
        // No event is named "never", so run always uses the full 2000 ms. The position must move
        // at least 1500 ms of that, which leaves room for buffering.
        run(2000, "never");
        assertTrue(view.getCurrentPosition() - before >= 1500);

        // Half a second before the end gives the 3000 ms wait ample time to reach completion.
        view.seekTo(view.getDuration() - 500);
        run(3000, "completed");
        assertTrue(events.contains("completed"));
    }

    @Test
    public void aSourceThatCannotBeOpenedReachesOnError() throws Exception {
        EduIjkVideoView view = player();
        MediaBean broken = new MediaBean();
        // The test sets playUrl itself and passes an empty video id instead of an episode to
        // resolve.
        broken.playUrl = server.baseUrl() + "/media/broken-source.mp4";
        AsynchronousPlayUtil.playMp(view.getContext(), "", false, broken, 0, view, null, null);
        run(10000, "error");
        assertTrue(events.contains("error"));
    }
}
