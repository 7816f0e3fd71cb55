/*
 * Drives the payment screen end to end against a local StubServer. setUp points every HTTP client
 * and the saved server setting at that server, and each test opens the page through openAndSignIn,
 * which waits for the product list and completes the QR sign-in. The test then follows the placed
 * order through polling and payment. All helpers share the server and the paused main looper: run
 * advances looper time while giving background threads real time to answer, await repeats that
 * until a condition holds, and calls filters the server's logged api requests by path. tearDown
 * signs out and clears VIP, because UserService state is process-wide.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import tv.huan.apilibrary.BaseConstant;
import tv.huan.apilibrary.asset.KlkPayModel;
import tv.huan.apilibrary.report.RetrofitReport;
import tv.huan.apilibrary.request.coroutines.user.DataRetrofitClient;
import tv.huan.apilibrary.request.RetrofitUtil;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.klk.video.R;
import tv.klk.video.logupload.UploadUtil;
import tv.klk.video.ui.viewmodel.PaymentViewModel;
import tv.klk.video.util.HuanApiUtil;

/**
 * A guest on the payment page signs in through its QR, the chosen product's order waits unpaid while
 * the page polls it; once the test pays it, VIP status is fetched again and the orders screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * One server per test, started on a free port in setUp and stopped in tearDown; calls, scan
     * and pay all read or change its record.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // a television's windows are never in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // MainSpUtil must be initialised before the putString below, which writes to the
        // application's preferences.
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
        // the app's own server setting, as the loading screen applies it
        String url = server.baseUrl();
        MainSpUtil.putString("input_url", url.substring("http://".length()));
        // Each client keeps its own base URL, so every one is redirected. A client left unchanged
        // would send its requests elsewhere, and the awaits depending on its answers would time
        // out.
        RetrofitUtil.RETROFIT_URL = url;
        RetrofitUtil.resetUrl(url);
        DataRetrofitClient.INSTANCE.resetUrl(url);
        RetrofitReport.resetUrl(url);
        BaseConstant.CHOSEN_BASE_API_URL = url;
        UploadUtil.uploadUrl = url;
        // the request context the Application gives HuanApi
        HuanApiUtil.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // UserService is a singleton shared across tests, so a signed-in or VIP state would
        // otherwise reach the next test, whose openAndSignIn asserts a guest page.
        UserService.getInstance().logout(new SignUpMessage(UserService.SIGN_IN_EXIT, "test"));
        UserService.getInstance().setVipType(0);
        server.stop();
    }

    /**
     * Advances the main looper by millis in 100 ms slices, sleeping 20 ms of real time after each
     * so that responses from other threads can be posted back; run(6000) is 60 slices and about
     * 1.2 s of real waiting.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Checks the condition up to 100 times, running 200 ms of looper time between checks. That is
     * at most 20 s of looper time and about 4 s of real sleep, since each run(200) is two slices.
     * The final assert re-reads the condition, so a timeout fails the test.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(200);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Keeps every request the server logged under "api" whose text contains path; the size of the
     * result tells how often that endpoint was called.
     */
    private List<String> calls(String path) {
        List<String> out = new ArrayList<>();
        for (String call : server.received("api")) {
            if (call.contains(path)) {
                out.add(call);
            }
        }
        return out;
    }

    /**
     * Adds, depth first, the text of every shown TextView under view to out and returns out, so
     * callers pass a fresh list and search it. isShown is false when the view or any ancestor is
     * hidden, so text in a hidden layout is left out.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A screen, once it and the app's binding mapper (its lists bind through it) have joined the build; the base
     * screen waits for the home page, the mapper for the loading screen's and the fixed plate's bindings.
     */
    private static Class<? extends Activity> screen(String name) {
        // Loading the binding mapper first means a missing mapper also skips the test instead of
        // failing it.
        try {
            Class.forName("tv.klk.video.DataBinderMapperImpl");
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // assumeTrue with false always throws, marking the test skipped; the return after it
            // is never reached.
            assumeTrue(e.getMessage() + " is not in the build yet", false);
            return null;
        }
    }

    /**
     * ViewModelProviders returns the instance held in the activity's own store, so the LiveData
     * read here is the one the page updates.
     */
    private static PaymentViewModel model(Activity page) {
        return ViewModelProviders.of((FragmentActivity) page).get(PaymentViewModel.class);
    }

    /** Opens the payment page as a guest and signs in through the QR it shows. */
    private ActivityController<? extends Activity> openAndSignIn(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the page starts loading
        // products at once.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen("tv.klk.video.ui.PaymentActivity"), intent).setup();
        Activity page = controller.get();
        RecyclerView products = page.findViewById(R.id.rv_orders);
        // Waits until the adapter has items and the list has laid out at least one child, so a
        // product view exists before the sign-in checks.
        await(() -> products.getAdapter().getItemCount() > 0 && products.getChildCount() > 0);
        // a guest gets the sign-in QR and no order
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_unsigned).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_signed).getVisibility());
        assertNull(model(page).getPlacedOrders().getValue());
        // The server's scan of the shown QR must succeed; after that, the sign-in has to arrive in
        // the app without further help from the test.
        assertNotNull(server.scan(null));
        await(() -> UserService.getInstance().isSignedUp());
        return controller;
    }

    @Test
    public void guestSignsInOrderWaitsUnpaidThenPaidMakesVipAndIsListed() throws Exception {
        ActivityController<? extends Activity> controller = openAndSignIn(new Intent());
        Activity page = controller.get();
        PaymentViewModel model = model(page);

        // signing in on this page places the order for the focused product and shows its QR
        await(() -> model.getPlacedOrders().getValue() != null);
        // placedOrders is read by product position: here slot 0 for the first VIP product, and in
        // the other test slot 3 for the title's product.
        KlkPayModel order = model.getPlacedOrders().getValue().get(0);
        // Exactly one create call: signing in must place the order once, not once per refresh.
        assertEquals(1, calls("/api/v1/klk/tv/pay/create/vip/order/1").size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_signed).getVisibility());
        List<String> shown = texts(page.findViewById(R.id.ll_signed), new ArrayList<>());
        // The price is matched in the joined string because it may be only part of a longer
        // TextView text.
        assertTrue(shown.toString().contains("15.00元"));
        assertTrue(shown.contains(page.getString(R.string.payment_waiting)));

        // the stand-in answers unpaid: the page goes on polling and waiting
        int polls = calls("/api/v1/klk/tv/pay/poll").size();
        run(6000);
        assertTrue(calls("/api/v1/klk/tv/pay/poll").size() > polls);
        assertFalse(page.isFinishing());
        assertFalse(UserService.getInstance().isVip());

        // paid by the test's own call: the page closes and VIP status is fetched again
        assertEquals(order.getOrderNum(), server.pay(order.getOrderNum()));
        await(page::isFinishing);
        // VIP comes from a separate fetch after the page finishes, so it is awaited on its own.
        await(() -> UserService.getInstance().isVip());
        // Ends the page's lifecycle so that its polling and observers stop before the orders
        // screen opens.
        controller.pause().stop().destroy();

        // the orders screen lists it in the VIP tab
        ActivityController<? extends Activity> history =
                Robolectric.buildActivity(screen("tv.klk.video.ui.OrdersHistoryActivity"), new Intent()).setup();
        Activity orders = history.get();
        TvRecyclerView tabs = orders.findViewById(R.id.rv_tabs);
        // The tab list has two entries once laid out; selecting index 1 must turn the ViewPager to
        // page 1 within half a second of looper time.
        await(() -> tabs.getChildCount() == 2);
        tabs.setSelection(1);
        run(500);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vvp_content)).getCurrentItem());
        await(() -> texts(orders.findViewById(R.id.vvp_content), new ArrayList<>()).contains("连续包月"));
        history.pause().stop().destroy();
    }

    @Test
    public void titleBoughtFromItsDetailPageReturnsPaid() throws Exception {
        // contentId and from mark the page as opened for title 1004 from the detail screen, which
        // adds the title check and the result code.
        Intent intent = new Intent().putExtra("contentId", "1004").putExtra("from", "NormalMpDetailActivity");
        ActivityController<? extends Activity> controller = openAndSignIn(intent);
        Activity page = controller.get();
        PaymentViewModel model = model(page);
        // not bought yet: the title's check after sign-in keeps the page open
        await(() -> model.getMpAuthResult().getValue() != null);
        assertFalse(page.isFinishing());

        // the title's own product comes after the VIP ones
        TvRecyclerView products = page.findViewById(R.id.rv_orders);
        // With four products the last is at index 3; selecting it focuses the title's product,
        // whose order then fills slot 3.
        products.setSelection(products.getAdapter().getItemCount() - 1);
        await(() -> model.getPlacedOrders().getValue() != null && model.getPlacedOrders().getValue().get(3) != null);
        // The title order goes to its own create endpoint, keyed by the content id rather than a
        // VIP product.
        assertEquals(1, calls("/api/v1/klk/tv/pay/create/order/1004").size());

        // Paying slot 3's order number is what lets the page finish with a result.
        server.pay(model.getPlacedOrders().getValue().get(3).getOrderNum());
        await(page::isFinishing);
        // PaymentActivity.PAYMENT_RESULT_CODE, which the detail page reloads on
        assertEquals(1001, shadowOf(page).getResultCode());
        controller.pause().stop().destroy();
    }
}
