/*
 * Uses the JDK's HttpServer on a loopback port as the login endpoint; it counts every request and
 * answers each with code 0, an empty message and nothing more. Each test calls signUp repeatedly
 * through signUpUntil until first one request and then two have arrived. The second request proves
 * that the empty reply to the first freed SignUpUtil to ask again. Both the plain signUp and the
 * one taking a code are covered.
 */
package tv.huan.userlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.huan.apilibrary.request.RetrofitUtil;
import tv.huan.apilibrary.response.User;

/** A sign-in reply with code 0 and no config ends that request: the next sign-in asks again. */
@RunWith(RobolectricTestRunner.class)
public class SignUpUtilTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back through getAddress() below;
        // a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // An HttpServer context matches this path and everything under it, so any login sub-path
        // lands here.
        server.createContext("/api/v1/wechat/klk/login/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"code\":0,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is known, so the reply goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RetrofitUtil.resetUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() throws InterruptedException {
        // lets the last reply in, so the next test starts with no request in flight
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        server.stop(0);
    }

    /** Runs signUp until the request count reaches count, for at most 5 s. */
    private void signUpUntil(int count, Runnable signUp) throws InterruptedException {
        // Each round calls signUp again and then lets the looper and the network run for 100 ms of
        // looper time. The loop ends as soon as the count reaches the target, or after 50 rounds,
        // so no extra calls follow the one that got through.
        for (int i = 0; i < 50 && requests.get() < count; i++) {
            signUp.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static final SignUpUtil.Callback<User> NONE = new SignUpUtil.Callback<User>() {
        @Override
        public void onCompleted(User user) {
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    @Test
    public void emptyReplyLetsTheNextSignInGoOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signUpUntil(1, () -> SignUpUtil.INSTANCE.signUp(activity, NONE));
        signUpUntil(2, () -> SignUpUtil.INSTANCE.signUp(activity, NONE));
        // Exactly two, because the second loop stops at the second request.
        assertEquals(2, requests.get());
    }

    @Test
    public void emptyReplyLetsTheNextSignInWithACodeGoOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signUpUntil(1, () -> SignUpUtil.INSTANCE.signUp("live_home_fragment", activity, NONE));
        signUpUntil(2, () -> SignUpUtil.INSTANCE.signUp("live_home_fragment", activity, NONE));
        assertEquals(2, requests.get());
    }
}
