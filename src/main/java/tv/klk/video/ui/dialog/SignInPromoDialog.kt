/*
 * Wraps a two-button confirm layout in a cancellable dialog whose title, button texts, initial
 * focus and click handlers are set through chained calls.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import tv.klk.video.R

class SignInPromoDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    init {
        init()
    }


    /**
     * Runs from the init block, so the layout exists before any setter looks up its views with
     * findViewById.
     */
    private fun init() {
        setContentView(R.layout.dialog_sign_in_promo)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }


    /**
     * Each setter returns this so callers can chain configuration and end with show().
     */
    fun setTitle(title: String) : SignInPromoDialog {
        findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun setLeftText(text: String) : SignInPromoDialog {
        findViewById<TextView>(R.id.tv_left).text = text
        return this
    }

    fun setRightText(text: String) : SignInPromoDialog {
        findViewById<TextView>(R.id.tv_right).text = text
        return this
    }

    /**
     * Only one of the two buttons can hold focus; calling leftFocus then rightFocus leaves focus
     * on the right.
     */
    fun leftFocus(): SignInPromoDialog {
        findViewById<TextView>(R.id.tv_left).requestFocus()
        return this
    }

    fun rightFocus(): SignInPromoDialog {
        findViewById<TextView>(R.id.tv_right).requestFocus()
        return this
    }

    fun setOnLeftClickListener(onLeftClickListener: View.OnClickListener): SignInPromoDialog{
        findViewById<TextView>(R.id.tv_left).setOnClickListener(onLeftClickListener)
        return this
    }

    fun setOnRightClickListener(onRightClickListener: View.OnClickListener): SignInPromoDialog{
        findViewById<TextView>(R.id.tv_right).setOnClickListener(onRightClickListener)
        return this
    }

    companion object{
        const val TAG = "SignInPromoDialog"
    }
}
