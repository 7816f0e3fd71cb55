/*
 * Abstract base that stores a fragment mod's main presenter, view and list data provider, each
 * settable and null until set. Subclasses still implement onViewCreated and the lifecycle
 * callbacks, because neither of its interfaces gives them bodies.
 */
package solradex.blueprint.app.mod

import solradex.blueprint.app.IBaseView
import solradex.blueprint.app.IFragmentPresenterPresenter
import solradex.blueprint.app.browser.BaseMainPresenter

/**
 * Presenter of a fragment mod of the browser: it keeps the main presenter, its view and the
 * provider its data comes from.
 */
abstract class BaseFragmentModPresenter : IFragmentPresenterPresenter {
    private var mainPresenter: BaseMainPresenter? = null
    private var dataProvider: IDataModPresenter.ListDataProvider? = null
    private var baseView: IBaseView? = null

    fun setMainPresenter(mainPresenter: BaseMainPresenter?) {
        this.mainPresenter = mainPresenter
    }

    fun getMainPresenter(): BaseMainPresenter? {
        return mainPresenter
    }

    fun getDataProvider(): IDataModPresenter.ListDataProvider? {
        return dataProvider
    }

    fun setDataProvider(dataProvider: IDataModPresenter.ListDataProvider?) {
        this.dataProvider = dataProvider
    }

    override fun setBaseView(baseView: IBaseView?) {
        this.baseView = baseView
    }

    override fun getBaseView(): IBaseView? {
        return baseView
    }

    /**
     * Does nothing and never calls feedback, so a caller gets no answer unless a subclass
     * overrides it.
     */
    open fun loadDataAsync(init: Boolean, tag: Any?, feedback: IDataModPresenter.DataFeedback) {}
}
