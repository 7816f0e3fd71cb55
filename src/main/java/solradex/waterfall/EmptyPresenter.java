/*
 * Supplies a blank View and binds nothing, so recycled holders need no cleanup.
 */
package solradex.waterfall;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

/**
 * Takes the place of an item whose type has no presenter: an empty view of the item's size.
 */
public class EmptyPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The View gets no layout params here, so the caller's layout decides its size.
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
