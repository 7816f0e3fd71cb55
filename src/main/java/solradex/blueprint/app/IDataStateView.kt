/*
 * Contract for a page's empty-or-error indicator, which DataStateView implements with a TextView.
 */
package solradex.blueprint.app

/**
 * Shows why a page has no content.
 */
interface IDataStateView {
    enum class State {
        Empty,
        Error,
    }

    /**
     * @param text shown instead of the state's own message when not null
     */
    fun setState(state: State, text: String?)

    fun setVisibility(visible: Boolean)
}
