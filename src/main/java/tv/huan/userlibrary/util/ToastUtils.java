/*
 * Keeps one Toast built from toast_layout for the most recent Context and reuses it for every
 * message, changing only its text. A long duration is met by calling show again every
 * REPEAT_MILLIS on a main-thread Handler, then cancelling at the end. Every makeText call first
 * clears pending reshows, so a new message stops the old schedule.
 */
package tv.huan.userlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.huan.userlibrary.R;

/**
 * Toasts shown over an Activity. One toast is kept per Activity and reused, so a new text replaces
 * the one on screen instead of queueing behind it; reset() drops it when the Activity goes away.
 */
public class ToastUtils {
    private static final int REPEAT_MILLIS = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ToastUtils instance;

    private final Context context;
    private final Toast toast;
    private final TextView messageText;
    private long showMillis;

    private ToastUtils(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        messageText = v.findViewById(R.id.mbMessage);
        toast = new Toast(context);
        // Centred horizontally, 70 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 70);
        toast.setView(v);
    }

    private static ToastUtils get(Context context, String txt) {
        // A different Context, compared by identity, cancels the old toast and builds a new one,
        // so the Toast and its view always belong to the current context.
        if (instance == null || instance.context != context) {
            reset();
            instance = new ToastUtils(context);
        }
        handler.removeCallbacksAndMessages(null);
        instance.messageText.setText(txt);
        return instance;
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static ToastUtils makeText(Context context, String txt, int duration) {
        ToastUtils t = get(context, txt);
        t.toast.setDuration(duration);
        // 0 means no reshow and no timed cancel, so the system duration alone decides how long the
        // toast shows.
        t.showMillis = 0;
        return t;
    }

    /**
     * duration is in milliseconds: the toast is shown again every 3 s until it has passed.
     */
    public static ToastUtils makeText(Context context, String txt, long duration) {
        ToastUtils t = get(context, txt);
        t.toast.setDuration(Toast.LENGTH_LONG);
        t.showMillis = duration;
        return t;
    }

    public void show() {
        toast.show();
        // Reshows at 3000, 6000 and so on while below showMillis. For example, 7000 ms gives
        // reshows at 3000 and 6000 after the first show, then a cancel at 7000.
        for (long at = REPEAT_MILLIS; at < showMillis; at += REPEAT_MILLIS) {
            handler.postDelayed(toast::show, at);
        }
        if (showMillis > 0) {
            handler.postDelayed(toast::cancel, showMillis);
        }
    }

    public static void reset() {
        // The Handler is static and shared, so this clears every reshow and cancel still pending,
        // whichever makeText scheduled it.
        handler.removeCallbacksAndMessages(null);
        if (instance != null) {
            instance.toast.cancel();
            instance = null;
        }
    }
}
