/*
 * Drives the app from a shell key list: it starts the host, waits for the first activity to give
 * way, then replays each key or WAIT pause and snapshots after every step, stopping the host
 * whatever happens.
 */
package tv.klk.video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: {@code mvn -B -q test -Prun -Dkeys="DPAD_DOWN DPAD_CENTER BACK"} launches the app against the stand-in
 * server, lets the loading screen run its course, then presses the keys one by one (WAIT lets a second pass), and
 * prints each step and saves its picture in target/screens. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppHost app = AppHost.start();
        try {
            app.snapshot();
            // The first activity's class marks the loading screen; the wait below ends once
            // another class is current, after at most 300 × 100 ms = 30 s.
            String launcher = app.current().getClass().getName();
            for (int i = 0; i < 300 && app.current() != null && app.current().getClass().getName().equals(launcher); i++) {
                app.pass(100);
            }
            app.snapshot();
            // An unset or blank property splits to one empty string, hence the skip.
            for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
                if (key.isEmpty()) {
                    continue;
                }
                if (key.equals("WAIT")) {
                    app.pass(1000);
                } else {
                    app.press(key);
                }
                app.snapshot();
            }
        } finally {
            app.stop();
        }
    }
}
