/*
 * Inflates the list footers hidden, then toggles, labels and wires the footer held by an
 * EasyHeaderFooterAdapter. Every adapter call goes through adapter.footer, so it does nothing for
 * a null adapter or one without a footer. The category footer's three buttons report to a
 * FooterClickListner set by setHomeCategoryFooterListener.
 */
package tv.klk.video.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter

import tv.klk.video.R

/**
 * The footers at the end of the app's lists: the "loading more" row and the category grid's row
 * of buttons (back to top, all media, search). Both start hidden; show and hide act on the footer
 * that the adapter holds.
 */
object FooterUtil {

    interface FooterClickListner {
        fun onBackToTopClicked()
        fun onToAllMpsClicked()
        fun onToSearchClicked()
    }

    /**
     * Turns the loading image round and round until the view goes away.
     */
    fun startLoadingAnimation(imageView: ImageView?) {
        if (imageView == null) return
        // The animator drives the rotation property by name. At 1000 ms per full turn with linear
        // timing, the image turns steadily at 360 degrees a second, repeating without end.
        ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * The footer is inflated hidden, so it only appears after showFooter.
     */
    fun getFooterView(context: Context): View = inflate(context, R.layout.loading_footer)

    fun showFooter(adapter: EasyHeaderFooterAdapter?) {
        adapter?.footer?.visibility = View.VISIBLE
    }

    fun hideFooter(adapter: EasyHeaderFooterAdapter?) {
        adapter?.footer?.visibility = View.GONE
    }

    fun getHomeCategoryFooter(context: Context): View = inflate(context, R.layout.home_category_footer)

    fun showHomeCategoryFooter(adapter: EasyHeaderFooterAdapter?) {
        // The category footer is also the adapter's footer, so showing it is the same call.
        showFooter(adapter)
    }

    /**
     * The text of the category footer's "all media" button, e.g. "全部电影".
     */
    fun setToAllText(adapter: EasyHeaderFooterAdapter?, text: String) {
        // The button is looked up in the footer on each call; a footer without that id is left
        // unchanged.
        adapter?.footer?.findViewById<TextView>(R.id.tv_footer_to_all)?.text = text
    }

    fun setHomeCategoryFooterListener(adapter: EasyHeaderFooterAdapter?, listener: FooterClickListner) {
        // With no adapter or no footer yet, no listeners are set, and the call must be repeated
        // once a footer exists.
        val footer = adapter?.footer ?: return
        footer.findViewById<View>(R.id.tv_footer_back_to_top)?.setOnClickListener { listener.onBackToTopClicked() }
        footer.findViewById<View>(R.id.tv_footer_to_all)?.setOnClickListener { listener.onToAllMpsClicked() }
        footer.findViewById<View>(R.id.tv_footer_to_search)?.setOnClickListener { listener.onToSearchClicked() }
    }

    private fun inflate(context: Context, layout: Int): View =
        LayoutInflater.from(context).inflate(layout, null).apply { visibility = View.GONE }
}
