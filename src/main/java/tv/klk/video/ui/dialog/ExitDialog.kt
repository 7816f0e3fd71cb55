/*
 * Builds the exit confirmation dialog. Builder.build inflates the layout, wires the exit, stay and
 * detail buttons, sizes the window and starts the embedded GeneralAdView. If that ad view calls
 * back through setIsExit, an ImageView takes its place and getImg asks HuanApi for the KLK_EXIT
 * advert; setImg then stores the advert, loads its poster and reports exposure. The detail button
 * depends on that stored advert, so it opens something only after a fetch has succeeded.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.OpenUtil

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class ExitDialog private constructor(val mContext: Context) : Dialog(mContext, R.style.GeneralDialog) {

    companion object {
        const val TAG = "ExitDialog"
    }

    class Builder(val context: Context) {
        /**
         * Stays null until setExitAction is called; the exit button then only dismisses.
         */
        private var exitAction: (() -> Unit)? = null

        fun setExitAction(action: () -> Unit): Builder {
            exitAction = action
            return this
        }

        /**
         * Each build() writes these fields, and that dialog's callbacks read them later, so a
         * second build() on the same Builder points the first dialog's callbacks at the new views.
         */
        private var tv_title: TextView? = null
        private var fl_container: FrameLayout? = null
        private var iv_poster: ImageView? = null
        private var tv_detail: TextView? = null
        private var adView: GeneralAdView? = null
        private var advert: Advert? = null

        fun build(): ExitDialog {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var params: WindowManager.LayoutParams? = null

            val dialog = ExitDialog(context)
            val view = inflater.inflate(R.layout.dialog_exit, null)
            tv_title = view.findViewById(R.id.tv_title)
            fl_container = view.findViewById(R.id.fl_container)
            tv_detail = view.findViewById(R.id.tv_detail)
            val tv_exit = view.findViewById<TextView>(R.id.tv_exit)
            val tv_stay = view.findViewById<TextView>(R.id.tv_stay)
            adView = view.findViewById(R.id.com_ad)
            // When the ad view gives up, replace it with a poster loaded from the backend
            adView?.setIsExit(true) {
                // The poster reuses the ad view's layout params, so it fills the same slot in the
                // container.
                val layoutParams = adView?.layoutParams
                fl_container?.removeView(adView)

                iv_poster = ImageView(context)
                fl_container?.addView(iv_poster, layoutParams)
                getImg()
            }
            adView?.start(5)
            tv_exit.requestFocus()
            tv_exit.setOnClickListener {
                exitAction?.invoke()
                dialog.dismiss()
            }
            tv_stay.setOnClickListener {
                dialog.dismiss()
            }

            tv_detail?.setOnClickListener {
                // The ad view is told about the click first; opening the advert and reporting its
                // click codes happen only when setImg has stored a backend advert.
                adView?.outerClick()
                advert ?: return@setOnClickListener
                OpenUtil.openAdvert(context, advert!!)
                if (!advert?.clickMonitorCodes.isNullOrEmpty()){
                    ExposureReportUtil.report(advert?.clickMonitorCodes, context)
                }
            }


            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Width and height come from dimension resources and apply only when the dialog has a
            // window.
            if (dialog.window != null) {
                params = dialog.window!!.attributes
            }
            if (params != null) {
                params.width = DimenUtil.dp2Px(context, R.dimen.dialog_exit_width)
            }
            if (params != null) {
                params.height = DimenUtil.dp2Px(context, R.dimen.dialog_exit_height)
            }
            dialog.window?.attributes = params

            return dialog
        }

        private fun getImg() {
            LogUtil.e(TAG, "拉取后台广告")
            // On error the title is shown and the detail button hidden; a success with null data
            // changes nothing, so the poster stays empty and advert stays null.
            HuanApi.getInstance().fetchAdvertByCode("KLK_EXIT", 0, 20, object : HuanApi.Callback<ResponseEntity<Advert>> {
                override fun onError(code: Int, message: String?) {
                    tv_title?.visibility = View.VISIBLE
                    tv_detail?.visibility = View.GONE
                }

                override fun onCompleted(response: ResponseEntity<Advert>?) {
                    val data = response?.data
                    data?.let { setImg(it) }
                }
            })
        }

        private fun setImg(advert: Advert) {
            // The advert is stored before the image loads, so the detail button works even if the
            // poster never arrives.
            this.advert = advert
            val poster: String? = advert.poster

            iv_poster?.let {
                GlideUtil.onlyLoadImage(it.context, poster, object : GlideUtil.MyTarget {
                    override fun onResourceReady(resource: Drawable?) {
                        resource?.let {
                            val intrinsicWidth = it.intrinsicWidth
                            val intrinsicHeight = it.intrinsicHeight
                            val height =
                                DimenUtil.dp2Px(iv_poster?.context!!, R.dimen.dialog_exit_img_height)

                            // Keep the image's aspect ratio at the fixed height
                            val width = (height * intrinsicWidth * 1.0 / intrinsicHeight).toInt()
                            // For example, a fixed height of 300 px and a 640x360 image give a
                            // width of 300*640/360 = 533.3, truncated to 533.
                            val layoutParams: ViewGroup.LayoutParams?
                            layoutParams = iv_poster?.layoutParams
                            layoutParams?.height = height
                            layoutParams?.width = width
                            iv_poster?.setImageDrawable(resource)
                            // Exposure is reported only once the drawable is ready, not when the
                            // advert response arrives.
                            ExposureReportUtil.report(advert.monitorCodes, context)
                        }
                    }
                })
            }
        }
    }
}
