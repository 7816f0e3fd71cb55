/*
 * Wraps a StatusLayoutManager around a content view so a screen can switch between loading, empty,
 * error and content layouts. Both constructors go through init, and the same layout id serves both
 * the empty and error states.
 */
package tv.huan.userlibrary.util

import android.view.View
import android.widget.TextView

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import tv.huan.userlibrary.R

class StatusLayoutManagerUtil {

    companion object {
        const val TAG = "StatusLayoutManagerUtil"
    }

    /**
     * Set by init, which both constructors call, so the show methods find it set once construction
     * is done.
     */
    private var statusLayoutManager: StatusLayoutManager? = null

    constructor(contentLayout: View, onStatusChildClickListener: OnStatusChildClickListener) {
        init(contentLayout, R.layout.general_loading_layout, R.layout.general_no_data_layout, onStatusChildClickListener)
    }

    /**
     * Lets a caller supply its own loading layout and a single layout used for both empty and
     * error.
     */
    constructor(contentLayout: View, loadRs: Int, errorRs: Int, onStatusChildClickListener: OnStatusChildClickListener) {
        init(contentLayout, loadRs, errorRs, onStatusChildClickListener)
    }

    /**
     * The error click text is colored white and the default error text is the no-data tip string.
     */
    fun init(contentLayout: View, loadRs: Int, errorRs: Int, onStatusChildClickListener: OnStatusChildClickListener) {
        statusLayoutManager = StatusLayoutManager.Builder(contentLayout)
                .setLoadingLayout(loadRs)
                .setEmptyLayout(errorRs)
                .setErrorLayout(errorRs)
                .setDefaultErrorClickViewTextColor(contentLayout.context.resources.getColor(R.color.white))
                .setDefaultErrorText(R.string.no_data_tips)
                .setOnStatusChildClickListener(onStatusChildClickListener)
                .build()
    }

    fun showLoadingLayout() {
        statusLayoutManager?.showLoadingLayout()
    }

    fun showErrorLayout() {
        statusLayoutManager?.showErrorLayout()
        // After the error layout shows, focus moves to its click view so key navigation starts on
        // it.
        val bt = statusLayoutManager?.getErrorLayout()?.findViewById<TextView>(R.id.bt_status_error_click)
        bt!!.requestFocus()
    }

    fun showEmptyLayout() {
        statusLayoutManager?.showEmptyLayout()
    }

    fun showSuccessLayout() {
        statusLayoutManager?.showSuccessLayout()
    }

}
