/*
 * Shows a toast for a given context. An Activity goes to ToastUtils.makeText(...).show(), and any
 * other context, such as the Application, goes to NormalToastUtil.showToast. A null context shows
 * nothing in every overload.
 */
package tv.huan.userlibrary.util;

import android.app.Activity;
import android.content.Context;

public class GeneralToastUtil {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    /**
     * 显示toast，自动判断toast内部使用NormalToastUtil和ToastUtils.如果Context为Application，则使用NormalToast显示，
     * 如果为Activity，则使用ToastUtils显示。
     * @param context 上下文，为空时不显示
     * @param txt 显示的文字
     */
    public static void showToast(Context context, String txt){
        if (context != null){
            if (context instanceof Activity){
                ToastUtils.makeText(context,txt,LENGTH_SHORT).show();
            }else {//传入的参数不是Activity则使用全局Toast
                NormalToastUtil.showToast(context,txt);
            }
        }
    }

    /**
     *
     * @param context 上下文，为空时不显示
     * @param txt 显示的文字
     * @param duration 整数，不要超过1，超过1按照LENGTH_SHORT 的duration显示
     */
    public static void showToast(Context context, String txt,int duration){
        if (context != null){
            if (context instanceof Activity){
                // Any duration other than LENGTH_LONG is turned into LENGTH_SHORT, here and in the
                // branch below; for example, 2 or -1 both become 0.
                ToastUtils.makeText(context,txt,duration == LENGTH_LONG ? LENGTH_LONG : LENGTH_SHORT).show();
            }else {//传入的参数不是Activity则使用全局Toast
                NormalToastUtil.showToast(context,txt,duration == LENGTH_LONG ? LENGTH_LONG : LENGTH_SHORT);
            }
        }
    }
    /**
     * This long overload passes duration unchanged to either helper and does not clamp it to the
     * two constants.
     */
    public static void showToast(Context context, String txt,long duration){
        if (context != null){
            if (context instanceof Activity){
                ToastUtils.makeText(context,txt,duration).show();
            }else {//传入的参数不是Activity则使用全局Toast
                NormalToastUtil.showToast(context,txt,duration);
            }
        }
    }
}
