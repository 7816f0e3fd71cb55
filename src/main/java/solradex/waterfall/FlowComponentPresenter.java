/*
 * Shows a ComponentModel as one FlowLayout inside a Leanback row: the Builder holds spacing, scale
 * and presenter-selector settings, and build() adds a holder pool. Every layout this presenter
 * creates gets that same pool. onCreateViewHolder configures each new FlowLayout from the builder
 * and the listeners. onBindViewHolder sizes the layout from the component and fills a fresh
 * ArrayObjectAdapter with the component's items. onUnbindViewHolder hands the layout's children to
 * recycleAllChild.
 */
package solradex.waterfall;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * Flow 组件显示内容
 */

public class FlowComponentPresenter extends Presenter {

    static final String TAG = "FlowComponentPresenter";
    static final boolean DEBUG = Waterfall.DEBUG;
    /**
     * Holds the item most recently passed to onBindViewHolder and is overwritten on every bind.
     */
    Object preItem;

    private final Builder mBuilder;
    /**
     * Passed to each FlowLayout only when it is created, so it must be set before
     * onCreateViewHolder runs; a later call does not reach layouts that already exist.
     */
    View.OnClickListener onClickListener;
    FlowLayout.FocusListener focusListener;

    private FlowComponentPresenter(Builder builder) {
        mBuilder = builder;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setFocusListener(FlowLayout.FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Both spans start at 42 unless the setters change them.
     */
    public static class Builder {
        final PresenterSelector mPresenterSelector;
        int spanBetweenColumns = 42;
        int spanBetweenRows = 42;
        final float displayScaledX;
        final float displayScaledY;
        /**
         * Handed to every FlowLayout this presenter creates, so all of them share one set of child
         * holders.
         */
        FlowLayout.HolderPool mSharedRecycledViewPool;

        public Builder(PresenterSelector _presenterSelector, float displayScaledX, float displayScaledY) {
            mPresenterSelector = _presenterSelector;
            this.displayScaledX = displayScaledX;
            this.displayScaledY = displayScaledY;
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
         * The presenter keeps this builder object rather than copies of its fields, so span
         * changes made after build() still apply to layouts created later.
         */
        FlowComponentPresenter build() {
            if (mSharedRecycledViewPool == null) {
                mSharedRecycledViewPool = new FlowLayout.HolderPool();
            }
            return new FlowComponentPresenter(this);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (DEBUG)
            Log.d(TAG, "onCreateViewHolder");
        FlowLayout newView = new FlowLayout(parent.getContext());
        newView.setHolderPool(mBuilder.mSharedRecycledViewPool);
        newView.setScaleValue(mBuilder.displayScaledX, mBuilder.displayScaledY);
        newView.setSpanColumnSpace(mBuilder.spanBetweenColumns);
        newView.setSpanRowSpace(mBuilder.spanBetweenRows);
        newView.setOnItemClickListener(onClickListener);

        // Skipped when no focus listener is set, so setFocusListener is never called with null.
        if (focusListener != null) {
            newView.setFocusListener(focusListener);
        }

        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        preItem = item;
        FlowLayout flowLayout = (FlowLayout) viewHolder.view;
        // Drops what a reused layout held for its previous item before the new adapter is
        // attached.
        flowLayout.clear();
        if (DEBUG)
            Log.v(TAG, "onBindViewHolder item is " + item + " view is " + flowLayout);
        ArrayObjectAdapter componentsAdapter = new ArrayObjectAdapter(mBuilder.mPresenterSelector);
        ComponentModel component = (ComponentModel) item;
        int w;
        int h;
        // Positive sizes are multiplied by displayScaledY, width included, and truncated; for
        // example width 101 with scale 1.5 gives 151. Zero and negatives such as MATCH_PARENT (-1)
        // pass through unscaled.
        w = (int) (component.getWidth() > 0 ? component.getWidth() * mBuilder.displayScaledY : component.getWidth());
        h = (int) (component.getHeight() > 0 ? component.getHeight() * mBuilder.displayScaledY : component.getHeight());

        // Zero and WRAP_CONTENT both end as WRAP_CONTENT, while MATCH_PARENT is kept.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT || w == 0) {
            w = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (h == ViewGroup.LayoutParams.WRAP_CONTENT || h == 0) {
            h = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ViewGroup.LayoutParams layoutParams = new WaterfallLayoutParams(w, h);
        flowLayout.setLayoutParams(layoutParams);
        // Per-component spacing overrides the builder spans. Because layouts are reused, a layout
        // that once bound a FlowComponent keeps those spacings when a plain ComponentModel is
        // bound to it later.
        if (item instanceof FlowComponent) {
            if (DEBUG)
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
        if (DEBUG)
            Log.v(TAG, "onUnbindViewHolder ");
        // Only FlowLayout views reach recycleAllChild; any other view is left as it is.
        if (viewHolder.view instanceof FlowLayout) {
            FlowLayout fv = (FlowLayout) viewHolder.view;
            fv.recycleAllChild();
        }
    }
}
