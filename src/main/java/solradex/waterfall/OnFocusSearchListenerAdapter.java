/*
 * A default listener to extend when only some of the callbacks matter.
 */
package solradex.waterfall;

import android.view.View;

/**
 * onFocusSearchListener that changes nothing: no intercepted or substituted view, and focus stays
 * put when a search fails.
 */
public class OnFocusSearchListenerAdapter implements AbsFocusDispatcher.onFocusSearchListener {
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Null declines, which leaves the search unchanged.
        return null;
    }

    @Override
    public View onFocusSearchFailedBeforeSuperCall(View focusedChild, View focused, int position, int direction) {
        return null;
    }

    @Override
    public boolean isLockFocusOnSearchFailed(View focusedChild, View focused, int position, int direction) {
        // Subclasses that want focus to leave on a failed search must override this to return
        // false.
        return true;
    }
}
