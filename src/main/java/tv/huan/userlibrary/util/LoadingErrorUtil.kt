/*
 * Drives the loading, empty and error panels of a caller-supplied layout by toggling child
 * visibility, finding each child by id in the stored root on every call. The error button gets the
 * constructor's click handler, which calls the listener's onErrorChildClick, and it also receives
 * focus whenever showError runs, so key navigation lands on it. showLoading clears the error and
 * empty panels, showEmpty and showError clear only loading, and showSuccess clears all three.
 * Missing ids are skipped without error.
 */
package tv.huan.userlibrary.util

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.huan.userlibrary.R

class LoadingErrorUtil(
    contentLayout: View,
    onStatusChildClickListener: OnStatusChildClickListener
) {
    companion object {
        const val TAG = "LoadingErrorUtil"
    }

    private var mContentLayout: View? = null
    private var mOnStatusChildClickListener: OnStatusChildClickListener? = null

    init {
        mContentLayout = contentLayout
        if (mContentLayout != null) {
            // showError looks up this same button id again to give it focus.
            val text = contentLayout.findViewById<TextView>(R.id.bt_status_error_click)
            if(text != null) {
                text.setOnClickListener {
                    onStatusChildClickListener.onErrorChildClick()
                }
            }
        }
        mOnStatusChildClickListener = onStatusChildClickListener
    }

    fun setEmptyImageResource(resId: Int) {
        if (mContentLayout != null) {
            val emptyImageView = mContentLayout?.findViewById<ImageView>(R.id.iv_empty)
            if (emptyImageView != null) {
                emptyImageView.setImageResource(resId)
            }
        }
    }

    fun setEmptyTvContent(text: String) {
        if (mContentLayout != null) {
            val tvEmptyContent = mContentLayout?.findViewById<TextView>(R.id.tv_empty_content)
            if (tvEmptyContent != null) {
                tvEmptyContent.setText(text)
            }
        }
    }

    /**
     * Writes the message into the error panel's text view; it does not make the panel visible.
     */
    fun setErrorTvContent(text: String) {
        if (mContentLayout != null) {
            val tvEmptyContent = mContentLayout?.findViewById<TextView>(R.id.tv_status_error_content)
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
            val vLoading = mContentLayout?.findViewById<LinearLayout>(R.id.loading)
            if (vLoading != null) {
                vLoading.visibility = View.VISIBLE
            }
        }
        hideError()
        hideEmpty()
    }

    fun hideLoading() {
        if (mContentLayout != null) {
            val vLoading = mContentLayout?.findViewById<LinearLayout>(R.id.loading)
            if (vLoading != null) {
                vLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Hides loading but not the error panel, so calling this after showError shows both panels
     * unless hideError runs first.
     */
    fun showEmpty() {
        hideLoading()
        if (mContentLayout != null) {
            val vEmpty = mContentLayout?.findViewById<LinearLayout>(R.id.empty)
            if (vEmpty != null) {
                vEmpty.visibility = View.VISIBLE
            }
        }
    }

    fun hideEmpty() {
        if (mContentLayout != null) {
            val vEmpty = mContentLayout?.findViewById<LinearLayout>(R.id.empty)
            if (vEmpty != null) {
                vEmpty.visibility = View.GONE
            }
        }
    }

    fun showError() {
        hideLoading()
        if (mContentLayout != null) {
            val vNodata = mContentLayout?.findViewById<LinearLayout>(R.id.nodata)
            if (vNodata != null) {
                vNodata.visibility = View.VISIBLE
            }
        }
        if (mContentLayout != null) {
            val btReload = mContentLayout?.findViewById<TextView>(R.id.bt_status_error_click)
            if (btReload != null) {
                btReload.requestFocus()
            }
        }
    }

    fun hideError() {
        if (mContentLayout != null) {
            val vNodata = mContentLayout?.findViewById<LinearLayout>(R.id.nodata)
            if (vNodata != null) {
                vNodata.visibility = View.GONE
            }
        }
    }

    /**
     * Hides every status panel, whichever was showing, so it can follow any of the show methods.
     */
    fun showSuccess() {
        hideLoading()
        hideError()
        hideEmpty()
    }
}
