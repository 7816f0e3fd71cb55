/*
 * Interpolator whose exponent is computed once in the constructor and reused for every frame.
 */
package tv.klk.video.ui.scroller;

import android.view.animation.Interpolator;

/**
 * Ease-out curve 1 - (1 - t)^(1 / factor): the smaller the factor, the sooner the motion settles.
 * With factor 0.1, 65% of the way is covered in the first tenth of the time.
 */
public class SelfInterpolator implements Interpolator {
    private final float exponent;

    public SelfInterpolator(float factor) {
        exponent = 1f / factor;
    }

    @Override
    public float getInterpolation(float input) {
        // Gives 0 at input 0 and 1 at input 1. Factor 0.5 with input 0.5 gives 1 - 0.25 = 0.75.
        return (float) (1.0 - Math.pow(1.0 - input, exponent));
    }
}
