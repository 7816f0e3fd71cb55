/*
 * Forwards view creation, binding, unbinding and window attach and detach events to one inner
 * presenter, and changes only the item passed to bind.
 */
package solradex.waterfall;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

/**
 * Hands a page adapter entry to a presenter as the model it wraps, so presenters bind the header,
 * component or loading model and never see the WrappedItem.
 */
final class AdapterItemPresenterWrapper extends Presenter {
    final Presenter mPresenter;

    AdapterItemPresenterWrapper(Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Holders come from the inner presenter, so its unbind and attach calls receive its own
        // holder type.
        return mPresenter.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items that are not WrappedItem instances, including null, pass through unchanged, so the
        // inner presenter also works outside the page adapter.
        mPresenter.onBindViewHolder(viewHolder, item instanceof WrappedItem ? ((WrappedItem) item).mRawData : item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        mPresenter.onUnbindViewHolder(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        mPresenter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        mPresenter.onViewDetachedFromWindow(holder);
    }
}
