/*
 * Shows a list dialog of named API servers; picking one rewrites the base URLs held by several
 * shared clients and the upload URL, then closes the dialog. The caller's callback runs from the
 * dismiss listener, so it fires once per dismissal with the picked index, or -1 when the dialog
 * closes without a pick.
 */
package tv.klk.video.ui.dialog

import android.app.AlertDialog
import android.content.Context

import tv.huan.apilibrary.BaseConstant
import tv.huan.apilibrary.report.RetrofitReport
import tv.huan.apilibrary.request.RetrofitUtil
import tv.huan.apilibrary.request.coroutines.user.DataRetrofitClient
import tv.klk.video.R
import tv.klk.video.logupload.UploadUtil
import tv.klk.video.util.BuildUtil

object ServerChooseDialogUtil {
    interface CallBack {
        fun onChosen(position: Int)
    }
    @JvmStatic
    fun showDialog(context: Context, callback: CallBack) {
        // Stays -1 if the dialog is dismissed without a pick, such as by cancelling.
        var chosePosition = -1
        // Below Android L the app's own style is used, since the Material dialog theme needs API
        // 21.
        val theme =
            if (BuildUtil.isAndroidLAndAbove()) {
                android.R.style.Theme_Material_Dialog
            } else {
                R.style.ServerChooseDialog
            }
        // Items come from the api_names array resource; which is the tapped row's index, stored
        // before dismiss so the dismiss listener can read it.
        val dialog = AlertDialog.Builder(context, theme)
            .setTitle(R.string.server_choose)
            .setItems(R.array.api_names
            ) { dialog, which ->
                chosePosition = which
                // Only positions 0 to 6 are handled; with no else branch, any other index leaves
                // every URL unchanged yet is still passed to the callback.
                when (which) {
                    0 -> {
                        // RETROFIT_URL is assigned first because the last line of each branch
                        // copies it into CHOSEN_BASE_API_URL; the report client gets its own host
                        // and port.
                        RetrofitUtil.RETROFIT_URL = "http://203.0.113.10"
                        RetrofitUtil.resetUrl("http://203.0.113.10")
                        DataRetrofitClient.resetUrl("http://203.0.113.10")
                        RetrofitReport.resetUrl("http://203.0.113.10:8081")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "http://upload-test.example:8099/uploadWeb/video/manage.do"

                    }
                    1 -> {
                        RetrofitUtil.RETROFIT_URL = "https://api.example"
                        RetrofitUtil.resetUrl("https://api.example")
                        DataRetrofitClient.resetUrl("https://api.example")
                        RetrofitReport.resetUrl("http://monitor.example")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "https://errorlog.example"

                    }
                    2 -> {
                        RetrofitUtil.RETROFIT_URL = "http://203.0.113.20:8080"
                        RetrofitUtil.resetUrl("http://203.0.113.20:8080")
                        DataRetrofitClient.resetUrl("http://203.0.113.20:8080")
                        RetrofitReport.resetUrl("http://monitor.example")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "https://errorlog.example"
                    }
                    // Rows 3, 4 and 5 set exactly the same URLs as rows 0, 1 and 2.
                    3 -> {
                        RetrofitUtil.RETROFIT_URL = "http://203.0.113.10"
                        RetrofitUtil.resetUrl("http://203.0.113.10")
                        DataRetrofitClient.resetUrl("http://203.0.113.10")
                        RetrofitReport.resetUrl("http://203.0.113.10:8081")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "http://upload-test.example:8099/uploadWeb/video/manage.do"
                    }
                    4 -> {
                        RetrofitUtil.RETROFIT_URL = "https://api.example"
                        RetrofitUtil.resetUrl("https://api.example")
                        DataRetrofitClient.resetUrl("https://api.example")
                        RetrofitReport.resetUrl("http://monitor.example")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "https://errorlog.example"
                    }
                    5 -> {
                        RetrofitUtil.RETROFIT_URL = "http://203.0.113.20:8080"
                        RetrofitUtil.resetUrl("http://203.0.113.20:8080")
                        DataRetrofitClient.resetUrl("http://203.0.113.20:8080")
                        RetrofitReport.resetUrl("http://monitor.example")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "https://errorlog.example"
                    }
                    // Row 6 is the only one using this host; its report and upload URLs match rows
                    // 1, 2, 4 and 5.
                    6 -> {
                        RetrofitUtil.RETROFIT_URL = "http://203.0.113.30:8082"
                        RetrofitUtil.resetUrl("http://203.0.113.30:8082")
                        DataRetrofitClient.resetUrl("http://203.0.113.30:8082")
                        RetrofitReport.resetUrl("http://monitor.example")
                        BaseConstant.CHOSEN_BASE_API_URL = RetrofitUtil.RETROFIT_URL
                        UploadUtil.uploadUrl = "https://errorlog.example"
                    }
                }
                // Dismissing here fires the dismiss listener below, which hands chosePosition to
                // the callback.
                dialog?.dismiss()
            }.create()
        // Window size is applied after create() and before show(); getDimension returns pixels as
        // a float that toInt truncates, so 320.6 becomes 320.
        val window = dialog.window
        val attrs = window?.attributes
        attrs?.width = context.resources.getDimension(R.dimen.servers_choose_width).toInt()
        attrs?.height = context.resources.getDimension(R.dimen.servers_choose_height).toInt()
        window?.attributes = attrs
        dialog.setOnDismissListener {
            // Cancelling with back or an outside touch also dismisses, so the callback can receive
            // -1.
            callback?.onChosen(chosePosition)
        }
        dialog.show()
    }
}
