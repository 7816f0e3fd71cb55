/*
 * Coordinates a tab list module and a content module for one browser screen. On onCreate it
 * prepares the tab list and then loads tab data asynchronously; only a successful, non-null result
 * sets up content and starts the content load. Focus changes in the tab list are debounced through
 * a Handler, and the change that survives goes to the content module together with the tab's bound
 * item. Back presses go to content first, then to the tab list.
 */
package solradex.blueprint.app.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import solradex.blueprint.Config
import solradex.blueprint.app.ContentStatusView
import solradex.blueprint.app.IActivityPresenter
import solradex.blueprint.app.IBaseView
import solradex.blueprint.app.mod.IDataModPresenter

open class BaseMainPresenter : IActivityPresenter {

    companion object {

        var TAG: String = "BaseMainPresenter"

        var DEBUG = Config.DEBUG

        @Suppress("UNCHECKED_CAST")
        fun <T : BaseMainPresenter> findAs(activity: Activity): T? {
            return if (activity is BaseBrowserActivity) {
                activity.mainPresenter as T
            } else {
                null
            }
        }

    }

    private var tab: ITabListMod.Presenter? = null

    private var cont: IContentMod.Presenter? = null

    /**
     * Last position handed to onTabSwitched, or -1 before any switch and after
     * resetPreTabPosition; it is reported as the previous position of the next debounced change.
     */
    private var preTabPosition: Int = -1

    private var focusedPosition: Int = -1

    /**
     * Debounce window in milliseconds for tab focus changes; 0 delivers the change on the
     * handler's next turn.
     */
    var DELAY_TAB_CHANGE: Long = 0

    /**
     * Compared with msg.what in the handler; obtainMessage() in setupTabList leaves what at 0,
     * which matches this default.
     */
    var MESSAGE_TAB_CHANGE: Int = 0

    private var baseView : IBaseView? = null

    constructor(tabList: ITabListMod.Presenter?, content: IContentMod.Presenter?) {
        this.tabList = tabList
        this.content = content
    }

    constructor()

    /**
     * Assigning a module registers this presenter with it and runs setup at once, so the
     * constructor that takes both modules also creates them.
     */
    var tabList: ITabListMod.Presenter?
        get() = tab
        set(value) {
            tab = value
            value?.setMainPresenter(this)
            setupTabList()
        }

    var content: IContentMod.Presenter?
        get() = cont
        set(value) {
            cont = value
            value?.setMainPresenter(this)
            setupContent()
        }

    open var savedInstanceState: Bundle? = null

    open var activity: Activity? = null

    fun setTabChangeDelayTime(delay: Long) {
        DELAY_TAB_CHANGE = delay
    }

    open fun create() {
        if (DEBUG) Log.d(TAG, "create !")

    }

    open fun getBrowserActivity(): BaseBrowserActivity? {
        if (activity is BaseBrowserActivity) {
            return (activity as BaseBrowserActivity)
        } else {
            return null
        }
    }

