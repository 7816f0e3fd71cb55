/*
 * Hosts a presenter-driven browser screen. The activity goes fullscreen, keeps its saved state
 * and, on the first onStart, asks the subclass for a BaseMainPresenter, wires the presenter to
 * itself and runs its creation. After that, each lifecycle callback reaches the presenter after
 * the framework's own handling. Key and back events go to the presenter before the default
 * behaviour.
 */
package solradex.blueprint.app.browser

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager

abstract class BaseBrowserActivity : ContentStatusActivity() {

    /**
     * Set once the presenter has been created, so later onStart calls reuse the same presenter
     * instead of building a new one.
     */
    var inited: Boolean = false

    open var mainPresenter: BaseMainPresenter? = null

    var savedInstanceState: Bundle? = null

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is applied before super.onCreate and before initView builds any
        // views.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        initView()
    }

    open fun onMainPresenterCreated(main: BaseMainPresenter) {}

    override fun onStart() {
        super.onStart()
        Log.d("LifeCycle", "onStart  this is ${this.javaClass.simpleName}")
        if (!inited) {
            // The presenter is built in onStart, not in onCreate, so initView has already run; it
            // receives the Bundle stored in onCreate.
            mainPresenter = setupMainPresenter()
            mainPresenter!!.activity = this
            mainPresenter!!.savedInstanceState = savedInstanceState
            mainPresenter!!.onCreate(savedInstanceState)
            onMainPresenterCreated(mainPresenter!!)
            inited = true
        }
        mainPresenter?.onStart()
    }

    override fun onPause() {
        super.onPause()
        mainPresenter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mainPresenter?.onStop()
    }

    override fun onResume() {
        super.onResume()
        mainPresenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainPresenter?.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Relies on mainPresenter having been set by onStart; a true result from the presenter
        // consumes the event.
        return if (mainPresenter!!.dispatchKeyEvent(event)) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (mainPresenter!!.onKeyDown(keyCode, event)) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onBackPressed() {
        if (!mainPresenter!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    abstract fun setupMainPresenter(): BaseMainPresenter

}
