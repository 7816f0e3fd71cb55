/*
 * Lets an activity hand its lifecycle and key handling to a presenter, so an implementer overrides
 * only the callbacks it needs.
 */
package solradex.blueprint.app

import android.os.Bundle
import android.view.KeyEvent

/**
 * Presenter of an activity: it gets the activity's lifecycle (each callback does nothing by
 * default) and sees its keys and back presses first; false lets the activity handle them.
 */
interface IActivityPresenter : IBasePresenter {
    /**
     * Only activity presenters get onCreate; IBasePresenter has no creation callback.
     */
    fun onCreate(saveInstance: Bundle?) {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    fun onBackPressed(): Boolean {
        return false
    }
}
