/*
 * Builds a waterfall page from a Waterfall.Builder. The constructor first creates the presenters,
 * the click handling, the object adapter, the view pool and the page data manager, and then hands
 * the data manager and adapter to the builder's IPageRecyclerView. That order is required, because
 * the recycler view delegate is given mPageDataHandleDelegate and mObjectAdapter, which stay null
 * until onBuild has run. After construction, data calls such as set, add, replace, remove, notify,
 * save and restore go to the page data manager. Loading-row calls and pool changes go to the
 * recycler view delegate, and setFocusStrategy reaches both the delegate and the flow component
 * presenter.
 */
package solradex.waterfall;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @hide
 */
final class WaterfallInterfaceImpl implements Waterfall.IPageInterface {
    // RecyclerView代理对象
    final Waterfall.IPageRecyclerView mRecyclerViewDelegate;
    /**
     * Source of every setting read here: presenter selector, row and column spacing, display
     * scale, click listener, pending total count and an optional shared view pool.
     */
    final Waterfall.Builder mBuilder;
    /**
     * Chosen once in onBuild; a later setRecycledViewPool call changes only the delegate's pool
     * and does not update this field.
     */
    RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * Created in onBuild with a LoadingItem as its loading row, then passed to both
     * PageDataManagerImpl and the recycler view delegate.
     */
    WaterfallObjectAdapter mObjectAdapter;
    /**
     * Null until the last step of onBuild, so a data call that reaches this object before then,
     * for example from a presenter given this instance during onBuild, would hit null.
     */
    Waterfall.IPageDataManager mPageDataHandleDelegate;
    /**
     * The selector's flow component presenter, kept so setFocusStrategy can give it the focus
     * listener.
     */
    FlowComponentPresenter flowComponentPresenter;

    public WaterfallInterfaceImpl(Waterfall.Builder config) {
        mBuilder = config;
        mRecyclerViewDelegate = mBuilder.mRecyclerView;
        onBuild();
        onSetAdapter();
    }

    private void onSetAdapter() {
        // mBuilder.mRecyclerView is the same object as mRecyclerViewDelegate, so both calls go to
        // one delegate: onCreate first, then onSetAdapter.
        mRecyclerViewDelegate.onCreate(mBuilder, mPageDataHandleDelegate);
        mBuilder.mRecyclerView.onSetAdapter(mObjectAdapter);
    }

