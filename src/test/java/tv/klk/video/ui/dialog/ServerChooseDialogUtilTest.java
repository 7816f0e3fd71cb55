/*
 * Checks that cancelling the server chooser reports position -1 and leaves
 * RetrofitUtil.RETROFIT_URL unchanged.
 */
package tv.klk.video.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.huan.apilibrary.request.RetrofitUtil;

@RunWith(RobolectricTestRunner.class)
public class ServerChooseDialogUtilTest {

    /** Cancelling the chooser picks no server: the loading screen must not take it for the first (test) entry. */
    @Test
    public void cancellingReportsNoPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String before = RetrofitUtil.RETROFIT_URL;
        // Starts at 0, so a callback that never runs also fails the -1 check, just as a report of
        // the first entry would.
        int[] chosen = {0};
        ServerChooseDialogUtil.showDialog(activity, new ServerChooseDialogUtil.CallBack() {
            @Override
            public void onChosen(int position) {
                chosen[0] = position;
            }
        });
        ShadowDialog.getLatestDialog().cancel();
        // Dialog.cancel delivers its cancel handling through a message, so the looper is idled
        // before the callback's value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, chosen[0]);
        assertEquals(before, RetrofitUtil.RETROFIT_URL);
    }
}
