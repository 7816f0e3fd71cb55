package tv.huan.apilibrary.request.coroutines

import androidx.lifecycle.ViewModel

/**
 * Base viewmodel for all the viewmodels
 */
open class BaseViewModel : ViewModel() {
    /**
     * Both hooks are empty and not open, so calling them has no effect.
     */
    protected fun handleFailure(reason: Reason) {
    }


    protected fun handleSuccess(data: Any) {
    }
}
