/*
 * Leanback presenter that shows a HeaderItem's text as a row title: onCreateViewHolder inflates
 * the header layout and caches its TextView in a TitleHolder, and onBindViewHolder writes the
 * item's text into it.
 */
package solradex.waterfall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

public class HeaderTitlePresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the view to the caller, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_title,
                parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TitleHolder holder = (TitleHolder)viewHolder;
        // Bound items must be HeaderItem, or this cast throws ClassCastException.
        HeaderItem headerItem = (HeaderItem)item;
        holder.title.setText(headerItem.getText());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    private static class TitleHolder extends ViewHolder {
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.index_row_title);
        }
    }
}
