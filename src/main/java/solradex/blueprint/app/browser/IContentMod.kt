/*
 * Contract of the browser's content part: its view exposes a fragment, and its presenter reacts to
 * changes of tab focus.
 */
package solradex.blueprint.app.browser

import androidx.fragment.app.Fragment
import solradex.blueprint.app.IBaseView

/**
 * The content of the browser page, which follows the focused tab.
 */
interface IContentMod {

    interface View : IBaseView {
        fun getFragment(): Fragment?
    }

    /**
     * Of the methods declared here, only onTabFocusChange has no default body.
     */
    interface Presenter : IBrowserMod.Presenter {
        fun create() {}

        /**
         * @param data the tab list's item at newPosition
         */
        fun onTabFocusChange(newPosition: Int, prePosition: Int, data: Any?, callback: (Any?) -> Unit)

        /**
         * Returns false by default, so the back press is not consumed here.
         */
        fun onBackPressed(): Boolean {
            return false
        }
    }
}
