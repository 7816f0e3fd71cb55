/*
 * Holds the waterfall page's shared constants, listener and view contracts, and a Builder that
 * gathers settings and produces an IPageInterface. The Builder needs a page recycler view before
 * build(), because build reads the context and display metrics from it. From these it computes
 * scale factors relative to the design screen size, which is 1920x1080 by default.
 * IPageRecyclerView, IPageDataManager and IPageInterface describe the view and data operations the
 * package's implementation classes provide. setDebug copies one flag into the static DEBUG fields
 * of several classes.
 */
package solradex.waterfall;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Waterfall {
    /**
     * Design screen size copied into each new Builder; changing these statics affects only
     * Builders created afterwards.
     */
    public static float DEV_SCREEN_WIDTH =1920;
    public static float DEV_SCREEN_HEIGHT =1080;
    static boolean DEBUG;
    /**
     * Public aliases of the adapter's and pager's constants.
     */
    public static  int COUNT_NONE= WaterfallObjectAdapter. PENDING_COUNT_NONE;
    public static  int COUNT_INFINITY = WaterfallObjectAdapter.PENDING_COUNT_INFINITY;

    public static  int PAGESIZE_UNKNOWN= InternalDataPager.PAGESIZE_UNKNOWN;
    static Context context;

    /**
     * Does nothing; the static context field is not assigned here.
     */
    public static void init(Context context) {
    }

    public interface OnItemClickListener{
        /**
         * Gets the clicked view together with the item, its owning component and that component's
         * section.
         */
        void onItemClick(View itemView, ItemModel itemModel, ComponentModel componentModel, SectionModel sectionModel);
    }

    public interface FocusEventListener{
        boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate, boolean focusedChildVisible);

        int[] getChildRectangleOnScreenScrollAmount(View child, Rect rect, final boolean immediate, final boolean focusedChildVisible, boolean forcePass);
    }

    /**
     * Joins AbsFocusDispatcher with FlowLayout.FocusListener, so one object can be handed to
     * IPageInterface.setFocusStrategy.
     */
    public abstract static class FocusStrategy extends AbsFocusDispatcher implements FlowLayout.FocusListener {
    }

    public interface IPageRecyclerView{

        RecyclerView.LayoutManager getLayoutManager();

        void addOnScrollListener(@NonNull RecyclerView.OnScrollListener listener);

        /**
         * Receives the Builder's settings and the data manager the view should work with.
         */
        void onCreate(Builder builder, IPageDataManager pageDataManager);

        RecyclerView getRecyclerView();

        /**
         * 查找view所属的Section数据模型
         */
        SectionModel findAttachedSection(View childView);
        /**
         * 查找view所属的ComponentModel数据模型
         */
        ComponentModel findAttachedComponent(View childView);

        /**
         * 查找组件View
         */
        void findChildrenComponentView(List<View> output);

        Context getContext();

        int getScrolledY();


        void setFocusDispatcher(AbsFocusDispatcher focusDispatcher);

        AbsFocusDispatcher getFocusDispatcher();

        /**
         * 使focus item在屏幕上对齐
         */
        void scrollToPositionWithOffset(int position, int offsetY);

        /**
         * 平滑的滚动到相应的位置
         */
        void smoothScrollToPosition(int position);

        public boolean scrollToPreviousPage();

        public boolean scrollToNextPage();


        void scrollBackToTopWithOffset(int offsetY);

        void scrollBackToTop();

          void smoothScrollBackToTop();


        void onSetAdapter(WaterfallObjectAdapter adapter);

        boolean hasFocus();

        void addLoadingAtEnd();

        void setLoadingEnable(boolean enable);

        void removeLoadingAtEndIfNeed();

        void setRecycledViewPool(RecyclerView.RecycledViewPool pool);

        IPageDataManager getPageDao();

        void setFocusEventListener(FocusEventListener listener);

        void addOnLayoutChangeListener(@NonNull View.OnLayoutChangeListener listener);
    }
    interface ItemView{
        View getView();
    }

    interface ComponentView {
        /**
         * 实现子类根据direction选择该view或者待定
         */
        public View onSearchFirstFocus(View componentView, int direction);
    }

    /**
     * 业务组件实现
     */
    public interface CustomComponentView extends ComponentView{

    }



    interface  IViewGroupItem{
        ViewGroup getViewGroup();

        int getFocusedChildTop();

        View getFocusedItem();

        View getScrollTargetView();

        View findNextFocusByVerctor(int direction);
    }

    /**
     * 查找焦点view回调
     */
    interface IFocusSearcher {

        View focusSearch(View focused, int direction);

        View onInterceptFocusSearch(View focused, int direction);

        View onFocusSearchFailed(View focused, int direction);

        /**
         * 停止滚动后
         */
        void onScrollStateChanged(int state);

        /**
         * Interface fields are implicitly public static final, so this is a shared constant.
         */
        static final String TAG = "FocusSearcher";

    }

    /**
     * 容器，构建一个瀑布流服务
     */
    public static class Builder{

         OnItemClickListener onItemClickListener;
         /**
          * Stays at -1 because setSpanCount ignores its argument.
          */
         float spanCount = -1;
         int spanBetweenRows = 0;
         int spanBetweenColumn = 0;
         RecyclerView.RecycledViewPool recycledViewPool;

        WaterfallPresenterSelector mWaterfallPresenterSelector;

        int preLoadNumber=10;
        /**
         * Starts as COUNT_NONE; it is changed only by the deprecated setters below.
         */
        int moreDataTotalCount =COUNT_NONE;

        float devScreenWidth = DEV_SCREEN_WIDTH;
        float devScreenHeight = DEV_SCREEN_HEIGHT;
        IPageRecyclerView mRecyclerView;
        InternalDataPager mDataPager;
        Context context;
        /**
         * Offset in pixels used to align scroll targets.
         */
        int scrollAlignOffset=0;
        /**
         * The scale factors stay 1 until build() computes them from the real display.
         */
        float displayScaledX=1;
        float displayScaledY=1;

        public Builder() {

        }

        public Builder setOnItemClickListener(OnItemClickListener l) {
            this.onItemClickListener = l;
            return this;
        }

        /**
         * Kept for compatibility; returns the builder without storing anything.
         */
        @Deprecated
        public Builder setSpanCount(float spanCount) {

            return this;
        }

        public WaterfallPresenterSelector getWaterfallPresenterSelector() {
            return mWaterfallPresenterSelector;
        }

        public float getDevScreenHeight() {
            return devScreenHeight;
        }

        public float getDevScreenWidth() {
            return devScreenWidth;
        }

        public RecyclerView.RecycledViewPool getRecycledViewPool() {
            return recycledViewPool;
        }

        public IPageRecyclerView getPageRecyclerView() {
            return mRecyclerView;
        }

        @Deprecated
        public Builder setSpanDefaultBetweenRows(int spanBetweenRows) {
            this.spanBetweenRows = spanBetweenRows;
            return this;
        }

        @Deprecated
        public Builder setSpanDefaultBetweenColumn(int spanBetweenColumn) {
            this.spanBetweenColumn = spanBetweenColumn;
            return this;
        }

        public Builder setRecycledViewPool(RecyclerView.RecycledViewPool viewPool) {
            //配置视图缓存池
            this.recycledViewPool = viewPool;
            return this;
        }

        @Deprecated
        public Builder setMoreDataTotalCount(int count){
            this.moreDataTotalCount=count;
            return this;
        }


        public Builder setDebug(boolean debug){
            // These are static fields, so the flag applies to every waterfall in the process, not
            // only to this builder.
            DEBUG=debug;
            PageDataManagerImpl.DEBUG=DEBUG;
            WaterfallPageView.DEBUG=DEBUG;
            FlowLayout.DEBUG=DEBUG;
            PageScroller.DEBUG=DEBUG;
            WaterfallObjectAdapter.DEBUG=DEBUG;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setScrollAlignOffset(int offsetPixel){
            this.scrollAlignOffset=offsetPixel;
            return this;
        }

        @Deprecated
        public Builder setMoreDataInfo(int totalCount, int pageSize, OnLoadMoreListener loadMoreListener){
            this.moreDataTotalCount=totalCount;
            // Creates a pager from the total count, page size and load-more callback, and also
            // records the total count.
            mDataPager=new InternalDataPager(totalCount,pageSize,loadMoreListener);
            return this;
        }

        public Builder setWaterfallPresenterSelector(WaterfallPresenterSelector presenterSelector) {
            this.mWaterfallPresenterSelector = presenterSelector;
            return this;
        }

        public Builder setDevScreenSize(float devWidth, float devHeight) {
            this.devScreenWidth = devWidth;
            this.devScreenHeight = devHeight;
            return this;
        }

        public Builder setRecyclerView(IPageRecyclerView pageRecyclerView) {
            this.mRecyclerView = pageRecyclerView;
            return this;
        }

        public IPageInterface build() {
            // setRecyclerView must be called first; a null mRecyclerView fails here.
            context=this.mRecyclerView.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Float division because the design sizes are floats. Example: a 1280x720 display with
            // the defaults gives 1280/1920 ≈ 0.667 and 720/1080 ≈ 0.667.
            this.displayScaledX =dm.widthPixels/devScreenWidth;
            this.displayScaledY =dm.heightPixels/devScreenHeight;
            Log.v("WaterfallBuilder", "Waterfall build : " + toString());

            // The implementation receives this builder and reads its settings from it.
            return new WaterfallInterfaceImpl(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "preLoadNumber=" + preLoadNumber +
                    ", moreDataTotalCount=" + moreDataTotalCount +
                    ", devScreenWidth=" + devScreenWidth +
                    ", devScreenHeight=" + devScreenHeight +
                    ", displayScaledX=" + displayScaledX +
                    ", displayScaledY=" + displayScaledY +
                    '}';
        }
    }
    /**
     * Base class where only loadMore must be written; displayLoading is an empty default.
     */
    public abstract static class OnLoadMoreListener implements InternalDataPager.OnLoadMoreListener {
        @Override
        public abstract boolean loadMore(int page, int pageSize);

        @Override
        public void displayLoading(boolean displayLoading) {

        }

    }

    /**
     * Extends the data operations with display scale, view access and loading-indicator control.
     */
    public interface IPageInterface extends IPageDataManager{

        float getDisplayScaleX();

        float getDisplayScaleY();

        IPageRecyclerView getPageRecyclerView();

        Builder getBuilder();

        void setFocusStrategy(FocusStrategy strategy);

        void addLoadingAtEnd();

        void removeLoadingAtEndIfNeed();

        void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool);

     }

    /**
     * Data operations on the page's sections and components, including change notifications and
     * saving and restoring instance state.
     */
    public interface IPageDataManager{

        void setData(List newData);

        void setData(PageModel pageModel);

        void addData(List addData);

        int getSectionCount();

        SectionModel getSection(int pageIndex);

        /**
         * 数据已重置或更改时,请刷新瀑布流视图
         */
        public void notifyPageChanged();

        void replace(int oldSectionPos, SectionModel toAddSec);

        void replace(SectionModel oldSection, SectionModel toAddSec);

        void remove(SectionModel oldSection);

        void removeAt(int pos);


        void clearPage();

        public int findComponentPosition(SectionModel section, ComponentModel component);

        void notifyItemsChanged(int s, int itemCount);

        void notifySectionChanged(SectionModel sectionModel);

        void notifyComponentChanged(SectionModel section, ComponentModel oldComponent, ComponentModel newComponent);

        void notifyComponentChanged(SectionModel section, ComponentModel component);

        void saveInstance();

        boolean restoreInstance();
    }

}
