/*
 * Maps page types to page presenters and resolves an item to one of them, keeping registration
 * order.
 */
package solradex.waterfall.app

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import solradex.blueprint.app.DataTabItem

/**
 * Picks a page's presenter by the type of its DataTabItem; a page of another type gets the one
 * registered under DEFAULT_WATERFALL_PAGE_TYPE.
 */
class PagePresenterSelector : PresenterSelector() {
    private val presenters = LinkedHashMap<String, BasePagePresenter>()

    fun addPresenter(type: String, presenter: BasePagePresenter) {
        presenters[type] = presenter
    }

    override fun getPresenter(item: Any?): Presenter? {
        // A non-DataTabItem item or a null type finds nothing and takes the default; if no default
        // is registered, the result is null.
        return presenters[(item as? DataTabItem)?.type]
            ?: presenters[WaterfallViewPagerModPresenter.DEFAULT_WATERFALL_PAGE_TYPE]
    }

    override fun getPresenters(): Array<Presenter> {
        return presenters.values.toTypedArray()
    }
}
