/*
 * Callback receiving a loaded list, an optional error and the caller's tag.
 */
package solradex.waterfall

import solradex.blueprint.app.mod.IDataModPresenter

interface ListDataFeedback {
    operator fun invoke(
        boundList:List<Any>?,
        error: IDataModPresenter.Error? = null,
        tag: Any? = null
    )
}
