/*
 * Holds mutable process-wide defaults for waterfall pages: an optional click listener, the dev
 * screen size given to builders, and one shared presenter selector.
 */
package solradex.waterfall.app

import solradex.waterfall.Waterfall
import solradex.waterfall.WaterfallPresenterSelector

class WaterfallApp {
    companion object {

        var onItemClickListener: Waterfall.OnItemClickListener? = null

        var DEV_WIDTH = 1920f

        var DEV_HEIGHT = 1080f
        var globalWaterfallPresenterSelector: WaterfallPresenterSelector =
            WaterfallPresenterSelector()
    }
}
