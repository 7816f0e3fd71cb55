package solradex.waterfall.app

import solradex.leanback.Presenter

abstract class BasePagePresenter : Presenter() {
    /**
     * Empty by default; receives the old position before the new one.
     */
    open fun onPageChanged(prePosition: Int, newPosition: Int) {}
}
