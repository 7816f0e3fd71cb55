/*
 * Leanback presenter that renders a ComponentModel as a HorizontalListView row. Rows share one
 * recycled view pool, and each row gets a listener that turns a child click into an item-click
 * callback. Each bind builds a fresh adapter from the builder's presenter selector, sizes the row
 * by the display scale and fills it with the component's items.
 */
package solradex.waterfall;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

public class ListComponentPresenter extends Presenter {
    final Waterfall.IPageInterface waterfallInterface;
    RecyclerView.RecycledViewPool mViewPool;


    public ListComponentPresenter(Waterfall.IPageInterface waterfallInterface) {
        this.waterfallInterface = waterfallInterface;
        // One pool per presenter lets rows share recycled item views of the same view types.
        mViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so the layout params set in onBindViewHolder are
        // the ones that apply.
        View view = View.inflate(parent.getContext(), R.layout.list_component_view, null);
        HorizontalListView listView = view.findViewById(R.id.list_view);
        // The builder's listener is read once for each created row, so a later change to it does
        // not reach existing rows.
        listView.setOnClickListener(new ClickListener(waterfallInterface.getBuilder().onItemClickListener, listView));

        MyHolder holder = new MyHolder(listView, waterfallInterface);
        holder.listView.setRecycledViewPool(mViewPool);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Waterfall.Builder builder = waterfallInterface.getBuilder();
        ArrayObjectAdapter itemAdapter = new ArrayObjectAdapter(builder.getWaterfallPresenterSelector());
        MyHolder holder = (MyHolder)viewHolder;
        HorizontalListView listView = holder.listView;
        ComponentModel data = (ComponentModel)item;

        // Positive sizes are scaled and negative sentinels pass through; for example, width 400
        // with displayScaledX 1.5 gives 600, while -1 stays MATCH_PARENT.
        int width = (int)(data.getWidth() > 0 ? (data.getWidth() * builder.displayScaledX) : data.getWidth());
        int height = (int)(data.getHeight()>0 ? (data.getHeight() * builder.displayScaledY): data.getHeight());
        // Zero is treated as WRAP_CONTENT (-2), so an unset size wraps the items.
        width = width == -2 || width == 0? -2 :width;
        height = height == -2 || height == 0? -2 : height;
        listView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        // Only horizontal list components set a gap; other types leave any earlier decoration on
        // the reused view in place.
        if(item instanceof HorizontalListComponent) {
            listView.setItemBetweenSpacing(((HorizontalListComponent)item).getItemBetweenSpace());
        }
        List<ItemModel> itemModels = data.getItems();
        if(itemModels != null && itemModels.size() > 0) {
            itemAdapter.addAll(0, itemModels);
        }
        listView.setObjectAdapter(itemAdapter);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
    private final class ClickListener implements View.OnClickListener {
        final Waterfall.OnItemClickListener listener;
        final HorizontalListView hl;

        private ClickListener(Waterfall.OnItemClickListener listener, HorizontalListView hl) {
            this.listener = listener;
            this.hl = hl;
        }

        @Override
        public void onClick(View v) {
            if(v != null && listener != null) {
                RecyclerView.ViewHolder viewHolder = hl.getChildViewHolder(v);
                if(viewHolder instanceof ItemBridgeAdapter.ViewHolder) {
                    // Items must be ItemModel with owner set, because both the cast and
                    // model.owner.owner depend on that.
                    ItemModel model = (ItemModel)((ItemBridgeAdapter.ViewHolder)viewHolder).getItem();
                    listener.onItemClick(v, model, model.owner, model.owner.owner);
                }
            }
        }
    }

    private static final class MyHolder extends ViewHolder {
        private final HorizontalListView listView;
        private final Waterfall.IPageInterface pageInterface;
        public MyHolder(HorizontalListView itemView, Waterfall.IPageInterface waterfallInterface) {
            super(itemView);
            this.listView = itemView;
            this.listView.setWaterfallInterface(waterfallInterface);
            this.pageInterface = waterfallInterface;
        }
    }
}
