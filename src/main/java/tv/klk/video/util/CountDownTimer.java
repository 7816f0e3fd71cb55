/*
 * Shows a countdown in a TextView, one step per second, as the number followed by two spaces and a
 * fixed text, with only the number coloured, then calls a callback. Configure it with the chained
 * setters before start. The Handler is created with the object, on the constructing thread, and
 * every tick runs there.
 */
package tv.klk.video.util;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimer {

    private int seconds;
    private TextView textView;
    private String text;
    private int textColor;


    public interface CountDownCallBack {
        void callback();
    }

    public CountDownCallBack countDownCallBack;

    public CountDownTimer setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public CountDownTimer setText(String text) {
        this.text = text;
        return this;
    }

    public CountDownTimer setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public CountDownTimer setSeconds(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public CountDownTimer setCountDownCallBack(CountDownCallBack countDownCallBack) {
        this.countDownCallBack = countDownCallBack;
        return this;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from 3, the view shows 3, 2 and 1 one second apart, and the callback fires
            // one second after 1 appears, so 0 is never shown. A start value of 1 or less calls
            // back after one second.
            if (seconds > 1) {
                seconds -= 1;
                setSs();
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                //倒计时结束，接口回调
                if (countDownCallBack != null) {
                    countDownCallBack.callback();
                }
            }
        }
    };

    public void start() {
        setSs();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * stop drops only the pending tick, so the callback never fires. seconds keeps its value, and
     * a later start resumes from it.
     */
    public void stop() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    private void setSs() {
        if (textView != null) {
            SpannableString spannableString = new SpannableString(seconds + "" + "  " + text);
            //设置ForegroundColorSpan，就是字体颜色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(textColor);
            //之后设置到span的相应位置，注意一点的是setSpan的end或者start是char之间的位置。start就是从前到这个char之间的字符数量。end就是到这个char之间的字符数量。
            spannableString.setSpan(redSpan, 0, (seconds + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //最后将spannableString付给相应的TextView
            textView.setText(spannableString);
        }
    }
}
