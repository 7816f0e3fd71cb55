// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_looper_introduction.
package kotlinx.android.synthetic.main.activity_looper_introduction

import android.app.Activity
import android.widget.TextView
import tv.klk.video.R
import tv.klk.video.ui.view.LinearIndicatorView
import tv.klk.video.ui.view.PreviewView

/**
 * Each read looks the view up again; the generated accessors cache it per activity.
 */
val Activity.preView: PreviewView get() = findViewById(R.id.preView)
val Activity.indicatorView: LinearIndicatorView get() = findViewById(R.id.indicatorView)
val Activity.confirmTV1: TextView get() = findViewById(R.id.confirmTV1)
