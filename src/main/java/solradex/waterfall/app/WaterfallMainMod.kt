/*
 * Declares the contract for a main waterfall screen: its presenter exposes tab, padding and paging
 * settings, and a callback receives loading, tab visibility and tab-position events.
 */
package solradex.waterfall.app

class WaterfallMainMod {

    interface Presenter {
        var contentTopPadding: Int
        var checkTabSlideYValue: Int
        var enableTabSlide: Boolean
        var enableSmoothChangePage: Boolean
        var callback: Callback?
        var defaultTabPosition: Int
        fun focusBackToCurrentTab()
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface Callback {


        fun onStartLoadTabList() {}

        fun onStartLoadContent() {}

        fun onTabListLoaded(data: Any?, tag: Any? = null) {}

        fun onContentLoaded(data: Any?, tag: Any? = null) {}

        fun onTabLisVisibleChange(visible: Boolean) {}

        fun onTabItemChangePosition(newPosition: Int, prePosition: Int) {}
    }


}
