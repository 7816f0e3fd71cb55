/*
 * Boots the app as a guest and plays two titles through their detail pages. It then checks the
 * history screen's order, deletion with MENU, and the upload to the server after sign-in. play
 * leaves each detail with BACK so the next step starts from home, and shown reads the history
 * grid's adapter directly. Step order matters: the deletion comes before sign-in, so only one
 * entry is left to sync.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.huan.apilibrary.asset.UserHistory;
import tv.huan.apilibrary.request.HuanApi;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.ui.adapter.FragmentHistoryAdapter;
import tv.klk.video.util.OpenUtil;

/**
 * For a guest, through the start: titles played are kept in the local database and shown newest first, MENU
 * removes the focused one, and sign-in hands the rest to the server (the sign-in's sync).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndFavoritesTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";
    private static final String DETAIL = "tv.klk.video.ui.NormalMpDetailActivity";
    private static final String HAF = "tv.klk.video.ui.HistoryAndFavoritesActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        app.waitFor(HOME);
        // the interstitial advert runs out; windows left over the page (the update offer) go with BACK
        app.pass(7000);
        for (int i = 0; i < 3 && app.focused() != null
                && app.focused().getRootView() != app.current().getWindow().getDecorView(); i++) {
            app.press("BACK");
        }
    }

    @After
    public void stop() {
        if (app != null) {
            // the signed-in user lives on in the JVM that the next test shares
            UserService.getInstance().logout(new SignUpMessage(UserService.SIGN_IN_EXIT, "test"));
            app.stop();
        }
    }

    /** Opens the title's detail as a home item does, lets its player run, and leaves with BACK. */
    private void play(String id) {
        // 13 is the content type and "首页" the label that home items pass, so the detail opens as
        // it would from the home page.
        OpenUtil.INSTANCE.openType(app.current(), 13, id, "", 5, "首页");
        app.waitFor(DETAIL);
        // The detail's player runs for five simulated seconds before BACK.
        app.pass(5000);
        app.press("BACK");
        app.waitFor(HOME);
    }

    private List<UserHistory> shown() {
        RecyclerView rv = app.current().findViewById(R.id.rv_history);
        // The adapter's data is cut to getItemCount(), so the result matches the count the grid
        // reports, not the whole backing list.
        return ((FragmentHistoryAdapter) rv.getAdapter()).getData().subList(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void guestHistoryShowsNewestFirstMenuRemovesAndSignInSyncs() {
        // 1001 is played before 1002, so newest first puts 1002 on top.
        play("1001");
        play("1002");

        // the home header's history button
        app.current().findViewById(R.id.history_ll).performClick();
        app.waitFor(HAF);
        app.pass(1000);
        assertEquals(2, shown().size());
        assertEquals(1002, shown().get(0).getCid());
        assertEquals(1001, shown().get(1).getCid());

        // from the history tab into its grid, MENU on the first entry, OK on the dialog's delete
        app.press("DPAD_RIGHT");
        app.press("MENU");
        app.press("DPAD_CENTER");
        app.pass(500);
        assertEquals(1, shown().size());
        assertEquals(1001, shown().get(0).getCid());

        // the header's sign-in: the QR is scanned and the poll signs the guest in
        app.current().findViewById(R.id.sign_in_ll).performClick();
        app.pass(2000);
        // scan(null) completes the QR sign-in at the server; the loop then polls up to 50 times,
        // 10 simulated seconds, until the user is signed in.
        app.server().scan(null);
        for (int i = 0; i < 50 && !UserService.getInstance().isSignedUp(); i++) {
            app.pass(200);
        }
        assertTrue(UserService.getInstance().isSignedUp());
        // The extra second gives the post-sign-in sync time to send the remaining entry.
        app.pass(1000);

        AtomicReference<List<UserHistory>> remote = new AtomicReference<>();
        // The server's history is read back through the client library; onError leaves remote
        // null, which makes the size check fail.
        HuanApi.getInstance().queryHistory("13", 0, 20, new HuanApi.Callback<ResponseEntity<ArrayList<UserHistory>>>() {
            @Override
            public void onCompleted(ResponseEntity<ArrayList<UserHistory>> response) {
                remote.set(response.getData());
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // Up to two simulated seconds for the callback to arrive.
        for (int i = 0; i < 20 && remote.get() == null; i++) {
            app.pass(100);
        }
        assertEquals(1, remote.get().size());
        assertEquals(1001, remote.get().get(0).getCid());
    }
}
