package tv.klk.video.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.klk.video.R;

/**
 * Shows a toast with an inflated custom layout whose TextView receives the message. When
 * constructed on a thread without a Looper, init prepares one and sets mLooperPrepared; the next
 * show() clears the flag, shows the toast and enters Looper.loop(), which blocks that thread while
 * it runs its message queue. On a thread that already had a Looper, show() sets duration and text
 * and returns.
 */
public class ExpToastUtil {

    private Context mContext;
    private Toast mToast;
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private boolean mLooperPrepared;

    TextView tv_content;

    public ExpToastUtil(Context context) {
        this.mContext = context;
        init();
    }

    public ExpToastUtil(Context context, int gravity) {
        this.mContext = context;
        this.mGravity = gravity;
        init();
    }

    private void init() {
        if (mToast == null) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
                mLooperPrepared = true;
            }
            mToast = new Toast(mContext);
        }
        mToast.setGravity(mGravity, 0, 0);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.exp_received_toast_view, null);
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        mToast.setView(contentView);
    }


    public void show(String msg, int duration) {
        if (Looper.myLooper() == null || mLooperPrepared) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            mLooperPrepared = false;
            // The duration value goes unchanged to Toast.setDuration.
            mToast.setDuration(duration);

            //当前的内容
            tv_content.setText(msg);
            mToast.show();
            Looper.loop();
        } else {
            mToast.setDuration(duration);
            tv_content.setText(msg);
            mToast.show();
        }
    }
}
