/*
 * Drives the detail screen of several catalogue titles after booting the app to home, checking
 * view state, the MpDetailViewModel's play index and the request log of AppHost's server. Three
 * helpers carry every test. open starts a title's detail as a home item would. requested counts
 * logged API calls whose text contains a path fragment. await polls a condition in 100 ms steps
 * for up to 30 simulated seconds and then asserts it. The play index is zero-based, so episode 2
 * reads 1 and issue 7 reads 6.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.ui.viewmodel.MpDetailViewModel;
import tv.klk.video.ui.viewmodel.PaymentViewModel;
import tv.klk.video.util.OpenUtil;

/**
 * Through the start: a series' detail with its episode pages, an episode chosen with OK playing inline after
 * the pre-roll and then full screen, favourites added and removed, the next episode following at the end of one; a title on two sources asking which to play from; a variety show's issues in pages of three; and a paid title's preview stopping
 * at its limit and offering payment, which, once paid, brings the title back to be played whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MpDetailTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";
    private static final String DETAIL = "tv.klk.video.ui.NormalMpDetailActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        await(() -> HOME.equals(app.currentName()));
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

    /** Opens the title's detail as a home item does. */
    private void open(String id) {
        // 13 is the content type and "首页" the label that home items pass.
        OpenUtil.INSTANCE.openType(app.current(), 13, id, "", 5, "首页");
        await(() -> DETAIL.equals(app.currentName()));
        // Two seconds after the detail is on top let its data load before texts() and the episode
        // lists are read.
        app.pass(2000);
    }

    @Test
    public void seriesShowsItsEpisodesOkOnEpisodeTwoPlaysItFullScreenFavouritesToggleAndTheNextEpisodeFollows() {
        open("1007");
        // texts() is read once, so the later checks see the screen as it was just after opening.
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("青石巷"));
        // 12 episodes: a page of ten, and the pages 1-10 and 11-12
        assertEquals(10, ((RecyclerView) app.current().findViewById(R.id.rv_episodes)).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("1-10") && texts.contains("11-12"));

        // from the player (its pre-roll) down to episode 1, right to episode 2, OK
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");
        app.press("ENTER");
        // The view model comes from the activity's own store, so it is the instance the screen
        // itself uses.
        MpDetailViewModel model = ViewModelProviders.of((FragmentActivity) app.current()).get(MpDetailViewModel.class);
        assertEquals(1, (int) model.getPlayIndex().getValue());
        // a guest sees the pre-roll first, then episode 2's address is asked for
        await(() -> requested("/longvideo/episode/1007/1007/100702") == 1);

        // up to the player and OK: a guest signs in first, then the player fills the screen
        app.press("DPAD_UP");
        app.press("ENTER");
        // scan(null) completes the sign-in that the guest is asked for before the player goes full
        // screen.
        app.server().scan(null);
        View player = app.current().findViewById(R.id.mp_live_view);
        // Full screen is detected by the player view having moved under fullContainer, not by a
        // new activity.
        await(() -> player.getParent() == app.current().findViewById(R.id.fullContainer));
        assertEquals(View.GONE, app.current().findViewById(R.id.cl_outer).getVisibility());
        assertEquals(1, (int) model.getPlayIndex().getValue());
        assertTrue(player.hasFocus());

        // BACK leaves full screen; the signed-in user adds the title to the favourites and takes it out again
        app.press("BACK");
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.cl_outer).getVisibility());
        TextView favourite = app.current().findViewById(R.id.tv_to_favourites);
        app.current().findViewById(R.id.ll_to_favourites).performClick();
        // Each click must send exactly one request, first a PUT and then a DELETE, with the label
        // flipping each time.
        await(() -> requested("PUT /api/v1/klk/userfavorites") == 1);
        assertEquals("已收藏", favourite.getText().toString());
        app.current().findViewById(R.id.ll_to_favourites).performClick();
        await(() -> requested("DELETE /api/v1/klk/userfavorites") == 1);
        assertEquals("收藏", favourite.getText().toString());

        // at the end of episode 2 the player goes on to episode 3
        EduIjkVideoView video = player.findViewById(R.id.video_view);
        await(video::isPlaying);
        // Seeking to half a second before the end lets the episode finish, which brings the
        // request for episode 3 and moves the index to 2.
        video.seekTo(video.getDuration() - 500);
        await(() -> requested("/longvideo/episode/1007/1007/100703") == 1);
        assertEquals(2, (int) model.getPlayIndex().getValue());
    }

    @Test
    public void episodeOfATitleOnTwoSourcesAsksForTheSourceThenPlays() {
        // 海港故事 is served by 快来看 and 备用线路
        open("1008");
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");
        app.press("ENTER");
        // the source dialog, from its first source down to the second
        List<String> focused = new ArrayList<>();
        // focusedText reads the first TextView child of the focused item, so the list records the
        // dialog's rows in the order focus reaches them.
        focused.add(focusedText());
        app.press("DPAD_DOWN");
        focused.add(focusedText());
        assertEquals(Arrays.asList("快来看", "备用线路"), focused);
        // ENTER on the second source confirms it, and the episode chosen before the dialog (index
        // 1) is then played.
        app.press("ENTER");
        MpDetailViewModel model = ViewModelProviders.of((FragmentActivity) app.current()).get(MpDetailViewModel.class);
        assertEquals(1, (int) model.getPlayIndex().getValue());
        await(() -> requested("/longvideo/episode/1008/1008/100802") == 1);
    }

    @Test
    public void varietyShowsItsIssuesInPagesOfThreeAndOkPlaysTheChosenOne() {
        // 周末厨房, 8 issues
        open("1032");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("往期") && texts.contains("1-3") && texts.contains("4-6")
                && texts.contains("7-8"));
        // At first only the first page's issues are shown: issue 3 is there, issue 4 is not.
        assertTrue(texts.contains("周末厨房 第3集") && !texts.contains("周末厨房 第4集"));

        // down to the pages, right to 7-8: its issues take the row; up to issue 7 and OK
        app.press("DPAD_DOWN");
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");
        assertTrue(app.texts().contains("周末厨房 第8集"));
        app.press("DPAD_UP");
        app.press("ENTER");
        MpDetailViewModel model = ViewModelProviders.of((FragmentActivity) app.current()).get(MpDetailViewModel.class);
        assertEquals(6, (int) model.getPlayIndex().getValue());
        await(() -> requested("/longvideo/episode/1032/1032/103207") == 1);
    }

    @Test
    public void paidTitleStopsAtItsPreviewLimitOffersPaymentAndPlaysWholeOncePaid() {
        // 山城往事 costs 5.00 and may be watched for 60 s
        open("1004");
        assertTrue(app.texts().toString(), app.texts().contains("试看中，购买本片仅5.00元"));
        // 50 s stays inside the 60 s preview, so the end notice must still be absent; await then
        // allows up to 30 s more for it to appear.
        app.pass(50000);
        assertFalse(app.texts().contains("试看结束"));
        await(() -> app.texts().contains("试看结束"));

        // OK on the stopped player: full screen, and OK again opens payment for this title
        app.press("ENTER");
        app.press("ENTER");
        await(() -> "tv.klk.video.ui.PaymentActivity".equals(app.currentName()));
        assertEquals("1004", app.current().getIntent().getStringExtra("contentId"));

        // signed in on the payment page, the title's own product (after the VIP ones) is bought: back on the detail,
        // which loads the title again and plays it whole
        app.server().scan(null);
        TvRecyclerView products = app.current().findViewById(R.id.rv_orders);
        await(() -> UserService.getInstance().isSignedUp() && products.getChildCount() > 0);
        // Selecting the last entry places the order for the title's own product.
        products.setSelection(products.getAdapter().getItemCount() - 1);
        PaymentViewModel payment = ViewModelProviders.of((FragmentActivity) app.current()).get(PaymentViewModel.class);
        // The order looked up is the one at index 3 of the placed orders, which the test takes to
        // be the selected product's; await waits until it is non-null.
        await(() -> payment.getPlacedOrders().getValue() != null && payment.getPlacedOrders().getValue().get(3) != null);
        // The detail-load count is taken before paying, so the wait below can prove that a new
        // load happened.
        int loads = requested("/longvideo/detail/1004");
        // pay completes the order by its number at the server, and the app must then return to the
        // detail and request it again.
        app.server().pay(payment.getPlacedOrders().getValue().get(3).getOrderNum());
        await(() -> DETAIL.equals(app.currentName()) && requested("/longvideo/detail/1004") > loads);
        app.pass(2000);
        // out of full screen, no preview left and no more payment offered
        assertEquals(app.current().findViewById(R.id.cl_video), app.current().findViewById(R.id.mp_live_view).getParent());
        assertFalse(app.texts().toString(), app.texts().contains("试看结束"));
        assertEquals(View.GONE, app.current().findViewById(R.id.ll_to_tip).getVisibility());
    }

    private String focusedText() {
        // The focused view must be a ViewGroup or the cast fails; null comes back when none of its
        // children is a TextView.
        ViewGroup item = (ViewGroup) app.focused();
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof TextView) {
                return ((TextView) item.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private int requested(String path) {
        // Matching is by substring, so a fragment without a method, such as
        // /longvideo/detail/1004, counts calls of any method.
        int n = 0;
        for (String call : app.server().received("api")) {
            if (call.contains(path)) {
                n++;
            }
        }
        return n;
    }

    private void await(BooleanSupplier condition) {
        // At most 300 passes of 100 ms (30 simulated seconds); the final assertion turns a timeout
        // into a test failure rather than a hang.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            app.pass(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
