/*
 * Starts the whole app in an AppHost and, from the home page each test waits for, checks three
 * entry points. A deep link opens a web asset that loads with a package header, drops headers for
 * other sites and closes through its JS bridge. The web overlay service adds a window for its
 * duration. A second deep link opens a media detail page. roots reads the window manager's view
 * list to count windows, and find searches a window's view tree.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import tv.huan.userlibrary.view.X5WebView;
import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.jsinterface.WebViewActivityInteraction;

/**
 * The web page with its JS bridge, the web overlay service and the deep links, from the home page that the
 * start reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";
    private static final String WEB = "tv.klk.video.ui.WebViewActivity";
    private static final String DETAIL = "tv.klk.video.ui.NormalMpDetailActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        app.waitFor(HOME);
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void webAssetOpensWithHeadersAndJsCloseFinishesThePage() {
        // the web asset 601 through the app's deep link
        app.current().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("klk://open/tv.klk.video.action.WEBVIEW?contentId=601")));
        app.waitFor(WEB);
        app.pass(1000);
        // The view at R.id.webView is a wrapper; getView gives the WebView whose shadow records
        // loaded URLs and headers.
        WebView page = (WebView) ((X5WebView) app.current().findViewById(R.id.webView)).getView();
        assertEquals(app.server().baseUrl() + "/web/activity.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("tv.klk.video", shadowOf(page).getLastAdditionalHttpHeaders().get("PackageName"));
        // a link to another site opens there without the user's and the device's data
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/page.html");
        assertEquals("http://other.example/page.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(null, shadowOf(page).getLastAdditionalHttpHeaders());

        // the page's script calls webview_interaction.close()
        ((WebViewActivityInteraction) shadowOf(page).getJavascriptInterface("webview_interaction")).close();
        app.waitFor(HOME);
    }

    @Test
    public void webViewServiceShowsTheOverlayForItsDuration() {
        // the user has let the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // The count before the start is used to tell the new window from the existing ones.
        int before = roots().size();
        Intent intent = new Intent().setClassName(app.current(), "tv.klk.video.service.WebViewService")
                .putExtra("URL", app.server().baseUrl() + "/web/activity.html").putExtra("duration", 3);
        app.current().startService(intent);
        app.pass(500);
        assertEquals(before + 1, roots().size());
        // The new window is appended, so it sits at index before.
        WebView overlay = find(roots().get(before), WebView.class);
        assertNotNull(overlay);
        assertEquals(app.server().baseUrl() + "/web/activity.html", shadowOf(overlay).getLastLoadedUrl());

        app.pass(2000);
        assertEquals(before + 1, roots().size());
        app.pass(1000);
        assertEquals(before, roots().size());
    }

    @Test
    public void deepLinkWithContentIdOpensThatMediaDetail() {
        app.current().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("klk://open/tv.klk.video.action.NORMAL_MP_DETAIL?contentId=1001")));
        app.waitFor(DETAIL);
        // The contentId from the link's query must reach the detail activity as an extra.
        assertEquals("1001", app.current().getIntent().getStringExtra("contentId"));
        app.pass(2000);
        // The assertion message lists every shown text, so a failure shows what the page displayed
        // instead.
        assertTrue(app.texts().toString(), app.texts().contains("星河漫游"));
    }

    private static List<View> roots() {
        // mViews is a private field of WindowManagerGlobal read by reflection; copying it keeps
        // later window changes out of the list callers hold.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return new ArrayList<>(views);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
