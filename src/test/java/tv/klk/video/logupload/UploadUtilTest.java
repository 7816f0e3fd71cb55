/*
 * Runs UploadUtil.uploadFile on a bare Robolectric activity with no log file present, then checks
 * that the progress dialog it showed has closed once queued main-thread work has run.
 */
package tv.klk.video.logupload;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log upload with no log file: the upload fails and its progress dialog goes away. */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

    @Test
    public void noLogFileClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UploadUtil(activity).uploadFile();
        // Idling the main looper runs the work posted to it, so the check sees the dialog's state
        // after the failure has been handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
