/*
 * Animates one child per start call with a view Animation whose applyTransformation reads the
 * child's place on the path at each frame. The end callback posts the child's removal to the
 * parent, so every started child leaves the layout by itself.
 */
package tv.klk.video.ui.view;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Adds the view to the parent at the configured size, sends it along a new path while it grows
 * in and fades out, and removes it at the end.
 */
public class PathAnimator extends AbstractPathAnimator {

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        // The child is added at the heart size from Config. PathAnimation uses the same width and
        // height to find the view's centre.
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        PathAnimation animation = new PathAnimation(createPath(parent), mConfig.heartWidth, mConfig.heartHeight);
        animation.setDuration(mConfig.animDuration);
        // Linear timing makes interpolatedTime proportional to elapsed time, so the scale and fade
        // thresholds fall at fixed fractions of animDuration. For example, the fade starts 1200 ms
        // into a 2000 ms run.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the frame in which the animation ends has been drawn.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child.startAnimation(animation);
    }

    private static class PathAnimation extends Animation {
        private final PathMeasure measure;
        private final float length;
        private final float[] pos = new float[2];
        private final int width;
        private final int height;

        PathAnimation(Path path, int width, int height) {
            // false measures the path as open, so the length runs from the bottom start to the top
            // end with no closing segment.
            measure = new PathMeasure(path, false);
            length = measure.getLength();
            this.width = width;
            this.height = height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The position is taken by distance along the path, not by curve parameter, so the
            // heart moves at an even speed along the curve.
            measure.getPosTan(length * interpolatedTime, pos, null);
            // Grows from half size over the first fifth, fades over the last two fifths.
            float scale = interpolatedTime < 0.2f ? 0.5f + interpolatedTime * 2.5f : 1f;
            Matrix matrix = t.getMatrix();
            // Scaling about the view's centre and then moving that centre onto the path point
            // keeps the heart centred on the path at any scale. At interpolatedTime 0.1 the scale
            // is 0.75.
            matrix.setScale(scale, scale, width / 2f, height / 2f);
            matrix.postTranslate(pos[0] - width / 2f, pos[1] - height / 2f);
            // Alpha is 1 up to 0.6, then falls linearly: 0.5 at 0.8 and 0 at the end.
            t.setAlpha(interpolatedTime > 0.6f ? (1f - interpolatedTime) / 0.4f : 1f);
        }
    }
}
