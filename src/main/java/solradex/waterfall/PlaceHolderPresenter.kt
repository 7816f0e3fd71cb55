/*
 * Contract for placeholders used by PendingComponentPresenter: wrappedPresenter creates the view
 * holders, onLoading and onLoaded mark the start and end of a load, and reload does nothing by
 * default.
 */
package solradex.waterfall

import androidx.leanback.widget.Presenter

interface PlaceHolderPresenter {
    var wrappedPresenter:Presenter
    fun onLoading(viewHolder: Presenter.ViewHolder?, item: PendingComponentPresenter.Component?)
    fun onLoaded(
        pageData: Waterfall.IPageDataManager,
        viewHolder: Presenter.ViewHolder?,
        item: PendingComponentPresenter.Component?,
        data: Any?,
        error: Any?
    )

    fun reload(
        pageData: Waterfall.IPageDataManager,
        viewHolder: Presenter.ViewHolder?,
        item: PendingComponentPresenter.Component?
    ) {
    }

}
