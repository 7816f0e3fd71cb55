package solradex.blueprint.app.browser

import androidx.fragment.app.FragmentActivity

/**
 * Activity base of the browser; its mods are fragments.
 */
open class ContentStatusActivity : FragmentActivity()
