/*
 * Renders each ComponentModel row as a horizontal TVRecyclerView whose items come from a
 * ListDataProvider. onCreateViewHolder builds the row view through a ViewGenerator, which is
 * SingleListViewGenerator unless another is set, and attaches an optional decoration, a click
 * listener and the view pool. onBindViewHolder either refills the list from the model's cached
 * items or asks the provider for data. On a non-empty, error-free answer it stores the data in the
 * model and shows it if the holder still holds the same item. The needReload and enableCache flags
 * are shared by every row this presenter binds.
 */
package solradex.waterfall;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import solradex.baseui.widget.TVRecyclerView;
import solradex.blueprint.app.mod.IDataModPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

public class PendingListComponentPresenter extends Presenter {
    public static String TAG="PendingList";
    ViewGenerator mViewGenerator;
    RecyclerView.RecycledViewPool mViewPool;
    final Waterfall.OnItemClickListener clickListener;
    ListDataProvider listDataProvider;
    final Context context;
    /**
     * Starts true so the first bind always asks the provider; the first successful feedback sets
     * it false for the whole presenter, and requestReload(true) makes later binds fetch again.
     */
    boolean needReload =true;
    final PresenterSelector wps;

    /**
     * When false, every bind goes to the provider even if the model already holds items.
     */
    boolean enableCache = true;

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    RecyclerView.ItemDecoration itemDecoration;

    /**
     * Replaces the pool made in the constructor; only holders created after this call get it,
     * since onCreateViewHolder reads mViewPool at creation time.
     */
    public void setViewPool(RecyclerView.RecycledViewPool viewPool) {
        mViewPool = viewPool;
    }


    public PendingListComponentPresenter(Context c, ListDataProvider listDataProvider, PresenterSelector presenterSelector, Waterfall.OnItemClickListener listener) {
        this.context = c;
        clickListener = listener;
        wps=presenterSelector;
        // Default pool owned by this presenter, so the inner lists of all its rows recycle item
        // views from one place.
        mViewPool=new RecyclerView.RecycledViewPool();
        this.listDataProvider=listDataProvider;
    }

    public PendingListComponentPresenter(Context c, ListDataProvider listDataProvider, PresenterSelector presenterSelector) {
        this(c, listDataProvider, presenterSelector, null);
    }

    public void requestReload(boolean needReload){
        this.needReload=needReload;
    }

    public void enableCache(boolean enable){
        this.enableCache=enable;
    }

    public void setViewGenerator(ViewGenerator viewGenerator) {
        mViewGenerator = viewGenerator;
    }

    /**
     * onFindRecyclerView must return a non-null list from the view that onCreateItemView returned,
     * because onCreateViewHolder calls methods on it directly.
     */
    interface ViewGenerator{
         View onCreateItemView(ViewGroup itemParent);

        /**
         * 动态查找列表控件
         */
        TVRecyclerView onFindRecyclerView(View itemParent);

    }

    private static final class MyHolder extends ViewHolder {
        private final TVRecyclerView listView;
        /**
         * Last item bound to this holder; an asynchronous feedback compares against it to detect
         * that the holder was rebound meanwhile.
         */
        private Object boundItem;
        public MyHolder(TVRecyclerView view) {
            super(view);
            listView=view;
        }
        private MyHolder(View view, TVRecyclerView list) {
            super(view);
            listView=list;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Falls back to the single-list layout on first use when no generator was set.
        if(mViewGenerator==null){
            mViewGenerator=new SingleListViewGenerator();
        }
        Log.d(TAG,"onCreateViewHolder parent:"+parent);

        View itemView = mViewGenerator.onCreateItemView(parent);
        TVRecyclerView listView = mViewGenerator.onFindRecyclerView(itemView);
        if(itemDecoration!=null){
            listView.addItemDecoration(itemDecoration);
        }
        if(clickListener!=null) {
            // Wraps the external listener together with the list, so ClickListener can map a
            // clicked view back to its adapter item.
            listView.setOnClickListener(new ClickListener(clickListener, listView));
        }
        MyHolder viewHolder = new MyHolder(itemView, listView);
        viewHolder.listView.setRecycledViewPool(mViewPool);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MyHolder holder = (MyHolder) viewHolder;
        ComponentModel c=(ComponentModel)item;
        holder.boundItem=item;

        Log.d(TAG,"onBindViewHolder needReload : "+needReload+" component ："+c);
        // A new adapter per bind using the shared selector wps; it is attached to the list only
        // once data is present.
        final ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(wps);
        // Cached path: caching on, no reload requested and the model already has items. Example: a
        // row that loaded 5 items earlier shows those 5 at once without calling the provider.
        if(enableCache&&!needReload&&c.getItems().size()>0){
            if(c.getItems().size()>0) {
                holder.listView.setObjectAdapter(arrayObjectAdapter);
                arrayObjectAdapter.addAll(0, c.getItems());
            }
        }else{
            // Otherwise the provider is asked for this item's data; the callback may run later,
            // after the holder was recycled for another item.
            listDataProvider.getDataList(true, item, new ListDataFeedback() {
                @Override
                public void invoke(@Nullable List<?> boundList, @Nullable IDataModPresenter.Error error, @Nullable Object tag) {
                    Log.d(TAG,"feedback invoke boundList:"+boundList+" tag : "+tag+" error:"+error);
                    // Null or empty lists and any error leave the model, the view and needReload
                    // unchanged.
                    if(boundList!=null&&boundList.size()>0&&error==null) {
                        c.getItems().clear();
                        c.addAll(boundList);
                        // The model is refilled either way, so a later bind can use the cache, but
                        // the view is touched only if the holder still shows this item.
                        if(holder.boundItem==item) {
                            holder.listView.setObjectAdapter(arrayObjectAdapter);
                            arrayObjectAdapter.addAll(0, boundList);
                        }
                        // This flag is presenter-wide, so one successful load lets later binds of
                        // every row use their cached items.
                        needReload=false;
                    }

                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(final ViewHolder viewHolder) {
    }

    public static class SingleListViewGenerator implements  ViewGenerator{

        @Override
        public View onCreateItemView(ViewGroup itemParent) {
            View itemView= View.inflate(itemParent.getContext(),R.layout.list_component_view,null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            return itemView;
        }

        @Override
        public TVRecyclerView onFindRecyclerView(View itemParent) {
           return (HorizontalListView) itemParent.findViewById(R.id.list_view);
        }
    }

    private final  class  ClickListener implements View.OnClickListener{
        final  Waterfall.OnItemClickListener listener;
        final TVRecyclerView hl;

        private ClickListener(Waterfall.OnItemClickListener listener, TVRecyclerView hl) {
            this.listener = listener;
            this.hl=hl;
        }

        @Override
        public void onClick(View v) {
            //根据view的child查找holder
            if(v!=null&&listener!=null){
                // Resolves the clicked child to its holder in the list; only leanback
                // ItemBridgeAdapter holders are passed on.
                RecyclerView.ViewHolder viewHolder=hl.getChildViewHolder(v);
                if(viewHolder instanceof ItemBridgeAdapter.ViewHolder){
                    ItemBridgeAdapter.ViewHolder vh= (ItemBridgeAdapter.ViewHolder) viewHolder;
                    // Expects an ItemModel whose owner is a ComponentModel owned by a
                    // SectionModel; the listener gets the item, its component and its section.
                    ItemModel data= (ItemModel) vh.getItem();
                    listener.onItemClick(v,data,data.owner,data.owner.owner);
                }

            }

        }
    }
}
