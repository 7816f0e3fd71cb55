/*
 * Shows a cancellable dialog from the no-upgrade layout whose one button takes focus on open and
 * dismisses the dialog when clicked.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import tv.klk.video.R

class NoUpgradeDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    init {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_no_upgrade)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        // Focus goes to the button so key input reaches it without any navigation.
        tvSure.requestFocus()
        tvSure.setOnClickListener { dismiss() }
    }


    companion object {
        const val TAG = "NoUpgradeDialog"
    }
}
