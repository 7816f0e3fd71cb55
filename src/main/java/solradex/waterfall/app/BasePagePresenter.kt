/*
 * Leanback presenter base adding an optional page-change hook that does nothing by default.
 */
package solradex.waterfall.app

import androidx.leanback.widget.Presenter

abstract class BasePagePresenter : Presenter() {
    open fun onPageChanged(prePosition: Int, newPosition: Int) {}
}
