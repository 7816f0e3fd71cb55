/*
 * Builds an ExitDialog whose exit button runs the given action and shows it. After showing, it
 * calls PortUtil.portAllRightAway with the same context, with log lines around the whole sequence.
 */
package tv.klk.video.ui.dialog

import android.content.Context
import tv.huan.port_library.utils.PortUtil
import tv.huan.userlibrary.util.LogUtil

object ExitDialogUtil {
    fun showDialog(context: Context, exitAction: () -> Unit) {
        LogUtil.v(ExitDialog.TAG, "showDialog---start")
        val messageBuilder: ExitDialog.Builder =
            ExitDialog.Builder(context)
        messageBuilder.setExitAction {
            exitAction()
        }
        val messageDialog = messageBuilder.build()
        messageDialog.show()
        PortUtil.portAllRightAway(context)
        LogUtil.v(ExitDialog.TAG, "showDialog---end")
    }
}
