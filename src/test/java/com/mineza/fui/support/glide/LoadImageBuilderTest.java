/*
 * Loads an image through LoadImageBuilder from a StubServer and checks the decoded size, which
 * shows the size the builder put in the URL. The system properties set before each test and
 * cleared after it supply the image domain and the size table key.
 */
package com.mineza.fui.support.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A builder loads an image into a view, its URL carrying the table size nearest the preferred one. */
@RunWith(RobolectricTestRunner.class)
public class LoadImageBuilderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // the image domain and the key that picks its size table
        System.setProperty("imgdomain", "127.0.0.1");
        System.setProperty("bftv", "/img/");
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM don't see them.
        System.clearProperty("imgdomain");
        System.clearProperty("bftv");
        server.stop();
    }

    @Test
    public void loadsTheImageAtTheNearestTableSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A 500x300 slot in a laid-out activity, so the view has real bounds while the image
        // loads.
        root.addView(view, new ViewGroup.LayoutParams(500, 300));
        activity.setContentView(root);

        // decoded as served, so the drawable has the size the URL asked for
        new LoadImageBuilder(view).setPreferSize(400, 200).setResize(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .setUri(server.baseUrl() + "/img/poster.png").build();
        // Up to 200 steps of 50 ms looper time, with 20 ms real sleeps for network and decode
        // work, until the drawable is set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Drawable image = view.getDrawable();
        // Null means the load never finished within the steps above.
        assertNotNull(image);
        // 434X245 is the landscape entry of the table nearest 400x200; the server serves that size
        assertEquals(434, image.getIntrinsicWidth());
        assertEquals(245, image.getIntrinsicHeight());
    }
}
