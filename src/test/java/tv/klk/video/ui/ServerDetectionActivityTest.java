/*
 * Checks two diagnostic screens against a per-test StubServer. The device info screen must show
 * the ANDROID_ID, the upper-cased model and the Android release. The server detection screen, with
 * its address list replaced by reflection, must mark a reachable address OK and offer the error of
 * a failing one in a popup. await drives the paused main looper until a condition holds, and
 * screen skips a test whose activity class is not built.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import tv.klk.video.R;

/** Device info and server detection. */
@RunWith(RobolectricTestRunner.class)
public class ServerDetectionActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 checks, each followed by 50 ms of looper time and 20 ms of real sleep: at most 10
     * s of looper time and 4 s of real time. met keeps the last result, so the assert does not
     * evaluate the condition again.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen, once it has joined the build (its base screen waits for the home page). */
    private static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // assumeTrue with false always throws, so the test is skipped rather than failed, and
            // null is never returned.
            assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    @Test
    public void deviceInfoShowsTheDevice() {
        Class<? extends Activity> type = screen("tv.klk.video.ui.DeviceInfoActivity");
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // the number the app took from the device at its start: its ANDROID_ID
        String number = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id would let the equality below pass against an empty view, so emptiness is
        // ruled out first.
        assertFalse(number.isEmpty());
        assertEquals(number, text(activity, R.id.tv_device_num));
        // The model is compared upper-cased and the version with an "ANDROID " prefix, matching
        // how the screen formats both values.
        assertEquals(Build.MODEL.toUpperCase(), text(activity, R.id.tv_device_name));
        assertEquals("ANDROID " + Build.VERSION.RELEASE, text(activity, R.id.tv_android_version));
    }

    @Test
    public void failedServersShowTheirErrors() throws Exception {
        Activity activity = Robolectric.buildActivity(screen("tv.klk.video.ui.ServerDetectionActivity")).setup().get();
        // the listed hosts are outside this machine: the stand-in answers for the first, the rest are refused
        String[][] addresses = new String[7][];
        // Seven entries, each a one-element array. Entry 0 is a path the server answers; entries 1
        // to 6 are paths it lacks, so they get a 404 response.
        addresses[0] = new String[] {server.baseUrl() + "/web/ping"};
        for (int i = 1; i < 7; i++) {
            addresses[i] = new String[] {server.baseUrl() + "/nothing-here-" + i};
        }
        // Replaced after setup but before the click, so the detection started by the click reads
        // these addresses.
        ReflectionHelpers.setField(activity, "serversAddresses", addresses);

        TextView operate = activity.findViewById(R.id.tv_operate);
        operate.performClick();
        // The button being clickable again is the signal this wait uses for the end of detection.
        await(() -> operate.isClickable());
        assertEquals(activity.getString(R.string.servers_detection_status_ok), text(activity, R.id.tv_status_1));
        // Row 2 shows the result of entry 1, the first failing address, so its show-errors link
        // must be visible.
        View showErrors = activity.findViewById(R.id.tv_show_errors_2);
        assertEquals(View.VISIBLE, showErrors.getVisibility());

        showErrors.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup must carry the 404 status code from the failed request, not just a generic
        // failure.
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString()
                .contains("respondCode:404"));
    }
}
