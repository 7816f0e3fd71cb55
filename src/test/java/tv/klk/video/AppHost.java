/*
 * Runs the app under Robolectric as a user on a TV would, with one AppHost owning a stub server, a
 * stack of ActivityControllers and a map of started services. start() builds it, and launch() sets
 * the device qualifiers, resets static singletons, opens the launcher and enters the server
 * address. After every step, settle() runs the main looper while follow() turns started intents
 * into controllers and finishing activities into closes, repeating until three quiet rounds pass.
 * Keys go to the front window found among WindowManagerGlobal's roots, and stop() ends activities,
 * then services, then the server.
 */
package tv.klk.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import tv.huan.userlibrary.util.LogFileUtil;
import tv.klk.video.service.CrossManager;

/**
 * The app on its host, as a person uses it on the TV: the stand-in server on loopback, the launcher activity of the
 * manifest pointed at that server through the app's own server setting (the chooser's free-host entry), every activity
 * and service the app starts followed, remote-control keys sent to the window in front, and after each step the
 * screen printed and saved as target/screens/NN.png (the test class needs {@code @GraphicsMode(NATIVE)} for pictures).
 */
public final class AppHost {

    /** Position of the free-host entry in the server chooser (R.array.api_names). */
    private static final int FREE_HOST = 7;

    private final StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** Live activities, oldest first. */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Keyed by service class name, so a second start of the same service reuses its controller;
     * insertion order is the order in which stop() destroys them.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Counter for snapshot names: %02d gives 00, 01 and so on, and grows wider past 99.
     */
    private int step;

    private AppHost(StubServer server) {
        this.server = server;
    }

    /**
     * Starts the stand-in server, launches the launcher activity with the server chooser (as the settings' key
     * combination does), picks the free host, types the server's host:port and confirms. Returns on the loading
     * screen.
     */
    public static AppHost start() throws IOException {
        // The server must exist before launch(), which types its baseUrl() into the app.
        AppHost host = new AppHost(StubServer.start(0));
        host.launch();
        return host;
    }

    public StubServer server() {
        return server;
    }

    private void launch() {
        // a television's screen, worked by keys: its windows are never in touch mode
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-xhdpi");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // as the system does for the app's own services that it binds: each created once, its binder handed to the connection
        System.setProperty("robolectric.bindRealServices", "true");
        // the device's data partition, where downloads go: 1 GiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        // the device's one log folder: the app's cache logs/ is where LogFileUtil writes, where the machine lets it be made
        try {
            Path device = Files.createDirectories(Paths.get(
                    ReflectionHelpers.<String>getStaticField(LogFileUtil.class, "PATH_ROOT")));
            Path logs = app.getCacheDir().toPath().resolve("logs");
            // Links only when nothing is at cache/logs, without following links, so a link or
            // folder from an earlier test is left as it is.
            if (!Files.exists(logs, LinkOption.NOFOLLOW_LINKS)) {
                Files.createSymbolicLink(logs, device);
            }
        } catch (IOException | SecurityException | UnsupportedOperationException e) {
            // the machine has no such folder for the app: its logs stay apart, as before
        }
        // ARouter keeps the first app of this JVM in static fields; tests share the JVM, so it starts again with this one
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        // ARouter's internal class carries its own hasInit flag, so both flags are cleared before
        // init runs.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ARouter.init(app);
        // so does the cast-screen manager, which its server answers phones with: this app's starts it anew
        ReflectionHelpers.setStaticField(CrossManager.class, "instance", null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // The extra asks the launcher for the server chooser, which the lines below expect to find
        // as the latest dialog.
        main.setClassName(app, launcher.activityInfo.name).putExtra("resetServer", true);
        open(main);
        settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both FREE_HOST, as a tap on that list row would report.
        chooser.getListView().performItemClick(null, FREE_HOST, FREE_HOST);
        settle();
        Activity loading = current();
        EditText input = loading.findViewById(R.id.et_input);
        input.setText(server.baseUrl().substring("http://".length()));
        loading.findViewById(R.id.btn_server).performClick();
        settle();
    }

    /** The resumed activity. */
    public Activity current() {
        // The last controller in the list is the front activity; null when none is open.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The class name of the resumed activity, or null. */
    public String currentName() {
        return current() == null ? null : current().getClass().getName();
    }

    /** Lets time pass, 100 ms at a time for at most 30 s, until the named activity is resumed; fails if it isn't. */
    public void waitFor(String activity) {
        // At most 300 steps of 100 ms; the assertion after the loop reports the activity actually
        // in front.
        for (int i = 0; i < 300 && !activity.equals(currentName()); i++) {
            pass(100);
        }
        org.junit.Assert.assertEquals(activity, currentName());
    }

    /** Lets the windows that come over the page in their own time (an advert, the update offer) come, and takes each away with BACK. */
    public void dismissOverlays() {
        // Stops after six quiet rounds in a row (3 s with nothing over the page) or after 60
        // rounds (30 s) in all. Each BACK resets the quiet count.
        for (int quiet = 0, i = 0; quiet < 6 && i < 60; i++) {
            pass(500);
            View focused = focused();
            if (focused != null && focused.getRootView() != current().getWindow().getDecorView()) {
                press("BACK");
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    /** The focused view of the window in front, or null. */
    public View focused() {
        View root = front();
        return root == null ? null : root.findFocus();
    }

    /** Sends one remote-control key (a KeyEvent name without KEYCODE_, e.g. DPAD_DOWN) to the window in front. */
    public void press(String key) {
        // "DPAD_DOWN" becomes KEYCODE_DPAD_DOWN's code; a name that doesn't exist comes back as
        // KEYCODE_UNKNOWN.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("no such key: " + key);
        }
        // Down and up share one event time.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // The front window is looked up again for the up event, because the down may have
            // opened or closed one; with no window left, the press ends.
            View root = front();
            if (root == null) {
                break;
            }
            KeyEvent event = new KeyEvent(now, now, action, code, 0);
            // as the window's input stages do: the view tree first, then focus moves with the D-pad
            if (!root.dispatchKeyEvent(event) && action == KeyEvent.ACTION_DOWN) {
                moveFocus(root, code);
            }
            settle();
        }
        // Lets 300 ms pass after each press so that animations and posted work can finish.
        pass(300);
    }

    /**
     * Searches from the focused view in the key's direction; when nothing has focus, a ViewGroup
     * root is asked to take it. Keys other than the four directions never move focus here.
     */
    private static void moveFocus(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = root.findFocus();
        View next = focused != null ? focused.focusSearch(direction) : null;
        if (next != null) {
            next.requestFocus(direction);
        } else if (focused == null && root instanceof ViewGroup) {
            root.requestFocus(direction);
        }
    }

    /** Lets millis of clock time pass, the app's timers and background work running as they come. */
    public void pass(long millis) {
        // Steps of at most 100 ms, settling after each: pass(250) advances 100, 100 and then 50.
        for (long left = millis; left > 0; left -= 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(100, left)));
            settle();
        }
    }

    /** The texts shown in the current activity and the windows over it, top-down in each window. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    /**
     * Skips hidden views together with their subtrees, trims each text, drops blank ones, and
     * collects depth-first.
     */
    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the resumed activity, the focused view and the texts, and saves the screen as target/screens/NN.png. */
    public String snapshot() {
        Activity activity = current();
        View focus = focused();
        String name = String.format("%02d", step++);
        StringBuilder b = new StringBuilder("[" + name + "] ")
                .append(activity == null ? "no activity" : activity.getClass().getSimpleName())
                .append(" | focus: ").append(describe(focus))
                .append(" | texts: ").append(texts());
        File dir = new File("target/screens");
        dir.mkdirs();
        // Pictures are drawn only under real graphics; otherwise only the text line is printed and
        // returned.
        if (ShadowView.useRealGraphics()) {
            Bitmap screen = picture();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                b.append(" | no picture: ").append(e);
            }
        }
        System.out.println(b);
        return b.toString();
    }

