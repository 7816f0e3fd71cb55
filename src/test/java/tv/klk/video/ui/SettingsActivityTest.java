/*
 * Runs the whole app in an AppHost and walks with D-pad presses from the home page to the settings
 * screen. It checks the update check with download and installer hand-off, the no-update answer,
 * the three choice rows and their saved values, cache cleaning and the newest-log upload. Every
 * test calls openSettings first, which stores the host that stop() shuts down. Key sequences
 * follow the layout's focus order, so moving a view changes the presses needed. host.pass lets
 * time go by, while await drives the main looper directly.
 */
package tv.klk.video.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.huan.userlibrary.util.SettingSpUtil;
import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.ui.dialog.NoUpgradeDialog;
import tv.klk.video.ui.dialog.UpgradeDialog;

/**
 * Settings, the update check and the log upload, on the settings screen opened from the start as a person
 * opens it: the mine tab, "设置", OK; the screen binds the download service through the host, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until openSettings runs; stop() checks for that, so a test that fails before starting
     * the host tears down without an NPE.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** From the start: the home page, up to its tabs, left to "我的", down (past any history) to "设置", OK. */
    private void openSettings() throws IOException {
        host = AppHost.start();
        host.waitFor("tv.klk.video.ui.waterfall.HomePageActivity");
        // Overlays are dismissed first so that the key presses reach the home page.
        host.dismissOverlays();
        keys("DPAD_UP DPAD_LEFT");
        // At most four presses down, stopping early once the settings entry has focus; if it is
        // never reached, the waitFor below fails.
        for (int i = 0; i < 4 && host.focused().getId() != R.id.cl_setting; i++) {
            host.press("DPAD_DOWN");
        }
        host.press("DPAD_CENTER");
        host.waitFor("tv.klk.video.ui.SettingsActivity");
    }

    private void keys(String keys) {
        // Keys are split on single spaces and pressed in order, one press each.
        for (String key : keys.split(" ")) {
            host.press(key);
        }
    }

    /** Down past the rows to the buttons, right to "检测更新", OK, and the answer's time to come. */
    private void detectUpdate() {
        // From the first row, four presses down reach the button row and two presses right move
        // from its first button to the update check.
        keys("DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_RIGHT DPAD_RIGHT DPAD_CENTER");
        host.pass(1000);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    /**
     * Null when no dialog exists or the latest one is closed, so the instanceof checks fail
     * instead of matching a dismissed dialog.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        openSettings();
        detectUpdate();
        Dialog offer = shownDialog();
        assertTrue(offer instanceof UpgradeDialog);
        // down to "立即更新"
        host.press("DPAD_DOWN");
        assertEquals(R.id.tv_upgrade, host.focused().getId());

        // OK: the bound service downloads the package, the offer closes and the installer gets it
        host.focused().performClick();
        // the looper run here, not by the host, which would take the installer's intent as it follows the app
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes started intents one at a time, so earlier ones are skipped
        // until a VIEW intent appears. The array lets the lambda hand that intent out.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        assertFalse(offer.isShowing());
        assertEquals(host.current().getString(R.string.settings_task_finished), text(R.id.tv_detect_update));
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        Uri uri = started[0].getData();
        assertEquals("tv.klk.video.fileprovider", uri.getAuthority());
        // The file provider URI names the file by its last segment, which is rebuilt under
        // cache/appDownloads to read the saved package.
        File apk = new File(new File(app.getCacheDir(), "appDownloads"), uri.getLastPathSegment());
        // Fetching the same name from the server and comparing bytes shows the whole package was
        // written, not only a file with that name.
        try (InputStream in = new URL(host.server().baseUrl() + "/apk/" + apk.getName()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void currentVersionShowsNoUpgradeDialog() throws Exception {
        // The package info must change before openSettings starts the app, so the update check
        // sees version code 990; both the int and long fields are set.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 990;
        info.setLongVersionCode(990);
        openSettings();
        detectUpdate();
        assertTrue(shownDialog() instanceof NoUpgradeDialog);
    }

    /** Left and right step each row's choice and keep it; down moves from row to row. */
    @Test
    public void theDpadChangesEachRowAndKeepsIt() throws Exception {
        openSettings();
        assertEquals(R.id.rl_mediacodec, host.focused().getId());
        // With media_codec unset (read as 0), two presses right step the row twice and save 2,
        // shown as 软解.
        keys("DPAD_RIGHT DPAD_RIGHT");
        assertEquals("软解", text(R.id.tv_mediacodec));
        assertEquals(2, SettingSpUtil.getInt("media_codec", 0));
        // One press left on the ratio row saves 1 and shows 4:3.
        keys("DPAD_DOWN DPAD_LEFT");
        assertEquals(R.id.rl_ratio, host.focused().getId());
        assertEquals("4:3", text(R.id.tv_ratio));
        assertEquals(1, SettingSpUtil.getInt("live_ratio", 2));
        // One press right on the default channel row saves 1.
        keys("DPAD_DOWN DPAD_RIGHT");
        assertEquals(R.id.rl_default_channel, host.focused().getId());
        assertEquals("上次观看", text(R.id.tv_default_channel));
        assertEquals(1, SettingSpUtil.getInt("live_default_channel", 0));
    }

    @Test
    public void cleaningEmptiesTheCacheDirectory() throws Exception {
        openSettings();
        // A 4096-byte file inside a subdirectory checks that cleaning removes nested content, not
        // only top-level files.
        File cached = new File(new File(app.getCacheDir(), "image"), "poster.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        // down past the rows to "用户协议", left to "清理缓存", OK
        keys("DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_LEFT");
        assertEquals(R.id.tv_clean, host.focused().getId());
        host.press("DPAD_CENTER");
        host.pass(3000);
        assertEquals(host.current().getString(R.string.settings_clean_action), text(R.id.tv_clean));
        // The cache directory must have no entries at all afterwards, so the image subdirectory
        // itself must be gone too.
        assertEquals(0, app.getCacheDir().list().length);
    }

    /** The newest log where the upload looks for it (the app's cache, logs/) goes to the log server. */
    @Test
    public void theNewestLogIsUploaded() throws Exception {
        openSettings();
        File logs = new File(app.getCacheDir(), "logs");
        logs.mkdirs();
        File old = new File(logs, "20260101.log");
        Files.write(old.toPath(), "old day".getBytes(StandardCharsets.UTF_8));
        // Dated one day back, so it is older than the planted newest log.
        old.setLastModified(System.currentTimeMillis() - 86400000L);
        // where the host links logs/ to the device's log folder, the app's own day log is there and grows during the
        // test: the planted newest log is an hour later than anything the app writes meanwhile
        File newest = new File(logs, "20260102.log");
        Files.write(newest.toPath(), "error: today".getBytes(StandardCharsets.UTF_8));
        newest.setLastModified(System.currentTimeMillis() + 3600000L);
        try {
            // Three presses down and OK trigger the upload from the first row.
            keys("DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_CENTER");
            host.pass(3000);
            // The first body the server logged under "upload" must carry both the newest log's
            // name and its contents, which the older file lacks.
            String body = host.server().received("upload").get(0);
            assertTrue(body.contains("20260102.log") && body.contains("error: today"));
        } finally {
            // the device's log folder outlives the test
            old.delete();
            newest.delete();
        }
    }
}
