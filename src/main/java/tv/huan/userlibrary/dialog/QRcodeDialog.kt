/*
 * Shows a full-screen dialog with a QR code image, a scan-line animator and a promotion image.
 * Builder.create() inflates qrcode_layout, loads the QR image, and loads the tip image
 * asynchronously or falls back to a bundled drawable. It stores the animator on the dialog and
 * makes the window fill the screen. setBackground and clearAnimation look up views in that layout,
 * so they depend on create() having set the content view.
 */
package tv.huan.userlibrary.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import tv.huan.userlibrary.R
import tv.huan.userlibrary.util.AnimationUtil
import tv.huan.userlibrary.util.DpUtil
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil

class QRcodeDialog: Dialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener)

    /**
     * Only Builder.create() assigns this. Dialogs built with the plain constructors keep null, so
     * the safe call in clearAnimation skips the cancel.
     */
    private var scanAnimator: ObjectAnimator? = null


    /**
     * The null check skips loading when the content view has no iv_background, as before create()
     * sets the layout. Otherwise it loads url into that view, passing main_bg along.
     */
    fun setBackground(url: String?){
        if(findViewById<ImageView>(R.id.iv_background) != null){
            GlideUtil.loadImage(url, findViewById(R.id.iv_background), R.drawable.main_bg)
        }
    }

    /**
     * Cancels the animator set up for this dialog by create().
     */
    fun clearAnimation(){
        scanAnimator?.cancel()
        // There is no null check here, so the view from create()'s layout must be present.
        this.findViewById<ImageView>(R.id.iv_qrcode_scan).clearAnimation()
    }

    class Builder {

        private var mContext: Context? = null

        private var qrCodeUrl: String? = ""
        private var loginTipImage: String? = ""

        /**
         * Each create() call replaces this, so the builder only refers to the latest dialog.
         */
        private var dialog: QRcodeDialog? = null
        private var iv_qrcode_scan: ImageView? = null

        constructor(context: Context) {
            mContext = context
        }

        fun setQRcodeUrl(url: String?): Builder {
            this.qrCodeUrl = url
            return this
        }

        fun setTipImage(url: String?): Builder {
            this.loginTipImage = url
            return this
        }


        /**
         * The context must have been given to the constructor, since it is dereferenced with !!
         * throughout.
         */
        fun create(): QRcodeDialog {
            dialog = QRcodeDialog(mContext!!, R.style.SignUpDialog)
            val inflater = LayoutInflater.from(mContext)
            val layout = inflater.inflate(R.layout.qrcode_layout, null)

            val qrcode = layout.findViewById<ImageView>(R.id.iv_qrcode)
            val promotion = layout.findViewById<ImageView>(R.id.iv_promotion)
            iv_qrcode_scan = layout.findViewById<ImageView>(R.id.iv_qrcode_scan)

            // The second value is the QR height in pixels minus the scan bar height. For example,
            // 400 px minus 20 px gives 380.
            dialog!!.scanAnimator = AnimationUtil.qrcodeScanTranslation(
                iv_qrcode_scan!!,
                DpUtil.dp2Px(mContext!!,R.dimen.qrcode_height) - DpUtil.dp2Px(mContext!!, R.dimen.qrcode_scan_height),
                DpUtil.dp2Px(mContext!!, R.dimen.qrcode_scan_height)
            )


            // With an empty or null URL, the QR ImageView keeps whatever the layout gives it.
            if(!StringUtil.isEmpty(qrCodeUrl)){
                GlideUtil.loadImage(qrCodeUrl, qrcode)
            }
            LogUtil.v(TAG,"loginTipImage : $loginTipImage")
            // The tip image arrives later through the callback, so the promotion view is resized
            // only once the drawable is ready.
            if(!StringUtil.isEmpty(loginTipImage)){
                GlideUtil.onlyLoadImage(mContext, loginTipImage, object: GlideUtil.MyTarget{
                    override fun onResourceReady(drawable: Drawable?) {
                        if(drawable != null){
                            var width = drawable.intrinsicWidth
                            var height = drawable.intrinsicHeight
                            LogUtil.v(TAG, "width : $width --- height : $height")
                            // A drawable with no intrinsic size is still shown, but without
                            // resizing.
                            if(width > 0 && height > 0){
                                // scale to the fixed width while keeping the image's aspect ratio
                                val expectWidth: Int = mContext!!.resources.getDimensionPixelSize(R.dimen.login_privilege_width)
                                // For example, a 600×300 image with expectWidth 900 gives
                                // 300*900/600 = 450 px high, and toInt truncates any fraction.
                                height = ((height*expectWidth).toDouble() * 1.0 / width.toDouble()).toInt()
                                width = expectWidth
                                promotion.layoutParams.width = width
                                promotion.layoutParams.height = height
                            }
                            promotion.setImageDrawable(drawable)
                        }
                    }
                })
            }else{
                promotion.setImageResource(R.drawable.login_privileges)
            }

            dialog?.setContentView(layout)
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)

            // The window attributes are WindowManager.LayoutParams, so the cast back is needed for
            // setAttributes. MATCH_PARENT on both sides makes the window full-screen.
            var params:ViewGroup.LayoutParams? = dialog?.getWindow()?.getAttributes()
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.getWindow()?.setAttributes(params as WindowManager.LayoutParams?)

            // Removing the decor padding lets the layout reach the window edges.
            dialog?.getWindow()?.decorView?.setPadding(0, 0, 0, 0)
            return dialog!!
        }

    }

    companion object{
        const val TAG ="QRcodeDialog"
    }

}