    /** The windows from the current activity's up, each drawn where it stands on the screen. */
    private Bitmap picture() {
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap screen = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        Rect frame = new Rect();
        for (View root : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // as the window manager places a window: by its gravity and offsets, dimming what lies behind
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, root.getWidth(),
                    root.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, frame);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // save and restore keep each window's offset from carrying over to the next.
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    private String describe(View view) {
        if (view == null) {
            return "none";
        }
        // Named by resource entry when the view has an id, otherwise by class, followed by the
        // texts of its subtree.
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts.isEmpty() ? id : id + " " + texts;
    }

    /** Ends every activity and service the app has open and stops the server. */
    public void stop() {
        // From the front down, so the newest activity ends first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            // the ones below the front one were stopped when it covered them; pausing them again would start their fragments
            if (i == activities.size() - 1) {
                c.pause().stop();
            }
            c.destroy();
        }
        activities.clear();
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        services.clear();
        server.stop();
    }

    // --------------------------------------------------------------------------------------------------------------

    /** Runs the main looper and follows started and finished activities until the app and its background work rest. */
    private void settle() {
        int quiet = 0;
        // Ends after three quiet rounds in a row or after 200 rounds in all. A round counts as
        // busy if follow() moved anything, a worker thread is running, or the looper still has due
        // work.
        for (int i = 0; i < 200 && quiet < 3; i++) {
            runDue();
            boolean moved = follow();
            if (moved || busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and leaves early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper's due work one task at a time, the clock moving 1 ms after each, as on a device. */
    private static void runDue() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Capped at 10,000 tasks so that tasks which keep re-posting cannot loop forever; the 1 ms
        // per task lets delayed posts fall due.
        for (int i = 0; i < 10_000 && !main.isIdle(); i++) {
            main.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Whether a network or worker thread of the app is running. */
    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            // Matches threads by name prefix; only RUNNABLE ones count, so a pool thread parked
            // waiting for work does not keep settle() busy.
            if (t.getState() == Thread.State.RUNNABLE && (n.startsWith("OkHttp") || n.startsWith("Rx")
                    || n.startsWith("DefaultDispatcher") || n.startsWith("IntentService") || n.startsWith("pool-"))) {
                return true;
            }
        }
        return false;
    }

    private boolean follow() {
        boolean moved = false;
        Intent intent;
        // Drains every intent started since the last call.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            open(intent);
            moved = true;
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Bindings are created by Robolectric itself under bindRealServices, so only plain
            // starts are built here.
            if (!bound(intent)) {
                startService(intent);
            }
            moved = true;
        }
        // Runs backwards so that close(i) removing an entry does not shift the indexes still to
        // visit.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a.isFinishing()) {
                close(i);
                moved = true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            System.out.println("no activity for " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(info.name);
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build: " + info.name);
            return;
        }
        // Makes the component explicit, so the built activity's intent names it.
        intent.setClassName(app, info.name);
        Activity top = current();
        // A singleTop activity already in front receives onNewIntent instead of a second instance.
        if (top != null && top.getClass() == type && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            activities.get(activities.size() - 1).newIntent(intent);
            return;
        }
        // Marks every open activity as finishing; the next follow() closes them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                activities.get(i).get().finish();
            }
        }
        // the one in front pauses before the next one starts, also when it has finished itself
        if (top != null) {
            activities.get(activities.size() - 1).pause();
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        // Index of the previous front activity; it is stopped only when it is not finishing, since
        // close() stops a finishing one.
        int below = activities.size() - 1;
        activities.add(started);
        if (below >= 0 && !activities.get(below).get().isFinishing()) {
            activities.get(below).stop();
        }
    }

