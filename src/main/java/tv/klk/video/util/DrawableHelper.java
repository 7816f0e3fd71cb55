/*
 * A Builder collects the shape, corner radius, fill colours, stroke widths and stroke colours.
 * build wraps that builder itself, so setter calls made on it later also change drawables
 * generated afterwards. generateDrawable returns a StateListDrawable holding two
 * GradientDrawables, one per state, each made by shape from the builder's current values. Fill
 * colours are ints, while stroke colours are strings parsed on every generateDrawable call.
 */
package tv.klk.video.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a shape background in code, for colours that come from the server. Where a setter takes
 * an array, index 0 is the normal look and index 1 the focused one; a single value serves both.
 * Sizes are in dp.
 */
public class DrawableHelper {

    private final Builder builder;

    private DrawableHelper(Builder builder) {
        this.builder = builder;
    }

    public Drawable generateDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        StateListDrawable drawable = new StateListDrawable();
        // The focused state must come first. StateListDrawable uses the first entry that matches,
        // and the empty set matches every state, so listed first it would hide the focused look.
        drawable.addState(new int[]{android.R.attr.state_focused}, shape(1, density));
        drawable.addState(new int[]{}, shape(0, density));
        return drawable;
    }

    private GradientDrawable shape(int state, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(builder.shape);
        // The radius is in dp times density; 0 leaves square corners.
        shape.setCornerRadius(builder.radius * density);
        // Without fill colours the shape stays unfilled.
        if (builder.solidColors != null && builder.solidColors.length > 0) {
            shape.setColor(pick(builder.solidColors, state));
        }
        // A stroke is drawn only when widths are given. With widths but no colours it is
        // transparent.
        if (builder.strokeWidths != null && builder.strokeWidths.length > 0) {
            int color = builder.strokeColors == null || builder.strokeColors.length == 0
                    ? Color.TRANSPARENT : Color.parseColor(pick(builder.strokeColors, state));
            // The width is rounded to whole pixels, so 2 dp at density 1.5 gives 3 px.
            shape.setStroke(Math.round(pick(builder.strokeWidths, state) * density), color);
        }
        return shape;
    }

    private static int pick(int[] values, int state) {
        // Clamping to the last index lets one value serve both states: pick({c}, 1) returns c, and
        // pick({a, b}, 1) returns b. An empty array would throw, which is why shape checks lengths
        // first.
        return values[Math.min(state, values.length - 1)];
    }

    private static String pick(String[] values, int state) {
        return values[Math.min(state, values.length - 1)];
    }

    public static class Builder {
        private int[] solidColors;
        /**
         * The default is RECTANGLE, the GradientDrawable shape to which the corner radius applies.
         */
        private int shape = GradientDrawable.RECTANGLE;
        private float radius;
        private String[] strokeColors;
        private int[] strokeWidths;

        public static Builder getInstance() {
            return new Builder();
        }

        public Builder solidColor(int[] colors) {
            solidColors = colors;
            return this;
        }

        /**
         * One of GradientDrawable's shapes, e.g. GradientDrawable.RECTANGLE.
         */
        public Builder shape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Colours as "#RRGGBB" or "#AARRGGBB".
         */
        public Builder strokeColor(String[] colors) {
            strokeColors = colors;
            return this;
        }

        public Builder strokeWidth(int... widths) {
            strokeWidths = widths;
            return this;
        }

        public DrawableHelper build() {
            return new DrawableHelper(this);
        }
    }
}
