package solradex.baseui.widget

/**
 * The base UI's ViewPager with focus directed by direction (ITVFocusGroup) stands in the app as
 * TVViewPager1.
 */
typealias TVViewPager = tv.klk.video.ui.view.TVViewPager1
