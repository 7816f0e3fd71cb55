/*
 * Setter target for animators. setX and setY move the view at once and remember the value, while
 * setWidth and setHeight change its layout params. setTarget must be called first, since every
 * setter dereferences target.
 */
package tv.klk.video.ui.scroller;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view that a scroller animation moves: position in its parent's coordinates, and size.
 */
public class AnimatorTarget {
    private View target;
    private int x;
    private int y;
    private int width;
    private int height;

    public View getTarget() {
        return target;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setX(int x) {
        this.x = x;
        target.setX(x);
    }

    public void setY(int y) {
        this.y = y;
        target.setY(y);
    }

    public void setWidth(int width) {
        this.width = width;
        applySize();
    }

    public void setHeight(int height) {
        this.height = height;
        applySize();
    }

    /**
     * Puts the view at the last position given, once the animation has finished.
     */
    public void set() {
        target.setX(x);
        target.setY(y);
    }

    private void applySize() {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Skipped until both sizes are positive, and when nothing changed. After setWidth(200)
        // alone, height is still 0, so nothing is applied.
        if (lp != null && width > 0 && height > 0 && (lp.width != width || lp.height != height)) {
            lp.width = width;
            lp.height = height;
            target.setLayoutParams(lp);
        }
    }
}
