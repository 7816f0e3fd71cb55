/*
 * Keeps a subclass state Bundle in the fragment's own arguments, so it outlives view destruction
 * within the same instance as well as instance saves. onSaveInstanceState and onDestroyView both
 * ask onSaveState to fill a fresh bundle and store it under BUNDLE_KEY. onActivityCreated reads it
 * back and calls onRestoreState, or onFirstTimeLaunched when there is none. Glide requests are
 * paused and resumed with the lifecycle. On every resume the clock and network icon are refreshed,
 * and EventBus messages for scroll-to-top and time/network updates are handled.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvirel.cross.tv.util.LogUtils
import com.owen.tvrecyclerview.widget.TvRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.userlibrary.eventbean.HomePageMessage
import tv.huan.userlibrary.eventbean.ReceiverMessage
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.util.DateUtil
import tv.klk.video.util.TimeAndNetWorkUtil

open class BaseFragment : Fragment() {

    companion object {
        const val TAG = "BaseFragment"
        const val BUNDLE_KEY = "internalsavedstate"
    }

    /**
     * Holds the last captured state and is kept even after the view is gone.
     */
    var savedState: Bundle? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments, or no bundle under BUNDLE_KEY, the fragment counts as newly launched.
        if (!restoreStateFromArguments()) onFirstTimeLaunched()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "fragment ::; ${this::class.java.simpleName}")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveStateToArguments()
    }

    /**
     * 界面销毁，VIEW 也随着销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // If view is already null here, the earlier savedState is written again.
        saveStateToArguments()

        // 解除视图上 Drawable 的回调并移除所有子视图
        unbindDrawables(view)
    }

    /**
     * Works depth-first: it clears each background's callback, recurses into the children, and
     * only then empties each group.
     */
    private fun unbindDrawables(view: View?) {
        if (view == null) {
            return
        }
        if (view.background != null) {
            view.background?.callback = null
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                unbindDrawables(view.getChildAt(i))
            }
            view.removeAllViews()
        }
    }

    private fun saveStateToArguments() {
        // Without a view, for example when saving after onDestroyView, the previously captured
        // bundle is kept and stored again.
        if (view != null) savedState = saveState()
        if (savedState != null) {
            val b: Bundle?
            b = arguments
            // When the fragment has no arguments, nothing is stored and restore will later see no
            // state.
            b?.putBundle(BUNDLE_KEY, savedState)
        }
    }

    private fun restoreStateFromArguments(): Boolean {
        val b = arguments
        // Overwritten even with null, so a missing bundle also clears the field.
        savedState = b?.getBundle(BUNDLE_KEY)

        return if (savedState != null) {
            restoreState()
            true
        } else {
            false
        }
    }

    private fun restoreState() {
        savedState?.let {
            onRestoreState(it)
        }
    }

    open fun onFirstTimeLaunched() {

    }

    open fun onRestoreState(savedInstanceState: Bundle?) {

    }

    open fun onSaveState(outState: Bundle) {

    }

    private fun saveState(): Bundle {
        // A fresh bundle each time, so keys that onSaveState no longer writes are dropped.
        val state = Bundle()
        onSaveState(state)
        return state
    }

    override fun onResume() {
        super.onResume()
        // resumeRequests and pauseRequests are paired across onResume and onPause, and
        // clearRequest follows in onDestroy.
        GlideUtil.resumeRequests(this)
        initTimeAndNetWork()
        // Registration stays through pauses until onDestroy, so repeated resumes need the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        GlideUtil.pauseRequests(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        GlideUtil.clearRequest(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: HomePageMessage) {
        LogUtil.v(TAG, "message type : ${message.type}")
        // Only type 1 triggers scrolling, and the subclass uses tabPosition to decide whether it
        // applies.
        if (message.type != 1) return
        scrollToTop(message.tabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ReceiverMessage) {
        LogUtil.v("BaseActivity", "message.type : " + message.type)
        when (message.type) {
            1 -> setNetWork(message.status)
            2 -> setTime()
        }
    }


    open var mShouldScroll: Boolean = false

    open fun scrollToTop(tabPosition: Int) {

    }

    fun setNetWork(status: Int) {
        // view is null before onCreateView and after destruction, and the null lookup result is
        // passed on.
        TimeAndNetWorkUtil.setTvNetworkStatus(view?.findViewById<ImageView>(R.id.iv_network_status), status)
    }

    fun setTime() {
        view?.findViewById<TextView>(R.id.tv_time)?.text = DateUtil.getPresentHHmmString()
    }

    fun initTimeAndNetWork() {
        setTime()
        // context is null while detached.
        setNetWork(TimeAndNetWorkUtil.getNetworkStatus(context))
    }

    open fun smoothMoveToTop(recyclerView: TvRecyclerView?) {
        // The flag is set before the animated scroll starts, so subclasses can see that a scroll
        // to the top is under way.
        mShouldScroll = true
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * 聚焦到第一个条目
     */
    open fun focusOnFirstChildView(recyclerView: TvRecyclerView?) {
        // getChildAt(0) is the first child currently laid out, which after scrolling need not be
        // adapter position 0.
        recyclerView?.getChildAt(0)?.requestFocus()
    }
}
