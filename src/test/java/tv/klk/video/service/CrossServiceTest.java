/*
 * Runs CrossService under Robolectric and speaks to its HTTP server on ServerConfig.PORT through
 * real loopback sockets. post sends a JSON body, requires status 200 and parses the JSON answer.
 * The tests cover pairing through /connect and app info through /infor across a service re-create,
 * listening after the port was taken during create, and /play opening player or detail screens in
 * a running app started through AppHost.
 */
package tv.klk.video.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvirel.cross.tv.web.ServerConfig;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tv.huan.userlibrary.util.MainSpUtil;
import tv.klk.video.AppHost;
import tv.klk.video.ui.FullPlayerActivity;
import tv.klk.video.ui.NormalMpDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class CrossServiceTest {

    /**
     * The output stream is closed by try-with-resources before the response code is read, which
     * completes the request body. Any status other than 200 fails the test before the body is
     * parsed.
     */
    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerConfig.PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A phone pairs through /connect and gets the device data; the server answers again after the service restarts. */
    @Test
    public void connectReturnsDeviceDataAcrossRestart() throws Exception {
        // Initialised so that the test can read device_num and compare it with the service's
        // answer.
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        for (int run = 0; run < 2; run++) {
            // Each run builds and creates a new service. Destroying it at the end of the first run
            // lets the second run check that a re-created service answers again.
            ServiceController<CrossService> service = Robolectric.buildService(CrossService.class).create();
            JsonObject data = post("/connect", "{\"devName\":\"phone\"}").getAsJsonObject("data");
            assertEquals(MainSpUtil.getString("device_num", ""), data.get("dnum").getAsString());
            assertEquals(ServerConfig.DEV_MARK, data.get("devMark").getAsString());
            assertEquals("tv.klk.video", data.get("pkgName").getAsString());
            // an installed app is reported with its version code
            JsonObject app = post("/infor", "{\"action\":0,\"devMark\":\"" + ServerConfig.DEV_MARK
                    + "\",\"pkgName\":\"tv.klk.video\"}").getAsJsonObject("data");
            assertEquals(0, app.get("appstate").getAsInt());
            // An installed app is reported with appstate 0 and local version code 1.
            assertEquals(1, app.get("localVercode").getAsInt());
            service.destroy();
        }
    }

    /** A service created while its port is taken listens once it is started again. */
    @Test
    public void aServerThatCouldNotListenStartsOnTheNextStart() throws Exception {
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        ServiceController<CrossService> service;
        // Holding the port while create runs means the server cannot bind. The try block releases
        // the port before startCommand.
        try (ServerSocket taken = new ServerSocket(ServerConfig.PORT)) {
            service = Robolectric.buildService(CrossService.class).create();
        }
        // Flags 0 and start id 1. After this call the server answers /connect, because the port is
        // now free.
        service.startCommand(0, 1);
        assertEquals("tv.klk.video", post("/connect", "{\"devName\":\"phone\"}").getAsJsonObject("data").get("pkgName").getAsString());
        service.destroy();
    }

    /**
     * With the app started (it starts the service), a phone's /play of a catalogue episode opens the full-screen player
     * on it, and its /play of an app's action opens that action's screen.
     */
    @Test
    public void playOpensFullPlayerOnThatContent() throws Exception {
        AppHost app = AppHost.start();
        try {
            // Waits up to 300 steps of 100 ms for HomePageActivity before sending /play.
            for (int i = 0; i < 300 && !app.current().getClass().getName().endsWith("HomePageActivity"); i++) {
                app.pass(100);
            }
            // Action 1 plays catalogue content. episodes is sent as the number 100802 and arrives
            // in the player's intent as the string extra "100802".
            assertEquals(0, post("/play", "{\"action\":1,\"devMark\":\"" + ServerConfig.DEV_MARK + "\",\"videoId\":\"1008\","
                    + "\"episodes\":100802,\"metadataid\":\"1008\",\"contentType\":13,\"definition\":2}").get("code").getAsInt());
            app.pass(1000);
            assertEquals(FullPlayerActivity.class, app.current().getClass());
            assertEquals("1008", app.current().getIntent().getStringExtra("contentId"));
            assertEquals("100802", app.current().getIntent().getStringExtra("episodeId"));

            // an action of the app's, named without a package, opens its screen with the given parameters
            assertEquals(0, post("/play", "{\"action\":0,\"devMark\":\"" + ServerConfig.DEV_MARK + "\",\"target\":\"tv.klk.video\","
                    + "\"vercode\":\"0\",\"opentype\":\"1\",\"args\":\"tv.klk.video.action.NORMAL_MP_DETAIL\","
                    + "\"param\":\"[{\\\"key\\\":\\\"contentId\\\",\\\"value\\\":\\\"1001\\\"}]\"}").get("code").getAsInt());
            app.pass(1000);
            // Action 0 opens the action named in args, and the param list's contentId of 1001
            // becomes an intent extra.
            assertEquals(NormalMpDetailActivity.class, app.current().getClass());
            assertEquals("1001", app.current().getIntent().getStringExtra("contentId"));
        } finally {
            app.stop();
        }
    }
}
