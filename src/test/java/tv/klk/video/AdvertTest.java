package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.huan.ad.bean.Constants;
import tv.huan.ad.util.ShareConfig;
import tv.huan.ad.view.AdWelcomeView;
import tv.huan.ad.view.AppStartADListener;
import tv.huan.adsdk.adview.AdOpenScreenView;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.klk.video.util.AdManager;
import tv.klk.video.util.MacUtil;

/** The adverts of the start, from the own ad service and the two ad SDKs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private static final String LOADING = "tv.klk.video.ui.LoadingActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        // the ad SDK keeps the device in static fields, which outlive each test's app
        Constants.MAC = "";
        app = AppHost.start();
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** The paths and queries that reached the stand-in's recorders of that kind and contain part. */
    private List<String> received(String kind, String part) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 50 && out.isEmpty(); i++) {
            app.pass(100);
            for (String r : app.server().received(kind)) {
                if (r.contains(part)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * The splash advert shows and counts down, and its exposure monitor reaches the stand-in with the
     * device's MAC and number in place of __MAC__ and __DNUM__.
     */
    @Test
    public void splashAdvertExposureHasItsMacrosFilled() {
        List<String> shown = received("monitor", "/monitor/show-splash");
        assertEquals(LOADING, app.current().getClass().getName());
        String mac = MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(app.current()));
        assertTrue(mac.length() == 12);
        assertEquals(List.of("/monitor/show-splash?mac=" + mac + "&dnum=" + MainSpUtil.getString("device_num", "")), shown);
        TextView countdown = app.current().findViewById(R.id.tv_duration);
        int left = Integer.parseInt(countdown.getText().toString());
        app.pass(1000);
        assertEquals(left - 1, Integer.parseInt(countdown.getText().toString()));
    }

    /** The Huan ad SDK is given the device at start; its ad request reaches the stand-in, which has no ad. */
    @Test
    public void huanAdRequestAnswersNoAd() {
        app.pass(3000);
        assertEquals(MacUtil.getMac(app.current()), Constants.MAC);
        final List<Exception> failed = new ArrayList<>();
        AdManager.getGeneralAd(app.current(), "KLK-SPLASH", new AdManager.AdCallBack() {
            @Override
            public void requestSuccess(AdManager.AdContentStyle style, String content, int duration) {
                throw new AssertionError("an advert from a stand-in that has none: " + content);
            }

            @Override
            public void requestFail(Exception e) {
                failed.add(e);
            }
        });
        // the SDK's request queue is shared with the tests before this one: its answer may come after theirs
        for (int i = 0; i < 300 && failed.isEmpty(); i++) {
            app.pass(100);
        }
        assertEquals(1, failed.size());
        assertEquals(1, received("ad", "l=KLK-SPLASH").size());
    }

    /** The Huan ad SDK's splash, built with its skip button hidden, still ends when its time is up. */
    @Test
    public void huanSplashWithoutItsButtonEndsOnTime() {
        Context context = app.current();
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 0, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(front));
        final List<String> events = new ArrayList<>();
        new AdWelcomeView("KLK-SPLASH", context, 0, 0, null, null, null, false).setAppStartADListener(new AppStartADListener() {
            @Override
            public void onLoadSuccess(String type, String path) {
            }

            @Override
            public void onLoadFailure() {
                events.add("failure");
            }

            @Override
            public void onTimeFinish() {
                events.add("finish");
            }

            @Override
            public void onClickButton() {
            }

            @Override
            public void onClickAd(String url) {
            }
        });
        app.pass((ShareConfig.getInstance(context).getAppStartTime() + 2) * 1000L);
        assertEquals(List.of("finish"), events);
    }

    /** With the KLK_SDK switch on, the next start's splash is the distribution SDK's open-screen advert. */
    @Test
    public void sdkOpenScreenAdvertWhenTheSwitchIsOn() throws Exception {
        app.server().setSdkAdvert(true);
        // the switch is asked for at each start and holds from the next one
        for (int launch = 0; launch < 2; launch++) {
            app.pass(8000);
            app.current().startActivity(new Intent().setClassName(app.current(), LOADING));
            app.pass(300);
        }
        assertEquals(LOADING, app.current().getClass().getName());
        assertEquals(1, MainSpUtil.getInt("advert_switch", -1));
        assertEquals(1, received("adsdk", "/appdists/disttype/4").size());
        AdOpenScreenView sdk = find(app.current().getWindow().getDecorView(), AdOpenScreenView.class);
        assertTrue(sdk != null && sdk.isShown());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
