/*
 * A TextView that shows a page's empty or error message and shows or hides itself.
 */
package solradex.blueprint.app

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import solradex.app.blueprint.R

/**
 * The message of an empty or failed load.
 */
open class DataStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs), IDataStateView {

    /**
     * Non-null text, even an empty string, wins; otherwise Empty picks data_state_empty and Error
     * picks data_state_error.
     */
    override fun setState(state: IDataStateView.State, text: String?) {
        setText(text ?: context.getString(
            if (state == IDataStateView.State.Empty) R.string.data_state_empty else R.string.data_state_error
        ))
    }

    override fun setVisibility(visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden view takes no layout space.
        visibility = if (visible) VISIBLE else GONE
    }
}
