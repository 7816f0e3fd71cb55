// Test stand-in for the sports app's class that VideoStatService reports pauses to: it keeps what it is given.
package tv.huan.sports.ui.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaseCommon {
    /**
     * Nothing in this class clears the list, so values pile up in call order across every test in
     * the JVM; the context is ignored.
     */
    public static final List<String> paused = new ArrayList<>();

    public void setVideoPaused(Context context, String value) {
        paused.add(value);
    }
}
