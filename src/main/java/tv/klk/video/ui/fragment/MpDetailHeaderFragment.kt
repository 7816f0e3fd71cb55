/*
 * Shows the account area of a detail-page header: a sign-in button or the signed-in user's avatar
 * and name, plus search and home-page entries. Clicks post a sign-in request, open a logout
 * confirmation, or navigate through ARouter paths. Focus landing on any of the four entries is
 * reported to the host through FocusOnButtonListener. The panels are drawn once from UserService
 * state when the view is created, and redrawn when SignUpMessage events arrive over EventBus,
 * which the fragment joins in onResume and leaves in onDestroyView or onDestroy.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.dialog.SignInPromoDialogUtil
import tv.klk.video.ui.view.CircleImageView

class MpDetailHeaderFragment(): BaseFragment(), View.OnClickListener, View.OnFocusChangeListener {

    companion object {
        const val TAG = "MpDetailHeaderFragment"
    }
    /**
     * Set by the host; while it is null, focus changes on the header buttons are ignored.
     */
    var focusOnButtonListener: MpDetailHeaderFragment.FocusOnButtonListener?=null

    interface FocusOnButtonListener {
        fun onFocused()
    }
    /**
     * Handles clicks only for the four ids wired in initView; any other view or a null view falls
     * through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            //点击登录/注册按钮事件
            R.id.sign_in_ll->EventBus.getDefault().post(
                SignUpMessage(UserService.SIGN_IN,"live_mp_detail_header")
            )
            //点击已登录个人信息区域事件
            R.id.signed_in_ll->{
                // Logging out from here tags the event with this header's source, so the sign-in
                // button regains focus after the SIGN_IN_EXIT event.
                SignInPromoDialogUtil.showSignInLogOutDialog(context!!,object :SignInPromoDialogUtil.CallBack{
                    override fun rightClick() {
                        UserService.getInstance().logout(
                            SignUpMessage(UserService.SIGN_IN_EXIT,"live_mp_detail_header")
                        )
                    }

                    // The other dialog choice has no action here, so the session stays as it was.
                    override fun leftClick() {

                    }
                })

            }
            //点击搜索按钮事件
            R.id.search_ll->{
                ARouter.getInstance().build("/activity/search_activity").navigation()
            }
            R.id.home_page_ll->{
                ARouter.getInstance().build("/activity/home_page_activity").navigation()
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus){
            // Only focus gains are reported, and only for these four entries, so moving focus out
            // of the header never triggers the listener.
            if (v?.id == R.id.sign_in_ll || v?.id == R.id.signed_in_ll || v?.id == R.id.search_ll || v?.id == R.id.home_page_ll){
                focusOnButtonListener?.onFocused()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mp_detail_header,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Runs from onViewCreated, so requireView() returns the inflated layout. Each entry gets
        // both listeners so that clicks and focus go through this fragment.
        requireView().findViewById<LinearLayout>(R.id.sign_in_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.signed_in_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.search_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.home_page_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.sign_in_ll).onFocusChangeListener = this
        requireView().findViewById<LinearLayout>(R.id.signed_in_ll).onFocusChangeListener = this
        requireView().findViewById<LinearLayout>(R.id.search_ll).onFocusChangeListener = this
        requireView().findViewById<LinearLayout>(R.id.home_page_ll).onFocusChangeListener = this
        //初始化用户界面
        updateUser(false)
    }

    /**
     * 刷新用户信息
     * */
    private fun refreshUser() {
        if (UserService.getInstance().isSignedUp) {
            UserService.getInstance().frequentlyUserInfo(
                UserService.getInstance().userToken,
                SignUpMessage(UserService.SIGN_IN_REFRESH,"live_mp_detail_header")
            )
        }
    }

    /**
     * 更新用户信息
     * */
    private fun updateUser (hasFocus:Boolean) {
        // Keeps exactly one of sign_in_ll and signed_in_ll visible, chosen from the current
        // UserService state.
        if (UserService.getInstance().isSignedUp) {
            requireView().findViewById<LinearLayout>(R.id.sign_in_ll).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.signed_in_ll).visibility = View.VISIBLE
            if (hasFocus){//焦点移到头部已登录用户区域
                // The focus request is posted rather than made directly, because signed_in_ll was
                // GONE a moment earlier and can't take focus until the visibility change is
                // applied. For example, after a sign-in started from this header, the sign-in
                // button is hidden and focus moves to the user panel.
                requireView().findViewById<LinearLayout>(R.id.signed_in_ll).post(
                    object: Runnable{
                        override fun run() {
                            requireView().findViewById<LinearLayout>(R.id.signed_in_ll).requestFocus()
                        }

                    }
                )
            }

            // Falls back to the no_avatar drawable as the placeholder image.
            GlideUtil.loadImage(
                UserService.getInstance().avatar,
                requireView().findViewById<CircleImageView>(R.id.iv_avatar),
                R.drawable.no_avatar)
            // The screen name is HTML-decoded before display, so escaped characters in the stored
            // name show as plain text.
            requireView().findViewById<TextView>(R.id.tv_screen_name)
                .text = HtmlUtil.htmlDecode(UserService.getInstance().screenName)
        } else {
            requireView().findViewById<LinearLayout>(R.id.sign_in_ll).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.signed_in_ll).visibility = View.GONE
            if (hasFocus){//焦点移到头部登录按钮
                requireView().findViewById<LinearLayout>(R.id.sign_in_ll).post(
                    object: Runnable{
                        override fun run() {
                            requireView().findViewById<LinearLayout>(R.id.sign_in_ll).requestFocus()
                        }
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after every pause, and EventBus throws if the same subscriber registers
        // twice, so the check keeps repeated resumes harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁时注销EventBus，onResume 会重新注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Usually already unregistered by onDestroyView, and the isRegistered check makes this second
     * attempt a no-op in that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 使用EventBus接收事件，并处理
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        // Subscribed on ThreadMode.MAIN, so the view updates below run on the UI thread.
        LogUtil.v(TAG,"message.type : ${message.type} -- message.source : ${message.source}")
        // Focus only moves when the event names this header as its source. A SIGN_IN_SUCCESS
        // posted from another screen redraws the panels but leaves focus where it is.
        val hasFocus = "live_mp_detail_header" == message.source
        when (message.type) {
            UserService.SIGN_IN_SUCCESS
                    -> {
                updateUser(hasFocus)
            }

            UserService.SIGN_IN_FAILURE
                    -> {
                // If the event carries no message, a fixed text asking the user to sign in again
                // is shown instead.
                val msg = if (!StringUtil.isEmpty(message.msg)) HtmlUtil.htmlDecode(message.msg) else "用户信息获取失败，请重新登录"
                GeneralToastUtil.showToast(context!!,msg, Toast.LENGTH_LONG)
            }

            UserService.SIGN_IN_REFRESH
                    -> {
                // A refresh only redraws the name and avatar and never takes focus, whatever its
                // source.
                updateUser(false)
            }

            UserService.SIGN_IN_EXIT
            -> {
                updateUser(hasFocus)
            }
        }
    }
}
