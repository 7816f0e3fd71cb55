/*
 * Renders home menu tabs as either text or an image, chosen per item. The view type is a layout id
 * picked from menuType, and onBindViewHolder switches on it. Text tabs go through data binding.
 * Image tabs are filled by setPic, which loads the menu's images through GlideUtil and sizes the
 * image view from the loaded drawable.
 */
package tv.klk.video.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import tv.huan.apilibrary.asset.HelperMenu
import tv.huan.userlibrary.util.GlideUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class HomeTabsAdapter : BaseAdapter<HelperMenu>() {
    companion object {
        const val TAG = "HomeTabsAdapter"
    }

    override fun getItemViewType(position: Int): Int {
        // A menuType of 1 selects the picture layout. Any other value, including unknown ones,
        // falls back to the text layout.
        return if (data[position].menuType == 1) R.layout.home_tab_pic_item else R.layout.home_tab_item
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        when (getItemViewType(position)) {
            R.layout.home_tab_item -> {
                binding.setVariable(BR.tabName, data[position].menuName)
                binding.executePendingBindings()
            }
            R.layout.home_tab_pic_item -> {
                // Image tabs set no binding variables; their view is filled directly once the
                // drawable loads.
                val view = binding.root
                setPic(view, position)
            }
        }
    }

    private fun setPic(view: View, position: Int) {
        val menu = data[position]
        val view_image: ImageView = view.findViewById(R.id.iv_menu)
        GlideUtil.onlyLoadImage(
            view_image.context,
            menu.focusImage,
            R.color.transparent,
            object : GlideUtil.MyTarget {
                override fun onResourceReady(resource: Drawable?) {
                }
            })
        GlideUtil.onlyLoadImage(
            view_image.context,
            menu.image,
            R.color.transparent,
            object : GlideUtil.MyTarget {
                override fun onResourceReady(drawable: Drawable?) {
                    if (drawable != null) {
                        val intrinsicWidth: Int = drawable.intrinsicWidth
                        val intrinsicHeight: Int = drawable.intrinsicHeight
                        // Fixed height, width scaled to keep the image's aspect ratio
                        val h: Int = DimenUtil.dp2Px(view_image.context, R.dimen.home_tab_item_pic_height)
                        // Example: with h at 60 px and a 200 x 100 drawable, 60 * 200 / 100 gives
                        // a 120 px width. Multiplying by 1.0 keeps the ratio from being cut short
                        // by integer division.
                        val w = (h * intrinsicWidth * 1.0 / intrinsicHeight).toInt()
                        val lp: ViewGroup.LayoutParams = view_image.layoutParams
                        lp.height = h
                        lp.width = w
                        view_image.setImageDrawable(drawable)
                    }
                }
            })
        GlideUtil.onlyLoadImage(
            view_image.context,
            menu.currentImage,
            R.color.transparent,
            object : GlideUtil.MyTarget {
                override fun onResourceReady(resource: Drawable?) {

                }
            })
    }
}
