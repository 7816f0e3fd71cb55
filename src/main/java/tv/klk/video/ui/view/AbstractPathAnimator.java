/*
 * Builds random rising paths for heart views and holds the sizes and timing that
 * Config.fromTypeArray reads from HeartLayout attributes. PathAnimator's start adds the child and
 * moves it along the Path that createPath returns. One Random serves every path, so each
 * createPath call draws a new rise and new sways.
 */
package tv.klk.video.ui.view;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import tv.klk.video.R;

/**
 * Moves a view added to a layout along a path that rises from the middle of the layout's bottom
 * edge, swaying left and right at random.
 */
public abstract class AbstractPathAnimator {
    protected final Config mConfig;
    private final Random mRandom = new Random();

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    /**
     * A curve from the bottom centre of the parent up by animLength plus up to animLengthRand,
     * its two bends and its end each shifted sideways by up to xRand.
     */
    public Path createPath(View parent) {
        float x = parent.getWidth() / 2f;
        // The path starts half a heart above the bottom edge. PathAnimator centres the view on the
        // path, so the heart's bottom begins at the edge.
        float y = parent.getHeight() - mConfig.heartHeight / 2f;
        // nextInt's bound is exclusive, hence the +1. With animLength 180 and animLengthRand 60,
        // the rise is anywhere from 180 to 240 inclusive.
        float length = mConfig.animLength + mRandom.nextInt(mConfig.animLengthRand + 1);
        Path path = new Path();
        path.moveTo(x, y);
        // The two control points sit at one and two thirds of the rise. The end's sway is halved,
        // so the path finishes nearer the centre line than its bends can reach.
        path.cubicTo(x + sway(), y - length / 3, x + sway(), y - length * 2 / 3, x + sway() / 2, y - length);
        return path;
    }

    private float sway() {
        // nextFloat is in [0, 1), so the result lies in [-xRand, xRand). For example, xRand 40
        // gives -40 up to just under 40.
        return (mRandom.nextFloat() * 2 - 1) * mConfig.xRand;
    }

    public abstract void start(View child, ViewGroup parent);

    public static class Config {
        public int xRand;
        public int animLength;
        public int animLengthRand;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        /** Reads the HeartLayout attributes; sizes default to density-independent values. */
        public static Config fromTypeArray(TypedArray typedArray) {
            DisplayMetrics dm = typedArray.getResources().getDisplayMetrics();
            Config config = new Config();
            config.xRand = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heartXRand, dp(dm, 40));
            config.animLength = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heartAnimLength, dp(dm, 180));
            config.animLengthRand = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heartAnimLengthRand, dp(dm, 60));
            config.heartWidth = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heartWidth, dp(dm, 32));
            config.heartHeight = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heartHeight, dp(dm, 28));
            // This is read as a plain integer, not a dimension, so it is not scaled by density;
            // Animation.setDuration takes it as milliseconds.
            config.animDuration = typedArray.getInteger(R.styleable.HeartLayout_heartAnimDuration, 2000);
            return config;
        }

        private static int dp(DisplayMetrics dm, int value) {
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 32 dp at
            // density 1.33 is 42.56, which becomes 43.
            return (int) (value * dm.density + 0.5f);
        }
    }
}
