/*
 * Opens the all-media screen for asset type 7 inside the full app and filters it with remote keys.
 * Setup waits up to 30 s for the home page, lets 7 s more pass, backs out of up to three windows
 * that hold focus over the page, and then starts the screen by its intent action. The test moves
 * focus by D-pad onto the region row's matching entry, presses OK and compares the titles in the
 * results list.
 */
package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All media of one asset type, narrowed by the filter rows. */
@RunWith(RobolectricTestRunner.class)
public class AllMpsTest {

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        // Up to 300 steps of 100 ms, 30 s in all.
        for (int i = 0; i < 300 && !app.current().getClass().getName().endsWith("HomePageActivity"); i++) {
            app.pass(100);
        }
        // the home page's interstitial advert runs out; windows left over it (the update offer) go with BACK
        app.pass(7000);
        // A focused view whose root is not the activity's decor belongs to another window; at most
        // three such windows are dismissed.
        for (int i = 0; i < 3 && app.focused() != null
                && app.focused().getRootView() != app.current().getWindow().getDecorView(); i++) {
            app.press("BACK");
        }
        // the all-media screen's action for the stand-in's films (asset type 7), as the app's links hand it on
        app.current().startActivity(new Intent("tv.klk.video.action.ALL_MPS").setPackage(app.current().getPackageName())
                .putExtra("assetType", "7"));
        app.pass(3000);
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void regionLeavesOnlyItsTitles() {
        // from the first result up over the year row to the region row, along it to 内地, OK
        app.press("DPAD_UP");
        app.press("DPAD_UP");
        // The focused entry's parent is taken as the row whose children are the filter entries.
        ViewGroup row = (ViewGroup) app.focused().getParent();
        int at = row.indexOfChild(app.focused());
        int to = -1;
        // Scans the whole row; if the text appeared twice, the last index would win.
        for (int i = 0; i < row.getChildCount(); i++) {
            if ("内地".equals(((TextView) row.getChildAt(i).findViewById(R.id.tv_genre)).getText().toString())) {
                to = i;
            }
        }
        // On failure, the message lists every text on screen.
        assertTrue(app.texts().toString(), to >= 0);
        // One key per step toward the target: right when it lies after the focus, left when
        // before, and no key when focus is already on it.
        for (; at != to; at += at < to ? 1 : -1) {
            app.press(at < to ? "DPAD_RIGHT" : "DPAD_LEFT");
        }
        app.press("DPAD_CENTER");
        app.pass(2000);
        app.snapshot();
        // The results list is looked up under the same parent as the filter list.
        ViewGroup page = (ViewGroup) app.current().findViewById(R.id.rv_sift).getParent();
        ViewGroup results = page.findViewById(R.id.rv_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            titles.add(((TextView) results.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Order matters: the titles must appear in this order.
        assertEquals(Arrays.asList("星河漫游", "长街夜行", "山城往事"), titles);
    }
}
