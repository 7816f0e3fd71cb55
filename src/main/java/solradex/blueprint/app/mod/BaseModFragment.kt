/*
 * A Fragment base that implements IBaseView and relays its lifecycle callbacks to an attached
 * IFragmentPresenterPresenter. onCreateView inflates fragment_base_mod and puts a
 * ContentStatusView into fl_root, filling it. That status view's loading, error and success
 * layouts, and its init hooks, are delegated to overridable methods of this fragment. A presenter
 * must be attached through setPresenter for any lifecycle call to reach it. Error pages go through
 * setErrorState, which switches the status view to Error and updates the DataStateView found in
 * the error layout.
 */
package solradex.blueprint.app.mod

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import solradex.app.blueprint.R
import solradex.baseui.widget.TVFrameLayout
import solradex.blueprint.Config
import solradex.blueprint.app.ContentStatusView
import solradex.blueprint.app.DataStateView
import solradex.blueprint.app.IBasePresenter
import solradex.blueprint.app.IBaseView
import solradex.blueprint.app.IDataStateView
import solradex.blueprint.app.IFragmentPresenterPresenter

open class BaseModFragment : Fragment(), IBaseView {
    /**
     * Only assigned by setPresenter; while null, every lifecycle forward below is skipped.
     */
    private var fragmentPresenter: IFragmentPresenterPresenter? = null
    private var fragmentView: View? = null
    private var wrappedView: View? = null
    private var contentStatusView: ContentStatusView? = null
    private var errorView: DataStateView? = null
    override fun getPresenter(): IBasePresenter? {
        return fragmentPresenter
    }

    override fun setPresenter(value: IBasePresenter?) {
        // A presenter of any other IBasePresenter type is ignored: the current presenter stays and
        // the new one is not given this view.
        if (value is IFragmentPresenterPresenter) {
            fragmentPresenter = value
            fragmentPresenter?.setBaseView(this)
        }
    }

    override fun setWrappedView(view: View?) {
        wrappedView = view
    }

    override fun getWrappedView(): View? {
        return fragmentView
    }


    override fun onDestroy() {
        super.onDestroy()
        // Here and in the other lifecycle methods, super runs first, so the presenter is notified
        // after the fragment's own handling returns.
        fragmentPresenter?.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        fragmentPresenter?.onStart()
    }

    override fun onStop() {

        super.onStop()
        fragmentPresenter?.onStop()
    }

    override fun onPause() {
        super.onPause()
        fragmentPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        fragmentPresenter?.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        val view = inflater.inflate(R.layout.fragment_base_mod, container, false)
        val flRoot = view.findViewById<TVFrameLayout>(R.id.fl_root)
        // context!! throws if the fragment is not attached, which holds while onCreateView runs.
        contentStatusView = object : ContentStatusView(context!!) {
            override fun getLoadingView(): Int {
                return this@BaseModFragment.getLoadingLayout()
            }

            override fun getErrorView_2(): Int {
                return this@BaseModFragment.getErrorLayout()
            }

            override fun getSuccessView_2(): Int {
                return this@BaseModFragment.getSuccessLayout()
            }

            override fun onLoadingViewInit(loadingView: View) {
                super.onLoadingViewInit(loadingView)
                this@BaseModFragment.onLoadingLayoutInit(loadingView)
            }

            override fun onErrorViewInit(errorView: View) {
                super.onErrorViewInit(errorView)
                this@BaseModFragment.onErrorLayoutInit(errorView)
            }

            override fun onSuccessViewInit(successView: View) {
                super.onSuccessViewInit(successView)
                this@BaseModFragment.onSuccessLayoutInit(successView)
            }
        }
        // The status view fills fl_root.
        flRoot.addView(contentStatusView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Config.DEBUG) Log.v("lifeCycle", " BaseModFragment onViewCreated fragmentPresenter is ${fragmentPresenter}")
        // Keeps the inflated root, which is what getWrappedView returns.
        fragmentView = view
        fragmentPresenter?.onViewCreated(view, savedInstanceState)

    }

    protected open fun getLoadingLayout(): Int {
        return R.layout.simple_loading_content
    }

    protected open fun getSuccessLayout(): Int {
        // Returns -1 unless overridden; subclasses supply their success layout here.
        return -1
    }

    protected open fun getErrorLayout(): Int {
        return R.layout.data_state_for_include
    }

    protected open fun onLoadingLayoutInit(loadingView: android.view.View) {

    }

    protected open fun onSuccessLayoutInit(successView: android.view.View) {

    }

    protected open fun onErrorLayoutInit(error: android.view.View) {
        // errorView is only set if the error layout contains errorStateView; an override that
        // skips super leaves it null.
        errorView = error.findViewById(R.id.errorStateView)
    }

    /**
     * If errorView is null, only the page status changes and the state and text are dropped.
     */
    fun setErrorState(state: IDataStateView.State, text: String?) {
        setPageStatus(ContentStatusView.Status.Error)
        errorView?.apply {
            this.setState(state, text)
            this.setVisibility(true)
        }
    }

    fun setPageStatus(pageStatus: ContentStatusView.Status) {
        contentStatusView?.setPageStatus(pageStatus)
    }
    fun getPageStatus():ContentStatusView.Status{
        // Before onCreateView has built the status view, this reports Error.
        return contentStatusView?.getPageStatus() ?: ContentStatusView.Status.Error
    }
    /**
     * 将页面切换为加载状态
     */
    protected fun onReload() {
        // Only switches the page to Loading; starting the actual reload is up to the caller.
        setPageStatus(ContentStatusView.Status.Loading)
    }
}
