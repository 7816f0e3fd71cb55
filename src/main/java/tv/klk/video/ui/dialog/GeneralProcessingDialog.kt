/*
 * Shows a fixed processing layout as a dialog that neither the back key nor an outside touch can
 * close, so the code that showed it must dismiss it.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import tv.klk.video.R

class GeneralProcessingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    companion object {
        const val TAG = "GeneralProcessingDialog"
    }

    init {
        init()
    }

    private fun init(){
        setContentView(R.layout.dialog_general_processing)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


}
