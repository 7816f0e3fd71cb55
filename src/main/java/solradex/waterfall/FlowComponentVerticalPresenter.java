/*
 * Shows a ComponentModel as one FlowLayoutVertical, taking the presenter selector and scale
 * factors from the page's builder. Each layout created by this presenter gets the one holder pool
 * made in build(). Binding needs a positive component height: an unset width fills the parent, and
 * the component's items go into a fresh ArrayObjectAdapter. Clicks on a child view are mapped back
 * to the item, component and section and passed to a Waterfall.OnItemClickListener. That listener
 * must be set before layouts are created, because each layout receives the click handler at
 * creation.
 */
package solradex.waterfall;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * 垂直模式的{@code Presenter}
 */

@SuppressWarnings({"WeakerAccess"})
public class FlowComponentVerticalPresenter extends Presenter {
    static final String TAG = "FlowVerticalPresenter";
    static final boolean DEBUG = true;
    // Holds the item most recently passed to onBindViewHolder and is overwritten on every bind.
    Object preItem;

    private final Builder mBuilder;
    View.OnClickListener onClickListener;

    private FlowComponentVerticalPresenter(Builder builder) {
        mBuilder = builder;
    }

    // Wraps the item listener in a View.OnClickListener and stores it through the package-private
    // overload. A click does nothing when the listener is null or the clicked view's parent is not
    // a FlowLayoutVertical.
    public void setOnItemClickListener(final Waterfall.OnItemClickListener itemClickListener) {
        setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    ViewParent parent = v.getParent();
                    if (parent instanceof FlowLayoutVertical) {
                        FlowLayoutVertical flowLayoutVertical = (FlowLayoutVertical) parent;
                        Waterfall.IPageRecyclerView pageRecyclerView = findRecycleView(flowLayoutVertical);
                        if (pageRecyclerView == null) {
                            Log.e(TAG, "flowLayout find IPageRecyclerView return null");
                            return;
                        }
                        SectionModel section = pageRecyclerView.findAttachedSection(flowLayoutVertical);
                        ComponentModel component = pageRecyclerView.findAttachedComponent(flowLayoutVertical);
                        // The child's position among the layout's children is used directly as the
                        // index into component.getItems(); for example, clicking the third child
                        // reads items.get(2).
                        int childIndex = flowLayoutVertical.childIndexOf(v);
                        ItemModel model = null;
                        if (childIndex >= 0) {
                            // A missing component or item list is logged, and the callback still
                            // fires with a null model.
                            if (component == null || component.getItems() == null) {
                                Log.e(TAG, "owner is " + component);
                            } else {
                                model = (ItemModel) component.getItems().get(childIndex);
                            }
                            itemClickListener.onItemClick(v, model, component, section);
                            return;
                        }
                        // Reached only for a negative child index; the error is logged and no
                        // callback is made.
                        Log.e(TAG, "onClick error childIndex : " + childIndex);
                    }
                }
            }
        });


    }

    // Only the layout's direct parent is checked; any other nesting returns null, and the click is
    // then dropped with an error log.
    private Waterfall.IPageRecyclerView findRecycleView(FlowLayoutVertical flowLayoutVertical) {
        ViewParent parent = flowLayoutVertical.getParent();
        if (parent instanceof Waterfall.IPageRecyclerView) {
            return (Waterfall.IPageRecyclerView) parent;
        }
        return null;
    }


    // Target of the public overload; whatever is stored here is handed to layouts in
    // onCreateViewHolder.
    void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class Builder {
        final PresenterSelector mPresenterSelector;
        int spanBetweenColumns = 42;
        int spanBetweenRows = 42;
        final float displayScaledX;
        final float displayScaledY;
        FlowLayoutVertical.HolderPool mSharedRecycledViewPool;

        /**
         * Copies the scale values and the selector reference from the page builder now, so later
         * reassignment of those builder fields is not seen.
         */
        public Builder(Waterfall.IPageInterface pageInterface) {
            mPresenterSelector = pageInterface.getBuilder().mWaterfallPresenterSelector;
            displayScaledX = pageInterface.getBuilder().displayScaledX;
            displayScaledY = pageInterface.getBuilder().displayScaledY;
        }

        public Builder setSpanBetweenColumns(int spanBetweenColumns) {
            this.spanBetweenColumns = spanBetweenColumns;
            return this;
        }

        public Builder setSpanBetweenRows(int spanBetweenRows) {
            this.spanBetweenRows = spanBetweenRows;
            return this;
        }

        /**
         * The presenter keeps this builder object itself, so span changes made after build() still
         * apply to layouts created later.
         */
        public FlowComponentVerticalPresenter build() {
            if (mSharedRecycledViewPool == null) {
                mSharedRecycledViewPool = new FlowLayoutVertical.HolderPool();
            }
            return new FlowComponentVerticalPresenter(this);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");
        FlowLayoutVertical newView = new FlowLayoutVertical(parent.getContext());
        newView.setHolderPool(mBuilder.mSharedRecycledViewPool);
        newView.setScaleValue(mBuilder.displayScaledX, mBuilder.displayScaledY);
        newView.setSpanColumnSpace(mBuilder.spanBetweenColumns);
        newView.setSpanRowSpace(mBuilder.spanBetweenRows);
        // Each layout keeps the click handler stored at this moment; setting a new one later does
        // not update existing layouts.
        newView.setOnItemClickListener(onClickListener);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        preItem = item;
        FlowLayoutVertical flowLayout = (FlowLayoutVertical) viewHolder.view;
        flowLayout.clear();
        Log.v(TAG, "onBindViewHolder item is " + item + " view is " + flowLayout);
        ArrayObjectAdapter componentsAdapter = new ArrayObjectAdapter(mBuilder.mPresenterSelector);
        ComponentModel component = (ComponentModel) item;
        int w;
        int h;
        // Positive sizes are multiplied by displayScaledY, width included, and truncated; for
        // example height 101 with scale 1.5 gives 151.
        w = (int) (component.getWidth() > 0 ? component.getWidth() * mBuilder.displayScaledY : component.getWidth());
        h = (int) (component.getHeight() > 0 ? component.getHeight() * mBuilder.displayScaledY : component.getHeight());

        // A height of zero or below throws, including WRAP_CONTENT and MATCH_PARENT, so every
        // vertical component needs an explicit positive height.
        if (h <= 0) {
            throw new RuntimeException("请设置组件的高度");
        }
        // Unlike FlowComponentPresenter, an unset or WRAP_CONTENT width becomes MATCH_PARENT here,
        // so the layout takes its parent's full width.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT || w == 0) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (h == ViewGroup.LayoutParams.WRAP_CONTENT || h == 0) {
            h = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams layoutParams = new WaterfallLayoutParams(w, h);
        flowLayout.setLayoutParams(layoutParams);
        // Per-component spacing overrides the builder spans. A reused layout keeps these spacings
        // when a plain ComponentModel is bound to it later.
        if (item instanceof FlowComponent) {
            Log.v(TAG, "onBindViewHolder FlowComponent ");
            FlowComponent flowComponent = (FlowComponent) item;
            flowLayout.setSpanColumnSpace(flowComponent.getHorizontalSpacing());
            flowLayout.setSpanRowSpace(flowComponent.getVerticalSpacing());
        }

        // A null or empty item list leaves the adapter empty, but that empty adapter is still set
        // on the layout.
        List componentItems = component.getItems();
        if (componentItems != null && componentItems.size() > 0) {
            componentsAdapter.addAll(0, componentItems);
        }
        flowLayout.setAdapter(componentsAdapter);


    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.v(TAG, "onUnbindViewHolder ");
        // Only FlowLayoutVertical views reach recycleAllChild; any other view is left as it is.
        if (viewHolder.view instanceof FlowLayoutVertical) {
            FlowLayoutVertical fv = (FlowLayoutVertical) viewHolder.view;
            fv.recycleAllChild();
        }
    }
}
