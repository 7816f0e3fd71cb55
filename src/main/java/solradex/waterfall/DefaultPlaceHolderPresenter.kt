/*
 * Supplies a placeholder that only inflates the component_place_holder layout and ignores the
 * bind, loading, loaded and unbind events, so a pending component shows a static view. It wraps
 * itself: wrappedPresenter is this instance, which PendingComponentPresenter uses to create view
 * holders.
 */
package solradex.waterfall

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

class DefaultPlaceHolderPresenter : Presenter(), PlaceHolderPresenter {
    override var wrappedPresenter: Presenter = this

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val root = View.inflate(parent!!.context, R.layout.component_place_holder, null)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    }

    override fun onLoaded(
        pageData: Waterfall.IPageDataManager,
        viewHolder: ViewHolder?,
        item: PendingComponentPresenter.Component?,
        data: Any?,
        error: Any?
    ) {
    }

    override fun onLoading(viewHolder: ViewHolder?, item: PendingComponentPresenter.Component?) {
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

}
