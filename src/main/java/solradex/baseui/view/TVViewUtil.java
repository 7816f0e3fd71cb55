/*
 * Static helpers the widgets share. One checks whether a view lies inside another by walking up
 * its parents. The other writes a debug log line stamped with uptime and the view's identity.
 */
package solradex.baseui.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

/**
 * View helpers of the base UI widgets.
 */
public class TVViewUtil {
    private static final String TAG = "TVViewUtil";

    /** True when view is parent itself or lies inside it; false for a null view. */
    public static boolean isViewDescendantOf(View view, View parent) {
        if (view == null) {
            return false;
        }
        if (view == parent) {
            return true;
        }
        ViewParent p = view.getParent();
        // The walk stops at the first parent that is not a View, such as the window root, and then
        // answers false.
        return p instanceof View && isViewDescendantOf((View) p, parent);
    }

    /** Logs a layout step of view with the time since boot, to follow how long layout takes. */
    public static void debugPerformance(View view, String msg) {
        // Each line carries uptime in ms, the class name and an identity hash in hex, so two lines
        // for one view can be matched and subtracted to time a step.
        Log.d(TAG, SystemClock.uptimeMillis() + " " + view.getClass().getSimpleName() + "@"
                + Integer.toHexString(System.identityHashCode(view)) + " " + msg);
    }
}
