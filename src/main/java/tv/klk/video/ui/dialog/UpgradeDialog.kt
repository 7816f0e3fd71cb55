/*
 * Shows an app-upgrade prompt that is configured by chaining calls. The constructor sets the
 * layout and the cancel rules. `setTitle`, `setUpdateContent` and `setOnClickListener` then each
 * fill a view and return the dialog, so they can be chained before `show`. Once the download
 * begins, `startUpdate` swaps the upgrade button for a progress bar and status text, and
 * `updateProgress` moves the bar. Every setter looks up views in the content layout, so it depends
 * on the constructor having set that layout first.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import java.text.MessageFormat
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.util.DimenUtil

class UpgradeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    companion object {
        const val TAG = "UpgradeDialog"
    }

    private var mContext: Context? = null

    init {
        mContext = context

        // Running this from the constructor sets the content view before any setter runs
        // `findViewById`, which would otherwise return null.
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_upgrade)
        setCancelable(true)
        // Back can still dismiss the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false)
    }

    fun setTitle(versionName: String): UpgradeDialog {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // `MessageFormat` puts `versionName` into the `{0}`-style placeholder of the string
        // resource.
        tvTitle.text = MessageFormat.format(
            mContext?.getString(R.string.activity_settings_update_dialog_b_title),
            versionName
        )
        return this
    }

    fun setUpdateContent(content: String): UpgradeDialog {
        val tvUpdateContent = findViewById<TextView>(R.id.tv_update_content)
        // With no release notes, the text view is hidden and the window shrinks to a fixed height
        // instead of leaving empty space.
        if (StringUtil.isEmpty(content)) {
            tvUpdateContent.visibility = View.GONE
            var lp: WindowManager.LayoutParams? = window?.attributes
            lp?.height =
                DimenUtil.dp2Px(
                    mContext!!,
                    R.dimen.activity_settings_update_dialog_no_content_height
                )

            // Assigning the attributes back to the window is what applies the new height; changing
            // `lp` alone does not resize it.
            window?.attributes = lp

        } else {
            tvUpdateContent.visibility = View.VISIBLE
            tvUpdateContent.text = content
            // This lets long notes scroll inside the text view's bounds.
            tvUpdateContent.movementMethod = ScrollingMovementMethod.getInstance()
        }
        return this
    }

    fun setOnClickListener(onClickListener: View.OnClickListener): UpgradeDialog {
        findViewById<TextView>(R.id.tv_upgrade).apply {
            // The upgrade button takes focus, so it is the control selected when the dialog opens.
            requestFocus()
            setOnClickListener(onClickListener)
        }
        return this
    }

    fun startUpdate() {
        findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        findViewById<TextView>(R.id.updateStatusTV).visibility = View.VISIBLE
        // Hiding the button stops a second click while the progress bar is showing.
        findViewById<TextView>(R.id.tv_upgrade).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressPB).progress = 0
    }

    fun updateProgress(progress: Int) {
        // `ProgressBar` clamps the value to the range from 0 to its max.
        findViewById<ProgressBar>(R.id.progressPB).progress = progress
    }
}
