/*
 * Checks Dm's download queue against a StubServer. Both files are first fetched directly to get
 * the expected bytes, the movie's first 10 bytes are placed in the download folder, and then the
 * two downloads are queued. The listener records start and finish events and counts down a latch
 * once per file, on either error or completion. The test waits for both counts before comparing
 * the event order and the file contents.
 */
package com.lorvirel.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The queue downloads two files in turn, resuming the one that is already partly on disk. */
@RunWith(RobolectricTestRunner.class)
public class DmTest {
    /**
     * A fresh folder for each test, passed to Dm as the root whose downloads folder receives the
     * files.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the whole body outside Dm, giving the bytes that the downloaded files must equal.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadsTwoFilesInTurnResumingThePartialOne() throws Exception {
        String movie = server.baseUrl() + "/media/trailer.mp4", apk = server.baseUrl() + "/update/klk.apk";
        byte[] movieBytes = fetch(movie), apkBytes = fetch(apk);
        Dm dm = new Dm(RuntimeEnvironment.getApplication(), "downloads", dir.getRoot().getPath());
        // the first 10 bytes of the movie are already on disk
        Files.write(new File(dir.getRoot(), "downloads/trailer.mp4").toPath(), Arrays.copyOf(movieBytes, 10));

        // Synchronized because the listener may be called off the test thread, while the test
        // reads the list afterwards.
        List<String> events = Collections.synchronizedList(new java.util.ArrayList<>());
        // Two counts, one per file, taken by either onError or onComplete, so a failure also ends
        // the wait.
        CountDownLatch done = new CountDownLatch(2);
        dm.setOnDownloadStateListener(new Dm.OnDownloadStateListener() {
            @Override
            public int onValid(DInfo info) {
                events.add("start " + info.getName());
                return 0;
            }

            @Override
            public boolean onReady(DInfo info, int code) {
                return true;
            }

            @Override
            public void onError(DInfo info, Exception e) {
                events.add("error " + info.getName() + " " + e);
                done.countDown();
            }

            @Override
            public void onComplete(DInfo info) {
                events.add("done " + info.getName());
                done.countDown();
            }
        });
        dm.download(movie, -1);
        dm.download(apk, -1);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The exact order shows that the apk starts only after the movie is done and that no error
        // was recorded.
        assertEquals(Arrays.asList("start trailer.mp4", "done trailer.mp4", "start klk.apk", "done klk.apk"), events);
        // The partly written movie must end byte for byte equal to the served file, with the first
        // 10 bytes not duplicated.
        assertArrayEquals(movieBytes, Files.readAllBytes(new File(dir.getRoot(), "downloads/trailer.mp4").toPath()));
        assertArrayEquals(apkBytes, Files.readAllBytes(new File(dir.getRoot(), "downloads/klk.apk").toPath()));
    }
}
