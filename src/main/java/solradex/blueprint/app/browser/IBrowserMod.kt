/*
 * Holds the presenter contract shared by the browser's page parts.
 */
package solradex.blueprint.app.browser

import android.os.Bundle
import solradex.blueprint.app.IFragmentPresenterPresenter
import solradex.blueprint.app.mod.IDataModPresenter

/**
 * A part of the browser page (the tab list or the content) that BaseMainPresenter drives. Its
 * fragment's callbacks do nothing by default.
 */
interface IBrowserMod {
    interface Presenter : IDataModPresenter, IFragmentPresenterPresenter {
        /**
         * Gives the part its BaseMainPresenter; the parameter is nullable, so a part may exist
         * without one.
         */
        fun setMainPresenter(mainPresenter: BaseMainPresenter?)

        /**
         * These overrides give empty bodies to callbacks that IFragmentPresenterPresenter and
         * IBasePresenter leave abstract.
         */
        override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {}

        override fun onStart() {}

        override fun onResume() {}

        override fun onPause() {}

        override fun onStop() {}

        override fun onDestroy() {}
    }
}
