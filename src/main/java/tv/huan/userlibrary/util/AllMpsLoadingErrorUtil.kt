/*
 * Switches a caller-supplied layout between loading, empty and error panels by setting the
 * visibility of child views. Every method looks up its view by id in the stored root on each call,
 * so no view references are kept. The constructor wires the error button's click to the listener's
 * onErrorChildClick. showLoading hides the error and empty panels, showEmpty and showError hide
 * only loading, and showSuccess hides all three so the content underneath shows. Any id missing
 * from the layout is skipped without error.
 */
package tv.huan.userlibrary.util

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.huan.userlibrary.R

class AllMpsLoadingErrorUtil(
    contentLayout: View,
    onStatusChildClickListener: OnStatusChildClickListener
) {
    companion object {
        const val TAG = "AllMpsLoadingErrorUtil"
    }

    private var mContentLayout: View? = null
    private var mOnStatusChildClickListener: OnStatusChildClickListener? = null

    init {
        mContentLayout = contentLayout
        if (mContentLayout != null) {
            // If the layout has no such button, no click handler is set and construction still
            // succeeds.
            val text = contentLayout.findViewById<TextView>(R.id.bt_status_error_click_all_mps)
            if(text != null) {
                text.setOnClickListener {
                    onStatusChildClickListener.onErrorChildClick()
                }
            }
        }
        mOnStatusChildClickListener = onStatusChildClickListener
    }

    /**
     * Only swaps the picture; the empty panel stays hidden until showEmpty is called.
     */
    fun setEmptyImageResource(resId: Int) {
        if (mContentLayout != null) {
            val emptyImageView = mContentLayout?.findViewById<ImageView>(R.id.iv_empty_all_mps)
            if (emptyImageView != null) {
                emptyImageView.setImageResource(resId)
            }
        }
    }

    fun setEmptyTvContent(text: String) {
        if (mContentLayout != null) {
            val tvEmptyContent = mContentLayout?.findViewById<TextView>(R.id.tv_empty_content_all_mps)
            if (tvEmptyContent != null) {
                tvEmptyContent.setText(text)
            }
        }
    }

    interface OnStatusChildClickListener {
        fun onEmptyChildClick()

        fun onErrorChildClick()
    }

    /**
     * Showing the spinner and then hiding the other two panels leaves loading as the only visible
     * state, for example when retrying after showError.
     */
    fun showLoading() {
        if (mContentLayout != null) {
            val vLoading = mContentLayout?.findViewById<LinearLayout>(R.id.loading_all_mps)
            if (vLoading != null) {
                vLoading.visibility = View.VISIBLE
            }
        }
        hideError()
        hideEmpty()
    }

    fun hideLoading() {
        if (mContentLayout != null) {
            val vLoading = mContentLayout?.findViewById<LinearLayout>(R.id.loading_all_mps)
            if (vLoading != null) {
                vLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves the error panel as it was, so calling this after showError shows both panels unless
     * hideError runs first.
     */
    fun showEmpty() {
        hideLoading()
        if (mContentLayout != null) {
            val vEmpty = mContentLayout?.findViewById<LinearLayout>(R.id.empty_all_mps)
            if (vEmpty != null) {
                vEmpty.visibility = View.VISIBLE
            }
        }

    }

    fun hideEmpty() {
        if (mContentLayout != null) {
            val vEmpty = mContentLayout?.findViewById<LinearLayout>(R.id.empty_all_mps)
            if (vEmpty != null) {
                vEmpty.visibility = View.GONE
            }
        }

    }

    /**
     * Like showEmpty, this does not hide the other panel, so an empty panel already shown stays
     * visible.
     */
    fun showError() {
        hideLoading()
        if (mContentLayout != null) {
            val vNodata = mContentLayout?.findViewById<LinearLayout>(R.id.nodata_all_mps)
            if (vNodata != null) {
                vNodata.visibility = View.VISIBLE
            }
        }
    }

    fun hideError() {
        if (mContentLayout != null) {
            val vNodata = mContentLayout?.findViewById<LinearLayout>(R.id.nodata_all_mps)
            if (vNodata != null) {
                vNodata.visibility = View.GONE
            }
        }
    }

    fun showSuccess() {
        hideLoading()
        hideError()
        hideEmpty()
    }
}
