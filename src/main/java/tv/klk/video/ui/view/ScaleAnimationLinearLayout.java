/*
 * Reorders child drawing so the focused child is drawn last. Focus changes and bringChildToFront
 * only invalidate; getChildDrawingOrder works the order out afresh from the focused child on each
 * draw.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws its focused child last, so a child scaled up on focus shows over its
 * neighbours instead of under them.
 */
public class ScaleAnimationLinearLayout extends LinearLayout {

    public ScaleAnimationLinearLayout(Context context) {
        this(context, null);
    }

    public ScaleAnimationLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Redraws so the newly focused child moves to the end of the drawing order.
        invalidate();
    }

    /**
     * Bringing a child to the front only draws it over its neighbours; unlike LinearLayout's own,
     * it keeps its place in the row.
     */
    @Override
    public void bringChildToFront(View child) {
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int focused = indexOfChild(getFocusedChild());
        // With no focused child, the children draw in their plain order.
        if (focused < 0) {
            return drawingPosition;
        }
        // The focused child moves to the end; the ones after it move up by one.
        if (drawingPosition == childCount - 1) {
            return focused;
        }
        // For example, 4 children with child 1 focused draw in the order 0, 2, 3, 1.
        return drawingPosition < focused ? drawingPosition : drawingPosition + 1;
    }
}
