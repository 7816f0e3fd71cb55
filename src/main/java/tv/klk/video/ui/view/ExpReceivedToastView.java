/*
 * Shows a toast-like overlay: the constructor inflates the content into this view and prepares
 * WindowManager params for a window that takes neither focus nor touches. show sets the text, adds
 * this view to the application's window manager and posts its removal after the given duration.
 * Errors while adding are printed, not thrown, and errors while removing are ignored.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.klk.video.R;

public class ExpReceivedToastView extends FrameLayout {

    private WindowManager       wManager;
    private WindowManager.LayoutParams wmParams;
    private View                contentView;
    /**
     * Display time in milliseconds used by show(String).
     */
    private final int           DEFAULT_DURATION = 3000;
    private TextView            tv_content;
    private int                 gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public ExpReceivedToastView(@NonNull Context context,int gravity_) {
        super(context);
        // With this view as the root, the layout is attached to it, so contentView is this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.exp_received_toast_view, this);
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // Must be assigned before setWindowManager, which copies gravity into the window params.
        gravity = gravity_;
        setWindowManager(context);
    }

    public ExpReceivedToastView(@NonNull Context context) {
        this(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void setWindowManager(Context context) {
        wManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // On Android O and later, overlay windows must use TYPE_APPLICATION_OVERLAY, which needs
        // the draw-over-other-apps permission; earlier versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        wmParams.format = PixelFormat.TRANSLUCENT;
        // The window takes no key focus or touches, so input keeps going to the app beneath it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.gravity = gravity;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    /**
     * Calling this again while the view is still shown makes addView throw; that is caught and
     * printed, though the text has already changed.
     */
    public void show(String content, int duration) {
        try {
            tv_content.setText(content);
            wManager.addView(this, wmParams);
            // Removal is posted on this view and runs after duration milliseconds.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExpReceivedToastView.this.wManager.removeView(ExpReceivedToastView.this);
                    } catch (Throwable e) {

                    }
                }
            }, duration);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String content) {
        show(content, DEFAULT_DURATION);
    }

}