    private void onBuild() {
        WaterfallPresenterSelector mWaterfallPresenterSelector = mBuilder.mWaterfallPresenterSelector;
        int spanBetweenRows = mBuilder.spanBetweenRows;
        int spanBetweenColumn = mBuilder.spanBetweenColumn;

        //创建默认的数据模型的Presenter view holder对象，例如Item，component等
        if (null == mWaterfallPresenterSelector.mFlowComponentPresenter) {
            // Defaults are registered only while the selector has no flow component presenter;
            // registering one sets that field, so a second page built on the same selector reuses
            // the presenters registered by the first.
            FlowComponentPresenter flowComponentPresenter = new FlowComponentPresenter.Builder(
                    mWaterfallPresenterSelector, mBuilder.displayScaledX, mBuilder.displayScaledY)
                    .setSpanBetweenColumns(spanBetweenColumn)
                    .setSpanBetweenRows(spanBetweenRows)
                    .build();
            // Registering under ComponentModel.DEFAULT_TYPE also stores the presenter in the
            // selector's mFlowComponentPresenter, which is read again just below.
            mBuilder.mWaterfallPresenterSelector.registerFlowComponentPresenter(ComponentModel.DEFAULT_TYPE, flowComponentPresenter);
            // The list and pending presenters receive this page object while mObjectAdapter and
            // mPageDataHandleDelegate are still null.
            mBuilder.mWaterfallPresenterSelector.registerComponentPresenter(HorizontalListComponent.TYPE_ID, new ListComponentPresenter(this));
            mBuilder.mWaterfallPresenterSelector.registerComponentPresenter("PendingCpt", new PendingComponentPresenter(this));
        }

        // 设置组件与子类视图的点击事件
        FlowComponentPresenter mFlowComponentPresenter = mWaterfallPresenterSelector.mFlowComponentPresenter;
        // The listener is captured once, so a later change to the builder's onItemClickListener
        // does not reach this click handler.
        final Waterfall.OnItemClickListener onItemClickListener = mBuilder.onItemClickListener;
        // Set in both cases, whether the presenter was registered above or was already on the
        // selector.
        mFlowComponentPresenter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only clicks on views whose direct parent is a FlowLayout are handled; any
                    // other click does nothing.
                    ViewParent pop = v.getParent();
                    if (pop instanceof FlowLayout) {
                        FlowLayout layout = (FlowLayout) pop;
                        //通过 containerView -> RecyclerView 反向查找
                        Waterfall.IPageRecyclerView pageRecyclerView = findRecycleView(layout);

                        SectionModel section = null;
                        ComponentModel component = null;
                        if (null == pageRecyclerView) {
                            Log.e("WaterfallInterfaceImpl", "flowLayout find IPageRecyclerView return null");
                            return;
                        } else {
                            // Section and component are looked up from the FlowLayout; either may
                            // come back null and the handler still goes on.
                            section = pageRecyclerView.findAttachedSection(layout);
                            component = pageRecyclerView.findAttachedComponent(layout);
                        }

                        // The child's position in the FlowLayout is used as the index into the
                        // component's item list, so the two must be in the same order; for
                        // example, the third child maps to getItems().get(2).
                        int childIndex = layout.childIndexOf(v);
                        if (childIndex >= 0) {
                            ItemModel item = null;
                            if (null == component || null == component.getItems()) {
                                Log.e("WaterfallInterfaceImpl", "owner is " + component);
                            } else {
                                item = (ItemModel) component.getItems().get(childIndex);
                            }
                            // Called even when item is null, as long as the child index was valid.
                            onItemClickListener.onItemClick(v, item, component, section);
                        } else {
                            Log.e("WaterfallInterfaceImpl", "onClick error childIndex : " + childIndex);
                        }
                    }
                }
            }
        });
        flowComponentPresenter = mFlowComponentPresenter;
        // The builder's moreDataTotalCount then decides, on each append, whether the adapter adds
        // its loading row again.
        mObjectAdapter = new WaterfallObjectAdapter(mWaterfallPresenterSelector, new LoadingItem());
        mObjectAdapter.setPendingTotalCount(mBuilder.moreDataTotalCount);

        //创建view池子
        RecyclerView.RecycledViewPool pool = mBuilder.recycledViewPool != null ? mBuilder.recycledViewPool : new MyPool();
        /**
         * 使用同一个pool可以做到好几个页面之间公用一个pool，以达到减少view创建的开支
         */
        mRecycledViewPool = pool;
        // Caps view types 0 up to the presenter count minus 1 at 10 recycled holders each; with 5
        // presenters, types 0 to 4 get the cap. The count is read once here, so presenters
        // registered later get no cap from this loop.
        for (int i = 0; i < mWaterfallPresenterSelector.getPresenters().length; i++) {
            mRecycledViewPool.setMaxRecycledViews(i, 10);
        }
        mRecyclerViewDelegate.setRecycledViewPool(mRecycledViewPool);

        // Created last because it needs the finished adapter; onSetAdapter then passes it to the
        // delegate.
        mPageDataHandleDelegate = new PageDataManagerImpl(mBuilder, mObjectAdapter);
    }

    /**
     * Looks only one level up, so the FlowLayout must sit directly in the page recycler view;
     * otherwise null is returned and the click is dropped with a log line.
     */
    private Waterfall.IPageRecyclerView findRecycleView(FlowLayout layout) {
        ViewParent pop = layout.getParent();
        if (pop instanceof Waterfall.IPageRecyclerView) {
            return (Waterfall.IPageRecyclerView) pop;
        }
        return null;
    }

    @Override
    public void setData(List pageData) {
        mPageDataHandleDelegate.setData(pageData);
    }

    @Override
    public void addData(List sectionContainerModels) {
        //删除底部loading并追加数据
        removeLoadingAtEndIfNeed();
        //追加新数据
        mPageDataHandleDelegate.addData(sectionContainerModels);
    }

    @Override
    public void replace(int position, SectionModel newSectionData) {
        mPageDataHandleDelegate.replace(position, newSectionData);
    }

    @Override
    public void setData(PageModel pageData) {
        mPageDataHandleDelegate.setData(pageData);
    }

    @Override
    public void replace(SectionModel oldSectionData, SectionModel newSectionData) {
        mPageDataHandleDelegate.replace(oldSectionData, newSectionData);
    }

    /**
     * Loading-row calls go to the recycler view delegate, not to mObjectAdapter directly.
     */
    @Override
    public void addLoadingAtEnd() {
        mRecyclerViewDelegate.addLoadingAtEnd();
    }

    @Override
    public void removeLoadingAtEndIfNeed() {
        mRecyclerViewDelegate.removeLoadingAtEndIfNeed();
    }

    /**
     * Only the delegate gets the new pool; mRecycledViewPool keeps the pool chosen in onBuild, and
     * the cap of 10 per view type is not applied to the new pool.
     */
    @Override
    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        mRecyclerViewDelegate.setRecycledViewPool(pool);
    }

    @Override
    public void saveInstance() {
        mPageDataHandleDelegate.saveInstance();
    }

    @Override
    public boolean restoreInstance() {
        return mPageDataHandleDelegate.restoreInstance();
    }

    @Override
    public int getSectionCount() {
        return mPageDataHandleDelegate.getSectionCount();
    }

    @Override
    public SectionModel getSection(int position) {
        return mPageDataHandleDelegate.getSection(position);
    }

    @Override
    public void clearPage() {
        mPageDataHandleDelegate.clearPage();
    }

    @Override
    public void remove(SectionModel sectionModel) {
        mPageDataHandleDelegate.remove(sectionModel);
    }

    @Override
    public void removeAt(int position) {
        mPageDataHandleDelegate.removeAt(position);
    }

    /**
     * The strategy is set in two places: on the recycler view as its focus dispatcher and on the
     * flow component presenter as its focus listener.
     */
    @Override
    public void setFocusStrategy(Waterfall.FocusStrategy focusStrategy) {
        mRecyclerViewDelegate.setFocusDispatcher(focusStrategy);
        flowComponentPresenter.setFocusListener(focusStrategy);
    }

    @Override
    public float getDisplayScaleX() {
        return mBuilder.displayScaledX;
    }

    @Override
    public float getDisplayScaleY() {
        return mBuilder.displayScaledY;
    }

    @Override
    public void notifySectionChanged(SectionModel section) {
        mPageDataHandleDelegate.notifySectionChanged(section);
    }

    @Override
    public int findComponentPosition(SectionModel section, ComponentModel component) {
        return mPageDataHandleDelegate.findComponentPosition(section, component);
    }

    @Override
    public void notifyItemsChanged(int startPos, int endPos) {
        mPageDataHandleDelegate.notifyItemsChanged(startPos, endPos);
    }

    @Override
    public void notifyComponentChanged(SectionModel section, ComponentModel component) {
        mPageDataHandleDelegate.notifyComponentChanged(section, component);
    }

    @Override
    public void notifyComponentChanged(SectionModel section, ComponentModel oldComponent, ComponentModel newComponent) {
        mPageDataHandleDelegate.notifyComponentChanged(section, oldComponent, newComponent);
    }

    @Override
    public void notifyPageChanged() {
        mPageDataHandleDelegate.notifyPageChanged();
    }

    @Override
    public Waterfall.IPageRecyclerView getPageRecyclerView() {
        return mRecyclerViewDelegate;
    }

    @Override
    public Waterfall.Builder getBuilder() {
        return mBuilder;
    }

    /**
     * 带调试日志的 view 池
     */
    static final class MyPool extends RecyclerView.RecycledViewPool {
        static final String TAG = "MyViewPool";
        /**
         * Copied from Waterfall.DEBUG when the class is initialized, so later changes to
         * Waterfall.DEBUG are not seen here.
         */
        static final boolean DEBUG = Waterfall.DEBUG;

        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            if (DEBUG) {
                Log.v(TAG, "putRecycledView scrap is " + scrap);
            }
            super.putRecycledView(scrap);
        }

        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            // Logs and then returns whatever the default pool gives, which is null when no holder
            // of that type is cached.
            RecyclerView.ViewHolder cacheHolder = super.getRecycledView(viewType);
            if (DEBUG) {
                Log.v(TAG, "getRecycledView viewType is " + viewType + " cache holder is " + cacheHolder);
            }
            return cacheHolder;
        }
    }

}
