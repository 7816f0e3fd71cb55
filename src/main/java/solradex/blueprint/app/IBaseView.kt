/*
 * Links a view to its presenter and to the Android View it wraps; every accessor may hold null.
 */
package solradex.blueprint.app

import android.view.View

/**
 * A view of a mod: it holds its presenter and the view it shows.
 */
interface IBaseView {
    fun getPresenter(): IBasePresenter?

    fun setPresenter(value: IBasePresenter?)

    fun getWrappedView(): View?

    fun setWrappedView(view: View?)
}
