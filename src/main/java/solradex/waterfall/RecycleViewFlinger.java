/*
 * Base for key pre-handlers tied to one RecyclerView and a focus dispatcher that can be replaced.
 */
package solradex.waterfall;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles key events before the page view does, and the scrolls that bring a focused child on
 * screen.
 */
abstract class RecycleViewFlinger {
    final RecyclerView mRecyclerView;
    /**
     * Not final, unlike mRecyclerView, so setFocusDispatcher can swap it after construction.
     */
    AbsFocusDispatcher mFocusDispatcher;

    RecycleViewFlinger(RecyclerView recyclerView, AbsFocusDispatcher focusDispatcher) {
        this.mRecyclerView = recyclerView;
        this.mFocusDispatcher = focusDispatcher;
    }

    void setFocusDispatcher(AbsFocusDispatcher focusDispatcher) {
        this.mFocusDispatcher = focusDispatcher;
    }

    /**
     * @return true when the event is consumed here
     */
    abstract boolean dispatchKeyEventPreIme(KeyEvent event);

    /**
     * By default child is unused and the whole dx and dy go to smoothScrollBy; subclasses may
     * override this.
     */
    void scrollByToMakeChildVisible(RecyclerView parent, View child, int dx, int dy) {
        parent.smoothScrollBy(dx, dy);
    }
}
