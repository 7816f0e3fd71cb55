/*
 * Checks that TimeAndNetWorkUtil's receiver turns a time-tick broadcast into a ReceiverMessage of
 * type 2 on the default EventBus, and that it stops after being unregistered; the test subscribes
 * itself to record the message types.
 */
package tv.klk.video.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.huan.userlibrary.eventbean.ReceiverMessage;

@RunWith(RobolectricTestRunner.class)
public class TimeAndNetWorkUtilTest {

    private final List<Integer> types = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(ReceiverMessage message) {
        types.add(message.getType());
    }

    /** While a screen is resumed the clock ticks reach it as ReceiverMessage 2; after it pauses they stop. */
    @Test
    public void timeTickPostsMessageOnlyWhileRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        TimeAndNetWorkUtil.INSTANCE.registerTimeAndNewWorkReceiver(app);
        ShadowLooper.idleMainLooper();
        // Idling first and then clearing drops whatever was posted while the receiver was being
        // registered, so only the tick counts.
        types.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Robolectric delivers broadcasts through the main looper, so the looper is idled before
        // types is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2), types);
        TimeAndNetWorkUtil.INSTANCE.unregisterTimeAndNewWorkReceiver(app);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        // Still only the one 2, because the tick sent after unregistering added nothing.
        assertEquals(List.of(2), types);
        EventBus.getDefault().unregister(this);
    }
}
