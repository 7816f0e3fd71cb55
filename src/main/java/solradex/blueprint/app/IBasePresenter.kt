/*
 * No method has a body here, so an implementer writes the view accessors and all five lifecycle
 * callbacks.
 */
package solradex.blueprint.app

/**
 * A presenter bound to an IBaseView that follows its host's lifecycle.
 */
interface IBasePresenter {
    fun setBaseView(baseView: IBaseView?)

    fun getBaseView(): IBaseView?

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
