/*
 * Entry points for short on-screen messages: on SDK 23 and above they use ExpToastUtil, below that
 * ExpReceivedToastView, passing the same text and duration to either one. Every call builds a new
 * helper, so nothing is shared between messages.
 */
package tv.klk.video.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;

import java.text.MessageFormat;

import tv.klk.video.R;
import tv.klk.video.ui.view.ExpReceivedToastView;

public class ExpUtil {

    /**
     * 获取经验值弹出框
     *
     * @param context
     * @param content 经验获取的详情
     */
    public static void showExpReceivedToast(Context context, String content, int osVersion) {

        if (checkOsVersion()) {
            ExpToastUtil toast = new ExpToastUtil(context);
            toast.show(MessageFormat.format(context.getString(R.string.exp_received_content), content), 4000);
        } else {
            ExpReceivedToastView toast = new ExpReceivedToastView(context);
            toast.show(MessageFormat.format(context.getString(R.string.exp_received_content), content), 4000);
        }
    }

    /**
     * 普通提示弹出框
     *
     * @param context
     */
    public static void showToast(Context context, String content) {

        if (checkOsVersion()) {
            ExpToastUtil toast = new ExpToastUtil(context);
            toast.show(content, 3000);
        } else {
            ExpReceivedToastView toast = new ExpReceivedToastView(context);
            toast.show(content, 3000);
        }

    }

    /**
     * 居中显示的提示弹出框
     *
     * @param context
     */
    public static void showToastAtCenter(Context context, String content) {

        // Same version choice as showToast, but both helpers are built with Gravity.CENTER instead
        // of their default placement.
        if (checkOsVersion()) {
            ExpToastUtil toast = new ExpToastUtil(context, Gravity.CENTER);
            toast.show(content, 3000);
        } else {
            ExpReceivedToastView toast = new ExpReceivedToastView(context, Gravity.CENTER);
            toast.show(content, 3000);
        }

    }


    /**
     * Like showToast(Context, String) but with a caller-supplied duration in place of 3000,
     * forwarded unchanged to the chosen helper.
     */
    public static void showToast(Context context, String content, int time) {
        if (checkOsVersion()) {
            ExpToastUtil toast = new ExpToastUtil(context);
            toast.show(content, time);
        } else {
            ExpReceivedToastView toast = new ExpReceivedToastView(context);
            toast.show(content, time);
        }
    }

    /**
     * 当前版本是否不低于6.0 (API 23)
     *
     * @return
     */
    private static boolean checkOsVersion() {
        boolean useExpToastUtil = false;
        if (Build.VERSION.SDK_INT >= 23) {
            useExpToastUtil = true;
        } else {
            useExpToastUtil = false;
        }
        return useExpToastUtil;
    }
}
