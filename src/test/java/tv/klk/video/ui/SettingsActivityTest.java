package tv.klk.video.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;
import tv.huan.apilibrary.BaseConstant;
import tv.huan.apilibrary.report.RetrofitReport;
import tv.huan.apilibrary.request.coroutines.user.DataRetrofitClient;
import tv.huan.apilibrary.request.RetrofitUtil;
import tv.huan.userlibrary.util.SettingSpUtil;
import tv.klk.video.R;
import tv.klk.video.download.DownloadService;
import tv.klk.video.logupload.UploadUtil;
import tv.klk.video.ui.dialog.NoUpgradeDialog;
import tv.klk.video.ui.dialog.UpgradeDialog;

/** J19 settings, J20 the update check and J21 the log upload, on the settings screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // the server chooser's free host, as LoadingActivity applies it
        String url = server.baseUrl();
        RetrofitUtil.RETROFIT_URL = url;
        RetrofitUtil.resetUrl(url);
        DataRetrofitClient.INSTANCE.resetUrl(url);
        RetrofitReport.resetUrl(url);
        BaseConstant.CHOSEN_BASE_API_URL = url;
        UploadUtil.uploadUrl = url;
        // free room on the device's data partition: 1 GiB
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        // the download service that the screen binds
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Starts the screen once it has joined the build (its base screen waits for the home page). */
    private static Activity launch(String name) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeTrue(name + " is not in the build yet", false);
            return null;
        }
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity activity = launch("tv.klk.video.ui.SettingsActivity");
        activity.findViewById(R.id.tv_detect_update).performClick();
        await(() -> shownDialog() instanceof UpgradeDialog);

        shownDialog().findViewById(R.id.tv_upgrade).performClick();
        // the installer's intent, after the install-permission request
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("tv.klk.video.fileprovider", uri.getAuthority());

        File apk = new File(new File(app.getCacheDir(), "appDownloads"), uri.getLastPathSegment());
        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "/apk/" + apk.getName()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void currentVersionShowsNoUpgradeDialog() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 990;
        info.setLongVersionCode(990);
        Activity activity = launch("tv.klk.video.ui.SettingsActivity");
        activity.findViewById(R.id.tv_detect_update).performClick();
        await(() -> shownDialog() instanceof NoUpgradeDialog);
    }

    @Test
    public void leftAndRightChangeTheDecoderAndKeepIt() {
        Activity activity = launch("tv.klk.video.ui.SettingsActivity");
        View codec = activity.findViewById(R.id.rl_mediacodec);
        codec.requestFocus();
        codec.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        codec.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(2, SettingSpUtil.getInt("media_codec", 0));
        assertEquals("软解", ((TextView) activity.findViewById(R.id.tv_mediacodec)).getText().toString());
    }

    @Test
    public void cleaningEmptiesTheCacheDirectory() throws Exception {
        File cached = new File(new File(app.getCacheDir(), "image"), "poster.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        Activity activity = launch("tv.klk.video.ui.SettingsActivity");
        TextView clean = activity.findViewById(R.id.tv_clean);
        clean.performClick();
        await(() -> clean.getText().toString().equals(activity.getString(R.string.settings_clean_action)));
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void theNewestLogIsUploaded() throws Exception {
        File logs = new File(app.getCacheDir(), "logs");
        logs.mkdirs();
        File old = new File(logs, "20260101.log");
        Files.write(old.toPath(), "old day".getBytes(StandardCharsets.UTF_8));
        old.setLastModified(System.currentTimeMillis() - 86400000L);
        Files.write(new File(logs, "20260102.log").toPath(), "error: today".getBytes(StandardCharsets.UTF_8));
        Activity activity = launch("tv.klk.video.ui.SettingsActivity");
        activity.findViewById(R.id.rl_error).performClick();
        await(() -> !server.received("upload").isEmpty());
        String body = server.received("upload").get(0);
        assertTrue(body.contains("20260102.log") && body.contains("error: today"));
    }
}
