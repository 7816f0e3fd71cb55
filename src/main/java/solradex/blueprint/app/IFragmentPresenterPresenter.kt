/*
 * Adds the fragment-only onViewCreated hook to IBasePresenter, with no default body.
 */
package solradex.blueprint.app

import android.os.Bundle
import android.view.View

/**
 * Presenter of a fragment (BaseModFragment), told when the fragment's view exists.
 */
interface IFragmentPresenterPresenter : IBasePresenter {
    fun onViewCreated(view: View, savedInstanceState: Bundle?)
}
