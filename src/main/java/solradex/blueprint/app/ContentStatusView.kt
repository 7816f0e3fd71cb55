/*
 * A FrameLayout that shows one child per page status and hides the rest. Each status layout is
 * inflated lazily the first time that status is set, then cached and given to its init hook. The
 * constructor already sets Loading, so a subclass's getLoadingView and onLoadingViewInit run
 * before that subclass's own properties are initialized.
 */
package solradex.blueprint.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Shows the loading, error or success layout of a page by its status. Each layout is inflated the
 * first time its status is set; a layout id of -1 means the status shows nothing. Starts loading.
 */
abstract class ContentStatusView(context: Context) : FrameLayout(context) {

    enum class Status {
        Loading,
        Success,
        Error,
    }

    private var pageStatus = Status.Loading
    private val statusViews = HashMap<Status, View>()

    var successView: View? = null
        private set

    init {
        setPageStatus(Status.Loading)
    }

    abstract fun getLoadingView(): Int

    abstract fun getErrorView_2(): Int

    abstract fun getSuccessView_2(): Int

    open fun onLoadingViewInit(loadingView: View) {}

    open fun onErrorViewInit(errorView: View) {}

    open fun onSuccessViewInit(successView: View) {}

    fun getPageStatus(): Status {
        return pageStatus
    }

    fun setPageStatus(status: Status) {
        pageStatus = status
        for (s in Status.values()) {
            // Only the chosen status is inflated. Statuses never shown are not created just to be
            // hidden.
            val view = if (s == status) statusView(s) else statusViews[s]
            view?.visibility = if (s == status) View.VISIBLE else View.GONE
        }
    }

    private fun statusView(status: Status): View? {
        statusViews[status]?.let { return it }
        val layout = when (status) {
            Status.Loading -> getLoadingView()
            Status.Error -> getErrorView_2()
            Status.Success -> getSuccessView_2()
        }
        // Any id of zero or below, including -1, shows no view for that status.
        if (layout <= 0) return null
        // The view is inflated with this as the parent so the parent's layout params apply, then
        // added by hand so it can be kept in the cache.
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        addView(view)
        statusViews[status] = view
        when (status) {
            Status.Loading -> onLoadingViewInit(view)
            Status.Error -> onErrorViewInit(view)
            Status.Success -> {
                // successView stays null until Success is first set with a real layout.
                successView = view
                onSuccessViewInit(view)
            }
        }
        return view
    }
}
