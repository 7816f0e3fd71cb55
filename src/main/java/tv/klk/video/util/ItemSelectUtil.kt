package tv.klk.video.util

import android.view.View

/**
 * Focus look of the poster grids' items. The TvRecyclerView calls PreSelected for the item that
 * loses the selection and Selected for the one that gets it.
 */
object ItemSelectUtil {

    fun onHomeCategoryItemPreSelected(itemView: View?) {
        ViewAnimateUtil.animate(itemView, 1f, 1f)
    }

    fun onHomeCategoryItemSelected(itemView: View?) {
        ViewAnimateUtil.animate(itemView, 1.1f, 1.1f)
    }

    fun onSiftCategoryItemPreSelected(itemView: View?) {
        ViewAnimateUtil.animate(itemView, 1f, 1f)
    }

    /**
     * The filter and detail lists sit closer together, so their items grow less.
     */
    fun onSiftCategoryItemSelected(itemView: View?) {
        ViewAnimateUtil.animate(itemView, 1.05f, 1.05f)
    }
}
