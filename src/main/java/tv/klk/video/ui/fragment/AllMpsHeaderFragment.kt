/*
 * A header fragment that shows either a sign-in row or the signed-in user's avatar and name, plus
 * history and search shortcuts. Every row is wired to the single onClick in initView once the view
 * exists. Which row shows, the avatar and the name are read from the UserService singleton by
 * updateUser. The fragment listens for SignUpMessage events only between onResume and onPause, so
 * onResume redraws the user state itself to catch anything missed while paused.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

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

/**
 * The fragment is its own click listener, so one onClick picks the action by the clicked view's
 * id.
 */
class AllMpsHeaderFragment : BaseFragment() ,View.OnClickListener {
    companion object {
        const val TAG = "AllMpsHeaderFragment"
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // Sign-in is not started here. A SIGN_IN message tagged with this header's source
            // goes to whatever subscriber handles it.
            R.id.sign_in_ll -> EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN,"live_all_mps_header"))
            R.id.signed_in_ll ->{
                // Ask for confirmation before logging out
                SignInPromoDialogUtil.showSignInLogOutDialog(context!!, object : SignInPromoDialogUtil.CallBack {
                    override fun rightClick() {
                        // Runs only on the dialog's right button. The result comes back as a
                        // SIGN_IN_EXIT message tagged with this header's source.
                        UserService.getInstance().logout(SignUpMessage(UserService.SIGN_IN_EXIT, "live_all_mps_header"))
                    }

                    // The left button does nothing, so the user stays signed in.
                    override fun leftClick() {}
                })
            }
            // Navigation goes by ARouter path string, not by activity class.
            R.id.history_ll -> ARouter.getInstance()
                .build("/activity/history_and_favorites_activity")
                .navigation()
            R.id.search_ll -> ARouter.getInstance()
                .build("/activity/search_activity")
                .navigation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.all_mps_header, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        // Views are looked up through requireView() each time, which is valid only between
        // onViewCreated and onDestroyView.
        requireView().findViewById<LinearLayout>(R.id.sign_in_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.signed_in_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.history_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.search_ll).setOnClickListener(this)

        // Draws the first state without taking focus.
        updateUser(false)


    }

    private fun refreshUser(){
        if (UserService.getInstance().isSignedUp) {
            UserService.getInstance().frequentlyUserInfo(
                UserService.getInstance().userToken,
                SignUpMessage(UserService.SIGN_IN_REFRESH,"live_all_mps_header")
            )
        }
    }

    /**
     * Exactly one of sign_in_ll and signed_in_ll is visible, chosen by isSignedUp. Focus is
     * requested in a post so it runs after the visibility change, when the row can take focus.
     */
    private fun updateUser(isRequestFocus: Boolean) {
        if (UserService.getInstance().isSignedUp) {
            requireView().findViewById<LinearLayout>(R.id.sign_in_ll).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.signed_in_ll).visibility = View.VISIBLE
            if (isRequestFocus){
                requireView().findViewById<LinearLayout>(R.id.signed_in_ll).post {
                    requireView().findViewById<LinearLayout>(R.id.signed_in_ll).requestFocus()
                }
            }


            // Falls back to the no_avatar drawable while loading or when there is no avatar.
            GlideUtil.loadImage(
                UserService.getInstance().avatar,
                requireView().findViewById<CircleImageView>(R.id.iv_avatar),
                R.drawable.no_avatar
            )

            // The screen name is HTML-decoded before display.
            requireView().findViewById<TextView>(R.id.tv_screen_name).text =
                HtmlUtil.htmlDecode(UserService.getInstance().screenName)

        } else {
            requireView().findViewById<LinearLayout>(R.id.sign_in_ll).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.signed_in_ll).visibility = View.GONE
            if (isRequestFocus){
                requireView().findViewById<LinearLayout>(R.id.sign_in_ll).post {
                    requireView().findViewById<LinearLayout>(R.id.sign_in_ll).requestFocus()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Redraws on every resume, since events sent while paused were never delivered here.
        updateUser(false)

    }

    override fun onPause() {
        super.onPause()
        // After this, sign-in events are dropped until the next onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(
            TAG,
            "message.type : ${message.type} -- message.source : ${message.source}"
        )
        // Focus moves only when this header started the action: SIGN_IN_SUCCESS with source
        // "live_all_mps_header" focuses signed_in_ll, while the same event from another source
        // only redraws.
        val isRequestFocus = "live_all_mps_header" == message.source
        when (message.type) {
            UserService.SIGN_IN_SUCCESS -> updateUser(isRequestFocus)
            UserService.SIGN_IN_FAILURE -> {
                // An empty server message is replaced by a fixed fallback text.
                val msg = message.msg
                GeneralToastUtil.showToast(
                    context!!,
                    if (!StringUtil.isEmpty(msg)) HtmlUtil.htmlDecode(msg)
                    else "\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55",
                    1
                )
            }
            // A background refresh never moves focus.
            UserService.SIGN_IN_REFRESH -> updateUser(false)
            // On exit the sign-in row is shown again and, for this header's own logout, focused.
            UserService.SIGN_IN_EXIT -> updateUser(isRequestFocus)
        }

    }



}