    private ActivityInfo resolve(Intent intent) {
        if (intent.getComponent() != null) {
            try {
                return app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (Exception e) {
                return null;
            }
        }
        ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
        return r == null ? null : r.activityInfo;
    }

    /** Ends the finishing activity at index i; when it was in front, the one below comes back with its result. */
    private void close(int i) {
        ActivityController<? extends Activity> c = activities.remove(i);
        // After the removal, i equals the new size exactly when the removed activity was the last
        // one, in front.
        boolean front = i == activities.size();
        Activity gone = c.get();
        if (front) {
            c.pause();
            if (!activities.isEmpty()) {
                ActivityController<? extends Activity> back = activities.get(activities.size() - 1);
                ShadowActivity shadow = shadowOf(gone);
                try {
                    shadowOf(back.get()).receiveResult(gone.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                } catch (NullPointerException e) {
                    // started by an activity that has already gone (a deep link's relay): no one waits for its result
                }
                // restart() and then resume() bring the activity below back to the front.
                back.restart().resume();
            }
        }
        // Every closed activity is stopped and destroyed; one that was not in front only reaches
        // this line.
        c.stop().destroy();
    }

    /** Whether the intent bound a service of the app (Robolectric lists bindings among started services too). */
    private static boolean bound(Intent intent) {
        // Reads Robolectric's private record of bound services by reflection, keyed by component,
        // so an intent without a component never counts as bound.
        Map<ComponentName, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(
                Shadow.extract(InstrumentationRegistry.getInstrumentation()), "realBoundServices"), "records");
        return records.containsKey(intent.getComponent());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            System.out.println("no service for " + intent);
            return;
        }
        ServiceController<? extends Service> s = services.get(name);
        if (s == null) {
            try {
                s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                System.out.println("not in the build: " + name);
                return;
            }
            services.put(name, s);
        }
        // withIntent hands this start's intent to the existing controller before onStartCommand.
        s.withIntent(intent).startCommand(0, services.size());
    }

    /** The app's windows from the current activity's up, oldest first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        // peekDecorView does not create a decor; when there is none, every shown root counts.
        View decor = activity == null ? null : activity.getWindow().peekDecorView();
        boolean on = decor == null;
        for (View root : allRoots()) {
            // Roots are kept from the activity's decor onward, so windows of activities below it
            // are left out.
            on |= root == decor;
            if (on && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The window keys go to: the newest focusable one that is shown. */
    private View front() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // The newest root without FLAG_NOT_FOCUSABLE takes keys; a non-focusable overlay is
            // passed over.
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return root;
            }
        }
        return null;
    }

    /**
     * The device's ANDROID_ID, which every device has and Robolectric leaves unset. The Application reads it in onCreate,
     * before any test code runs, so robolectric.properties names this shadow for every test's device.
     */
    @Implements(Settings.Secure.class)
    public static class DeviceSecure extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(ContentResolver resolver, String name) {
            return getStringForUser(resolver, name, 0);
        }

        @Implementation
        protected static String getStringForUser(ContentResolver resolver, String name, int user) {
            String value = ShadowSettings.ShadowSecure.getStringForUser(resolver, name, user);
            // Only ANDROID_ID, and only while it is unset, gets the fixed value; every other
            // setting passes through unchanged.
            return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5f3a9c1e7b20d846" : value;
        }
    }

    private static List<View> allRoots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // A copy, so windows added or removed during iteration do not change the list being
        // walked.
        return new ArrayList<>(views);
    }
}
