/*
 * Abstract data source: subclasses supply each position's view and item, the item count, and
 * change notification.
 */
package tv.klk.video.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class TagLayoutAdapter<T> {
    public abstract View getView(int position, ViewGroup parent);

    public abstract int getItemCount();

    public abstract T getItem(int position);

    public abstract void notifyDataSetChanged();
}
