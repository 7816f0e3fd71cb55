/*
 * Serves as the base for the app's activities. In onCreate it sets the subclass layout, reads the
 * "goHome" extra, and fills in the clock and network icon. From onResume it listens on EventBus
 * and on the time/network receiver. The receiver is released again in onPause, but the EventBus
 * listener stays until onDestroy. onPause reports how long the page was in front through PortUtil.
 * A SIGN_IN message starts SignUpUtil, whose callback posts SIGN_IN_SUCCESS or SIGN_IN_FAILURE
 * back onto the bus, so the same handler finishes the flow. The back key is handled in
 * dispatchKeyEvent: it either routes to the home page or calls onBackPressed.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.response.User
import tv.huan.port_library.utils.PortUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.HistoryMessage
import tv.huan.userlibrary.eventbean.ReceiverMessage
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.SignUpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.huan.userlibrary.util.ToastUtils
import tv.klk.video.R
import tv.klk.video.ui.waterfall.HomePageActivity
import tv.klk.video.util.DateUtil
import tv.klk.video.util.HistoryUtil
import tv.klk.video.util.TimeAndNetWorkUtil

open class BaseActivity : AppCompatActivity() {
    companion object {
        const val TAG = "BaseActivity"
    }

    /**
     * Set in onResume and read in onPause to give the time in front, e.g. resumed at 1000 ms and
     * paused at 6000 ms reports 5000.
     */
    private var resumeTime: Long = 0
    /**
     * Only the exact string "true" makes isGoingHome return true.
     */
    private var goHome: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(TAG, "-----------> " + this::class.java.simpleName)
        // Zero means the subclass supplies no layout, so setContentView is skipped.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        // handleIntent runs before initView so subclasses can act on extras, such as adding
        // fragments, before views are set up.
        handleIntent()
        initView()
    }

    open fun getLayoutId(): Int {
        return 0
    }

    open fun handleIntent() {
        goHome = intent.getStringExtra("goHome")
        LogUtil.v(TAG, "goHome : $goHome")
    }

    open fun initView() {
        initLoadingErrorUtil()
        initTimeAndNetWork()
    }

    open fun initLoadingErrorUtil() {

    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        // Registration persists across pauses until onDestroy, and EventBus throws on a second
        // register, so every later resume needs this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Paired with the unregister in onPause, so the receiver only runs while the page is in
        // front.
        TimeAndNetWorkUtil.registerTimeAndNewWorkReceiver(this)
    }

    override fun onPause() {
        LogUtil.v(TAG, "onPause")
        super.onPause()
        val totalTime = System.currentTimeMillis() - resumeTime
        val homePageName = HomePageActivity::class.java.canonicalName
        val currentPageName = this::class.java.canonicalName
        LogUtil.v(TAG, "onPause -> homePageName : $homePageName | currentPageName : $currentPageName")
        // The home page is reported with the three-argument call, and every other page passes
        // false as a fourth argument.
        if (homePageName == currentPageName) {
            PortUtil.portActivity(this, currentPageName, totalTime)
        } else {
            PortUtil.portActivity(this, currentPageName, totalTime, false)
        }
        TimeAndNetWorkUtil.unregisterTimeAndNewWorkReceiver(this)
    }

    open fun onNetChange(status: Int) {

    }

    open fun onSignedIn(message: SignUpMessage) {

    }

    open fun onSignedOut() {

    }

    /**
     * 登录
     * @param message SignUpMessage
     */
    protected fun signUp(message: SignUpMessage) {
        // Both outcomes are re-posted as new SignUpMessage events carrying the original source,
        // and the failure also carries the error text, so results reach every registered
        // subscriber.
        SignUpUtil.signUp(message.source, this, object : SignUpUtil.Callback<User> {
            override fun onCompleted(user: User) {
                LogUtil.v(TAG, "登录成功")
                LogUtil.v(TAG, "usertoken : " + user.userToken)
                EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_SUCCESS, message.source))
            }

            override fun onError(code: Int, errorMessage: String) {
                LogUtil.v(TAG, "登录失败")
                EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_FAILURE, message.source, errorMessage))
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(TAG, "message.type : " + message.type + " -- message.source : " + message.source)
        // SIGN_IN_FAILURE and any other type are ignored here.
        when (message.type) {
            UserService.SIGN_IN -> signUp(message)
            UserService.SIGN_IN_SUCCESS -> {
                // Local history is synced before the subclass hook runs.
                HistoryUtil.syncLocalHistory()
                onSignedIn(message)
            }
            UserService.SIGN_IN_EXIT -> {
                onSignedOut()
                // After the sign-out hook, a "refresh" HistoryMessage tells history views to
                // reload.
                EventBus.getDefault().post(HistoryMessage("refresh"))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ReceiverMessage) {
        LogUtil.v(TAG, "message.type : " + message.type)
        // Type 1 carries a network status and type 2 is a clock tick; other types are ignored.
        when (message.type) {
            1 -> setNetWork(message.status)
            2 -> setTime()
        }
    }

    fun setNetWork(status: Int) {
        // findViewById gives null when the layout has no iv_network_status, and the result is
        // passed on as is; the onNetChange hook runs either way.
        TimeAndNetWorkUtil.setTvNetworkStatus(findViewById<ImageView>(R.id.iv_network_status), status)
        onNetChange(status)
    }

    fun setTime() {
        // The safe call skips layouts without a tv_time view.
        findViewById<TextView>(R.id.tv_time)?.text = DateUtil.getPresentHHmmString()
    }

    fun initTimeAndNetWork() {
        setTime()
        // Reads the current network status directly so the icon is right before any broadcast
        // arrives.
        setNetWork(TimeAndNetWorkUtil.getNetworkStatus(this))
    }

    protected fun isGoingHome(): Boolean {
        // Examples: null gives false, "TRUE" gives false because equals is case-sensitive, and
        // "true" gives true.
        return !StringUtil.isEmpty(goHome) && goHome.equals("true")
    }

    /**
     * 盒子有些键有多次响应
     * @param event KeyEvent
     * @return Boolean
     */
    protected fun keyCodeBackR(event: KeyEvent?): Boolean {
        // Adds repeatCount == 0 to keyCodeBack, so held-key repeats (repeatCount 1, 2, …) are
        // rejected and only the first down matches.
        val keyCode = event?.keyCode
        val action = event?.action
        return ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)
                && action == KeyEvent.ACTION_DOWN
                && event != null
                && event.repeatCount == 0)
    }

    /**
     * 盒子有些键只响应一次
     * @param event KeyEvent?
     * @return Boolean
     */
    protected fun keyCodeBack(event: KeyEvent?): Boolean {
        // Matches every down of back or escape, repeats included.
        val keyCode = event?.keyCode
        val action = event?.action
        return ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)
                && action == KeyEvent.ACTION_DOWN)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the first ACTION_DOWN of back runs the back handling. The views still get the key,
        // but the activity's own back (onKeyDown, onKeyUp) does not run it a second time.
        if (keyCodeBack(event)) {
            // Repeats skip goHomeOrFinish but still go to the views below.
            if (keyCodeBackR(event)) goHomeOrFinish()
            window.superDispatchKeyEvent(event!!)
            // The event is reported as consumed whatever the views returned.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun goHomeOrFinish() {
        LogUtil.v(TAG, "onBackPressed")
        LogUtil.v(TAG, "onBackPressed -> goHome() : ${isGoingHome()}")
        if (isGoingHome()) {
            // Opens the home page by its ARouter path, then finishes this screen so it leaves the
            // stack.
            ARouter
                    .getInstance()
                    .build("/activity/home_page_activity")
                    .navigation()
            finish()
        } else {
            // Subclasses that override onBackPressed get their own handling here.
            onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            // Undoes the listener that onResume kept registered through pauses.
            EventBus.getDefault().unregister(this)
        }
        ToastUtils.reset()
    }
}
