/*
 * A presenter for a tab list module that binds itself to the given ITabListMod.View during
 * construction and forwards focus, selection and initial-focus calls to it. loadDataAsync asks the
 * data provider for a list, clearing the tabs first on an initial load. It adds the returned items
 * as tabs and reports the outcome to both the feedback and loadDataListener. The secondary
 * constructor attaches a ListDataProvider, and onDestroy detaches it.
 */
package solradex.blueprint.app.mod

import android.os.Bundle
import android.util.Log
import android.view.View
import solradex.blueprint.app.browser.ITabListMod

open class  CommonTabListModPresenter(open val tabList: ITabListMod.View) : BaseFragmentModPresenter(),
    ICommonTabListMod.Presenter {
    override var loadDataListener: IDataModPresenter.LoadDataListener? = null
    override var needReload: Boolean = true
    override var boundList: List<Any>? = null

    /**
     * The primary constructor and init run first, so the view already holds this presenter when
     * the provider is set.
     */
    constructor(tabList: ITabListMod.View, dataProvider: IDataModPresenter.ListDataProvider)  : this(
        tabList
    ){
        setDataProvider(dataProvider)
    }
    init {
        Log.v("LifeCycle", "CommonTabListModPresenter init ")
        // Runs during construction, before any subclass init block, so the view is bound before
        // subclass setup.
        tabList.setPresenter(this)
    }

    override fun getCurrentFocusPosition(): Int {
        return tabList.getCurrentFocusPosition()
    }

    override fun getCurrentSelectPosition(): Int {
        return tabList.getCurrentSelectPosition()
    }

    override fun setInitFocusPosition(position: Int) {
        tabList.setInitFocusPosition(position)
    }
    override fun requestFocus(position: Int) {
        tabList?.requestTabItemFocus(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getBaseView_2(): ITabListMod.View {
        return tabList
    }

    override fun onStart() {
        super.onStart()
        Log.v("LifeCycle","onStart this is  "+this.javaClass.simpleName)
    }
    override fun loadDataAsync(
        init: Boolean,
        tag: Any?,
        feedback: IDataModPresenter.DataFeedback
    ) {
        // With init false the existing tabs are kept and the new items are added through addItems.
        if (init) {
            tabList.removeAllTabItems()
        }
        // When no provider is set, neither feedback nor loadDataListener is called here; only
        // super.loadDataAsync runs.
        getDataProvider()?.getDataList(init, tag, object : IDataModPresenter.ListDataFeedback {
            override fun invoke(
                data: List<Any>?,
                error: IDataModPresenter.Error?,
                info: Any?
            ) {

                // With non-null data the feedback gets a null error, while loadDataListener still
                // gets noError computed from the provider's error.
                val noError = error == null
                getMainPresenter()
                // Null data adds no tabs, but feedback and loadDataListener are still called with
                // null data and the reported error.
                data?.let {
                    tabList?.addItems(it)
                    feedback.invoke(data, null, info)
                    loadDataListener?.onDataLoaded(noError, data)
                }
                if (data == null) {
                    feedback.invoke(null, error, info)
                    loadDataListener?.onDataLoaded(noError, null)
                }
            }
        })
        // Called right after the provider request returns, so it may run before or after the
        // callback, depending on the provider.
        super.loadDataAsync(init, tag, feedback)
    }



    override fun onDestroy() {
        super.onDestroy()
        // Clearing the provider after super.onDestroy means any later loadDataAsync call finds no
        // provider and adds no tabs.
        setDataProvider(null)
    }
}
