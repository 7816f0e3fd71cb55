/*
 * Wraps Android's CountDownTimer so callers get whole step numbers instead of remaining
 * milliseconds. Each tick turns the time left into steps passed and replays every step not yet
 * reported, so a late or skipped tick never loses a number. onFinish reports whatever steps remain
 * before onCompleted, and an exception from onNext cancels the timer and becomes one onError.
 */
package tv.huan.adsdk.utils;

import android.os.CountDownTimer;

/**
 * A countdown of count steps of interval ms: onNext(0) after the first interval, up to
 * onNext(count - 1), then onCompleted.
 */
public class CountDownUtil {

    public interface CountDownCallback {
        void onNext(long num);

        void onError();

        void onCompleted();
    }

    /**
     * With count 0 the timer has zero length and goes straight to onFinish, with no onNext at all.
     */
    public static CountDownTimer delaystart(final long interval, final int count, final CountDownCallback callback) {
        CountDownTimer timer = new CountDownTimer(interval * count, interval) {
            // The next step number to report; it only moves forward, so each number is sent once.
            private long next = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                // steps passed so far, rounded: the tick at the start gives 0
                long passed = count - (millisUntilFinished + interval / 2) / interval;
                // Example with interval 1000 and count 5: a tick with 2990 ms left gives 5 - (2990
                // + 500) / 1000 = 5 - 3 = 2, so onNext(0) and onNext(1) fire.
                step(passed);
            }

            @Override
            public void onFinish() {
                // Reports any steps the ticks missed, such as the last one when CountDownTimer
                // skips a final tick shorter than the interval.
                step(count);
                try {
                    callback.onCompleted();
                } catch (Exception e) {
                    callback.onError();
                }
            }

            private void step(long passed) {
                try {
                    while (next < passed) {
                        callback.onNext(next++);
                    }
                } catch (Exception e) {
                    // Cancelling stops further ticks, so no onNext follows the failed one.
                    cancel();
                    callback.onError();
                }
            }
        };
        timer.start();
        return timer;
    }
}
