/*
 * Supplies data-binding adapters so layouts can set imageUrl and placeHolder attributes on image
 * views. Both overloads log the placeholder and hand the load to GlideUtil, and the view's
 * declared type picks the overload.
 */
package tv.klk.video.ui.viewholder

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.shehuan.niv.NiceImageView

import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil

object DataBindingUtils {
    const val TAG = "DataBindingUtils"
    /**
     * With requireAll=false a layout may set only one of the two attributes, and an unset
     * placeHolder arrives as 0.
     */
    @BindingAdapter(value=["imageUrl", "placeHolder"], requireAll=false)
    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, placeHolder: Int) {
        LogUtil.v(TAG, "placeHolder : $placeHolder")
        GlideUtil.loadImage(url, view, placeHolder)
    }

    @BindingAdapter(value=["imageUrl", "placeHolder"], requireAll=false)
    @JvmStatic
    fun loadImage(view: NiceImageView?, url: String?, placeHolder: Int) {
        LogUtil.v(TAG, "placeHolder : $placeHolder")
        // A null or empty URL means GlideUtil is never called for a NiceImageView, whereas the
        // plain ImageView overload passes such URLs on.
        if(!TextUtils.isEmpty(url)){
            GlideUtil.loadImage(url, view, placeHolder)
        }
    }

}
