/*
 * Drives QR sign-in through SignUpUtil against a stub server. The sign-up keeps polling while
 * nothing is scanned; server.scan() then issues a token, and the callback receives a user. Setup
 * initialises MainSpUtil before anything reads preferences and points RetrofitUtil at the stub.
 * run(millis) advances the main looper in 100 ms steps with a 20 ms real sleep each, so network
 * replies can arrive in between.
 */
package tv.huan.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tv.huan.apilibrary.request.RetrofitUtil;
import tv.huan.apilibrary.response.User;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.huan.userlibrary.util.SignUpUtil;

/** QR sign-in polls until the code is scanned, then the user is stored; sign-out clears it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        MainSpUtil.init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
        RetrofitUtil.resetUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void run(long millis) throws InterruptedException {
        // run(3000) makes 30 steps: 3 s of looper time and about 0.6 s of real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void signsInOnlyAfterTheScanAndSignsOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<User> signedIn = new AtomicReference<>();
        SignUpUtil.INSTANCE.signUp(activity, new SignUpUtil.Callback<User>() {
            @Override
            public void onCompleted(User user) {
                signedIn.set(user);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        run(3000);
        // Three seconds without a scan must leave the user signed out.
        assertFalse(UserService.getInstance().isSignedUp());

        String token = server.scan(null);
        // At most 50 rounds of 200 ms, about 10 s of looper time, stopping as soon as onCompleted
        // has stored a user.
        for (int i = 0; i < 50 && signedIn.get() == null; i++) run(200);
        assertTrue(UserService.getInstance().isSignedUp());
        // The stored token must be the very one that scan() handed out.
        assertEquals(token, UserService.getInstance().getUserToken());

        UserService.getInstance().logout(new SignUpMessage(UserService.SIGN_IN_EXIT, "test"));
        // Logout takes effect at once, with no looper run needed before the check.
        assertFalse(UserService.getInstance().isSignedUp());
    }
}
