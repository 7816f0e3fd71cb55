/*
 * Checks that P2pUtil.parseStreamUrl always answers its callback, with null, when the url can't be
 * parsed or is empty. parse initialises the engine and then blocks on a latch until the callback
 * stores its value, failing after five seconds instead of hanging.
 */
package com.lorvirel.edu.tvplayer.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P2P parsing errors fall back to the original url: the caller is told, with no url to play. */
@RunWith(RobolectricTestRunner.class)
public class P2pUtilTest {

    private static String parse(String url) throws InterruptedException {
        P2pUtil.initEngine(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(1);
        // Starts as "none" rather than null, so assertNull passes only if the callback really
        // stored null.
        AtomicReference<String> parsed = new AtomicReference<>("none");
        P2pUtil.parseStreamUrl(RuntimeEnvironment.getApplication(), url, streamUrl -> {
            parsed.set(streamUrl);
            done.countDown();
        });
        assertTrue("no callback", done.await(5, TimeUnit.SECONDS));
        return parsed.get();
    }

    @Test
    public void streamErrorHandsOnNoUrl() throws Exception {
        // A non-empty string that is not a stream.
        assertNull(parse("not a stream"));
    }

    @Test
    public void failedLoadStillCallsBack() throws Exception {
        assertNull(parse(""));
    }
}
