/*
 * Presenter whose view is a bare ProgressBar; LoadingItem carries no data, so binding and
 * unbinding do nothing.
 */
package solradex.waterfall;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.Presenter;

/**
 * Shows the loading row at the end of the page.
 */
public class LoadingPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds a new ProgressBar for each holder, using the parent's context and no style
        // attribute.
        return new ViewHolder(new ProgressBar(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
