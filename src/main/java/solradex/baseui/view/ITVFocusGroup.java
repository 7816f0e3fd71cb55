/*
 * Contract for view groups that override where directional focus lands. Each direction holds
 * either a target view id or a child index, with -1 meaning unset. getNextSpecifiedFocus turns
 * these into a view for the focus that is arriving. A null result hands the choice back to normal
 * focus search.
 */
package solradex.baseui.view;

import android.view.View;

/**
 * A view group that chooses which of its views takes focus when focus arrives from a direction:
 * a view by id, or the first focusable inside the child at an index. -1 means unset.
 */
public interface ITVFocusGroup {
    int getNextSpecifiedFocusUpId();

    void setNextSpecifiedFocusUpId(int nextSpecifiedFocusUpId);

    int getNextSpecifiedFocusDownId();

    void setNextSpecifiedFocusDownId(int nextSpecifiedFocusDownId);

    int getNextSpecifiedFocusLeftId();

    void setNextSpecifiedFocusLeftId(int nextSpecifiedFocusLeftId);

    int getNextSpecifiedFocusRightId();

    void setNextSpecifiedFocusRightId(int nextSpecifiedFocusRightId);

    /** The same child index for all four directions. */
    void setNextSpecifiedFocusIndex(int index);

    void setNextSpecifiedFocusIndex(int direction, int index);

    /** The view to focus for focus moving in direction, or null to search as usual. */
    View getNextSpecifiedFocus(View focused, int direction);
}
