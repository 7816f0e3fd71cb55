/*
 * Boots the whole app through AppHost before every test and stops it afterwards, so each test sees
 * a fresh launch; one test follows the loading screen to the home page, the other reads the
 * request log that AppHost's server keeps.
 */
package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest against the stand-in server, through the server setting it has. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
    }

    @After
    public void stop() {
        // start() can throw before app is assigned, so stop() guards against null.
        if (app != null) {
            app.stop();
        }
    }

    /** The loading screen shows "v" and the version name, then gives way to the home page. */
    @Test
    public void loadingShowsVersionThenHome() throws Exception {
        // The expected label is built from the installed package's versionName, not a literal, so
        // it follows whatever version the build declares.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        assertEquals("tv.klk.video.ui.LoadingActivity", app.current().getClass().getName());
        assertTrue(app.texts().toString(), app.texts().contains("v" + info.versionName));
        // The hand-over to the home page must happen within these ten simulated seconds.
        app.pass(10_000);
        assertEquals("tv.klk.video.ui.waterfall.HomePageActivity", app.current().getClass().getName());
    }

    /** The host typed into the free-host entry is where the next API call goes: the splash advert's. */
    @Test
    public void freeHostTakesTheNextApiCall() {
        // received("api") lists requests as "METHOD path", and the very first one must be the
        // splash advert's POST.
        List<String> api = app.server().received("api");
        assertTrue(api.toString(), !api.isEmpty() && api.get(0).equals("POST /api/v1/bdvert/common"));
    }
}
