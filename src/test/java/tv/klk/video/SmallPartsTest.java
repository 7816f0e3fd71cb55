/*
 * Each test builds one widget or helper against a bare activity, drives it directly and checks one
 * visible effect; static state such as the traffic counter, the paused list and the log sink is
 * set or reset at the start of the tests that use it.
 */
package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.lanrorex.p2p.LoggerCallback;
import com.lorvirel.edu.tvplayer.ad.InterstitialAd;
import com.lorvirel.edu.tvplayer.utils.NetWorkSpeedUtils;
import com.lorvirel.edu.tvplayer.utils.VideoStatService;
import com.lorvirel.edu.tvplayer.widget.loading.CyProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import tv.huan.sports.ui.common.BaseCommon;
import tv.klk.video.ui.view.HomeViewPager;
import tv.klk.video.ui.view.TVViewPager1;

/** The small parts nothing calls yet, each doing its one thing. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with exact specs and lays out at the origin, giving the view a fixed size without a
     * parent.
     */
    private static void layout(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    @Test
    public void netWorkSpeedReportsBytesReceivedPerTick() throws Exception {
        ShadowTrafficStats.setTotalRxBytes(0);
        List<Object> reports = new ArrayList<>();
        // Only messages with what 100 are kept; returning true marks every message handled.
        NetWorkSpeedUtils speed = new NetWorkSpeedUtils(activity, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 100) reports.add(msg.obj);
            return true;
        }));
        // The counter is 0 when the tool is built and 15360 before it starts; the first report
        // must read 30 kb/s.
        ShadowTrafficStats.setTotalRxBytes(15360);
        speed.startShowNetSpeed();
        // The report comes through the main looper, so the loop idles it every 20 ms for up to
        // about two seconds until one arrives; get(0) fails if none did.
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        speed.cancleShowNetSpeed();
        assertEquals("30 kb/s", reports.get(0));
    }

    @Test
    public void cyProgressBarMovesItsTagWithTheProgress() {
        CyProgressBar bar = new CyProgressBar(activity);
        layout(bar, 600, 20);
        // the bar takes its width from the last layout at its next measure
        bar.requestLayout();
        layout(bar, 600, 20);
        bar.setProgress(40);
        assertEquals(40, ((ProgressBar) bar.getChildAt(0)).getProgress());
        // The tag scrolls by -240, which is 40 × 600 / 100 negated.
        assertEquals(-240, bar.getChildAt(1).getScrollX());
    }

    @Test
    public void interstitialAdShowsOneCentredImageAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        // This extra child shows that show replaces the container's contents rather than adding to
        // them.
        container.addView(new View(activity));
        InterstitialAd ad = new InterstitialAd(activity, container);
        ad.show();
        assertEquals(1, container.getChildCount());
        ImageView image = (ImageView) container.getChildAt(0);
        // The ad image is centred by its FrameLayout params; close then empties the container
        // entirely.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity);
        ad.close();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void videoStatServiceReportsThePauseToTheSportsApp() {
        // paused is a static list, so it is cleared first to keep other tests' entries out.
        BaseCommon.paused.clear();
        VideoStatService.setVideoPaused(activity, "1");
        assertEquals(Arrays.asList("1"), BaseCommon.paused);
    }

    @Test
    public void homeViewPagerBlocksLeftAndRightOnly() {
        HomeViewPager pager = new HomeViewPager(activity);
        List<Integer> keys = new ArrayList<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Button page = new Button(activity);
                // The listener returns what add returns, true, so any key reaching a page is
                // consumed and recorded.
                page.setOnKeyListener((v, code, event) -> keys.add(code));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        layout(pager, 800, 400);
        assertTrue(pager.getChildAt(0).requestFocus());
        // RIGHT is not handled and never reaches the page, so the pager neither pages nor consumes
        // it.
        assertFalse(pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        // DOWN passes through to the focused page, whose listener consumes it.
        assertTrue(pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN), keys);
    }

    @Test
    public void tvViewPagerSendsFocusToTheChosenChild() {
        TVViewPager1 pager = new TVViewPager1(activity);
        Button[] buttons = new Button[2];
        for (int i = 0; i < 2; i++) {
            FrameLayout page = new FrameLayout(activity);
            page.addView(buttons[i] = new Button(activity));
            pager.addView(page);
        }
        activity.setContentView(pager);
        // Maps FOCUS_RIGHT to child 1, so searching right from the first page's button must return
        // the button inside the second page.
        pager.setNextSpecifiedFocusIndex(View.FOCUS_RIGHT, 1);
        assertSame(buttons[1], pager.getNextSpecifiedFocus(buttons[0], View.FOCUS_RIGHT));
    }

    @Test
    public void loggerCallbackPassesLogsToTheInstalledSink() {
        List<String> lines = new ArrayList<>();
        LoggerCallback.setLoggerCallback(new LoggerCallback() {
            @Override public void v(String tag, String message) { lines.add("v " + tag + " " + message); }
            @Override public void d(String tag, String message) { lines.add("d " + tag + " " + message); }
            @Override public void i(String tag, String message) { lines.add("i " + tag + " " + message); }
            @Override public void w(String tag, String message) { lines.add("w " + tag + " " + message); }
            @Override public void e(String tag, String message) { lines.add("e " + tag + " " + message); }
        });
        LoggerCallback.warn("XP2P", "stalled");
        // Clearing the sink makes later calls go nowhere; the error after it must neither throw
        // nor be recorded.
        LoggerCallback.setLoggerCallback(null);
        LoggerCallback.error("XP2P", "dropped");
        assertEquals(Arrays.asList("w XP2P stalled"), lines);
    }
}