    private fun setupTabList() {

        if (DEBUG) Log.d(TAG, "setupTabList !")

        tabList?.create()
        tabList?.setTabChangeListener { _, position, gainFocus ->

            if (DEBUG) {
                Log.e(
                        TAG, " TabList TabChangeListener invoked : position is ${position} " +
                        "prePosition is $preTabPosition gainFocus is $gainFocus "
                )
            }

            // Debounce tab changes: only the last focused tab within the delay gets switched to
            if (gainFocus) {
                        // prePosition is the last switched tab, not the last focused one, because
                        // preTabPosition only changes in onTabSwitched. Example with a 300 ms
                        // delay: focus moves to 1, then to 2 within 100 ms; the pending message
                        // for 1 is removed, so only (2, previous) reaches onTabSwitched 300 ms
                        // later.
                        val prePosition = preTabPosition
                        handler.removeMessages(MESSAGE_TAB_CHANGE)
                        val messag = handler.obtainMessage()
                        messag.arg1 = position
                        messag.arg2 = prePosition
                        handler.sendMessageDelayed(messag, DELAY_TAB_CHANGE)
            }


        }
    }

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message?) {

            super.handleMessage(msg)
            if (msg != null) {
                if (msg.what == MESSAGE_TAB_CHANGE) {
                    onTabSwitched(msg.arg1, msg.arg2)
                }
            }

        }
    }

    private fun setupContent() {
        if (DEBUG) Log.d(TAG, "setupContent !")
        // Also called after the tab list loads, so content's setMainPresenter and create may run
        // more than once.
        content?.setMainPresenter(this)
        content?.create()

    }

    open fun onVoiceBarLoaded(data: Any) {
        if (DEBUG) {
            Log.d(TAG, "onVoiceBarLoaded data : $data")
        }
    }

    open fun onContentLoaded(data: Any) {
        if (DEBUG) {
            Log.d(TAG, "onContentLoaded data : $data")
        }
    }

    open fun onTabListLoaded(data: Any) {
        if (DEBUG) {
            Log.d(TAG, "onTabListLoaded data : $data")
        }
    }

    open fun onStartLoadTabList() {
        if (DEBUG) {
            Log.d(TAG, "onStartLoadTabList ")
        }
        // Status moves to Loading before the request and to Success or Error in the callback; the
        // base callPageStatusChange does nothing.
        callPageStatusChange(ContentStatusView.Status.Loading)
        tabList?.loadDataAsync(true, null, object : IDataModPresenter.DataFeedback {
            override fun invoke(outPutData: Any?, error: IDataModPresenter.Error?, tag: Any?) {

                var success = error == null

                if (DEBUG) {
                    Log.w(TAG, "tab list mod loaded succeed is $success output is $outPutData")
                }

                if (success) {
                    callPageStatusChange(ContentStatusView.Status.Success)
                } else {
                    callPageStatusChange(ContentStatusView.Status.Error)
                }

                // Content is set up and loaded only after a successful tab list load with data; a
                // success with null data still sets the Success status but loads nothing.
                if (success && outPutData != null) {
                    onTabListLoaded(outPutData)
                    // tab data when success
                    setupContent()
                    onStartLoadContent()
                }
            }
        })
    }

    open fun callPageStatusChange(status: ContentStatusView.Status) {

    }

    open fun onStartLoadContent() {
        if (DEBUG) {
            Log.d(TAG, "onStartLoadContent ")
        }

        content?.loadDataAsync(true, null, object : IDataModPresenter.DataFeedback {
            override fun invoke(outPutData: Any?, error: IDataModPresenter.Error?, tag: Any?) {

                var success = error == null

                if (DEBUG) {
                    Log.w(TAG, " succeed is $success content mod data  loaded output is $outPutData")
                }

                // A null output counts as a failure here even when there is no error.
                if (success && outPutData != null) {
                    onContentLoaded(outPutData)
                } else {
                    showContentError()
                }

            }
        })
    }

    open fun showContentError() {

    }

    open fun showTabListError() {

    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Registers the tab listener before the tab list load begins; if tabList was assigned
        // earlier, its create and listener setup run a second time.
        setupTabList()

        if (DEBUG) {
            Log.d(TAG, "onCreate")
        }

        onStartLoadTabList()


    }

    override fun onStart() {
        super.onStart()
        if (DEBUG) {
            Log.d(TAG, "onStart")
        }

    }

    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Log.d(TAG, "onStop")
        }
    }

    override fun onPause() {
        super.onPause()
        if (DEBUG) Log.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        if (DEBUG) Log.d(TAG, "onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) Log.d(TAG, "onDestroy")
    }

    open fun onTabSwitched(newPosition: Int, prePosition: Int) {
        if (DEBUG) Log.e(TAG, "onTabFocusChange newPosition is $newPosition prePosition is $prePosition")
         // Both positions are recorded even when a module is missing and nothing is forwarded.
         preTabPosition = newPosition
         focusedPosition = newPosition
        if (content != null && tabList != null) {
            // When there are bound items, the item at newPosition is passed, so newPosition must
            // be a valid index into boundList; with no items, an empty string is passed instead.
            if (tabList?.boundList != null && tabList!!.boundList!!.isNotEmpty()) {
                content?.onTabFocusChange(newPosition, prePosition, tabList!!.boundList!!.get(newPosition)) {
                    if (DEBUG) Log.d(TAG, "onTabFocusChange callback invoked ")
                }
            } else {
                content?.onTabFocusChange(newPosition, prePosition, "") {
                    if (DEBUG) Log.d(TAG, "onTabFocusChange callback invoked ")
                }
            }
        }
    }

    open fun resetPreTabPosition() {
        // After this, the next debounced change reports -1 as its previous position.
        preTabPosition = -1
    }


    override fun setBaseView(baseView: IBaseView?) {
        this.baseView = baseView
    }
    override fun getBaseView(): IBaseView? {
       return null
    }

    override fun onBackPressed(): Boolean {
        // Requires both content and tabList to be set; content gets the first chance, then the tab
        // list, then the interface default.
        var callbackHandled =  content!!.onBackPressed()
        if (!callbackHandled) {
            callbackHandled = tabList!!.onBackPressed()
        }
        return if (!callbackHandled) {
            super.onBackPressed()
        } else {
            callbackHandled
        }

    }



}
