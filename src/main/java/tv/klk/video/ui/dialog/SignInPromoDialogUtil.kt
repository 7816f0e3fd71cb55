/*
 * Builds and shows preconfigured two-button dialogs for sign-in prompts and logout confirmation.
 * Each variant creates a new SignInPromoDialog, sets text and focus, and wires both buttons to
 * call the matching CallBack method and then dismiss; a null callback just dismisses. Closing by
 * back or an outside touch calls neither method.
 */
package tv.klk.video.ui.dialog

import android.content.Context
import android.view.View

import tv.huan.apilibrary.util.HtmlUtil
import tv.klk.video.R

object SignInPromoDialogUtil {

    interface CallBack {
        fun leftClick()
        fun rightClick()
    }

    /**
     * Keeps the layout's own title and button texts, only setting focus and handlers.
     */
    fun showSignInPromoDialog(context: Context, callBack: CallBack?) {
        val confirmDialog = SignInPromoDialog(context, R.style.GeneralDialog)
        // Focus is set before show(), so the left button is focused when the dialog opens.
        confirmDialog.leftFocus()
            .setOnLeftClickListener(View.OnClickListener {
                // The callback runs before dismiss, so it sees the dialog still showing.
                callBack?.leftClick()
                confirmDialog.dismiss()
            })
            .setOnRightClickListener(View.OnClickListener {
                callBack?.rightClick()
                confirmDialog.dismiss()
            })
            .show()
    }

    /**
     * Takes the title and button labels from string resources; focus starts on the left button,
     * which shows the logout_cancel text.
     */
    fun showSignInLogOutDialog(context: Context, callBack: CallBack?) {
        val confirmDialog = SignInPromoDialog(context, R.style.GeneralDialog)
        confirmDialog.setTitle(context.resources.getString(R.string.logout_confirm))
            .setLeftText(context.resources.getString(R.string.logout_cancel))
            .setRightText(context.resources.getString(R.string.logout_exit))
            .leftFocus()
            .setOnLeftClickListener(View.OnClickListener {
                callBack?.leftClick()
                confirmDialog.dismiss()
            })
            .setOnRightClickListener(View.OnClickListener {
                callBack?.rightClick()
                confirmDialog.dismiss()
            })
            .show()
    }

    /**
     * Overload with caller-supplied text; only the title goes through HtmlUtil.htmlDecode, the
     * button labels are shown as given.
     */
    fun showSignInLogOutDialog(context: Context,
                               title: String,
                               leftText: String,
                               rightText: String,
                               callBack: CallBack?) {
        val confirmDialog = SignInPromoDialog(context, R.style.GeneralDialog)
        val decodeTitle = HtmlUtil.htmlDecode(title)
        confirmDialog.setTitle(decodeTitle)
            .setLeftText(leftText)
            .setRightText(rightText)
            .leftFocus()
            .setOnLeftClickListener(View.OnClickListener {
                callBack?.leftClick()
                confirmDialog.dismiss()
            })
            .setOnRightClickListener(View.OnClickListener {
                callBack?.rightClick()
                confirmDialog.dismiss()
            })
            .show()
    }


    /**
     * Same as the overload above except that focus starts on the right button.
     */
    fun showSignInLogOutDialogRightFocus(context: Context,
                               title: String,
                               leftText: String,
                               rightText: String,
                               callBack: CallBack?) {
        val confirmDialog = SignInPromoDialog(context, R.style.GeneralDialog)
        val decodeTitle = HtmlUtil.htmlDecode(title)
        confirmDialog.setTitle(decodeTitle)
            .setLeftText(leftText)
            .setRightText(rightText)
            .rightFocus()
            .setOnLeftClickListener(View.OnClickListener {
                callBack?.leftClick()
                confirmDialog.dismiss()
            })
            .setOnRightClickListener(View.OnClickListener {
                callBack?.rightClick()
                confirmDialog.dismiss()
            })
            .show()
    }
}
