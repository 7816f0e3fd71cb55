/*
 * Swallows repeated key-down events whenever the RecyclerView is not idle.
 */
package solradex.waterfall;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refuses the repeats of a held key while the list is still scrolling, so focus moves no faster
 * than the page can follow.
 */
final class NegativeLongKeyFlinger extends RecycleViewFlinger {

    NegativeLongKeyFlinger(RecyclerView recyclerView, AbsFocusDispatcher focusDispatcher) {
        super(recyclerView, focusDispatcher);
    }

    @Override
    boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Any key counts. A first press (repeat 0) and every ACTION_UP always pass, while a key at
        // repeat 3 during SETTLING is consumed.
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0
                && mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }
}
