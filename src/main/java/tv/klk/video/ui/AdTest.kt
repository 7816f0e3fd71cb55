/*
 * Shows a test screen that starts a GeneralAdView with the argument 3 and toggles a pause popup
 * from a button. The activity registers itself as the ad's listener but leaves all three ad
 * callbacks empty. Pressing Enter on the test button opens the popup, and pressing it again
 * dismisses it.
 */
package tv.klk.video.ui

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import tv.klk.video.R
import tv.klk.video.ui.popup.PausePop
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.util.showPausePop

//测试广告
class AdTest : BaseActivity(), GeneralAdView.AdListener, View.OnKeyListener {
    companion object {
        const val TAG = "AdTest :: >>"
    }

    private var pop: PausePop? = null

    override fun onComplete() {

    }

    override fun onAdLoaded() {
    }

    override fun onNoAd() {

    }

    override fun initView() {
        super.initView()
        findViewById<GeneralAdView>(R.id.adView).adListener = this
        findViewById<GeneralAdView>(R.id.adView).start(3)
        findViewById<Button>(R.id.test).setOnKeyListener(this)
    }

    /**
     * Acts only on the key-down of Enter from the test button; all other keys return false so
     * normal handling continues.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && v?.id == R.id.test && keyCode == KeyEvent.KEYCODE_ENTER) {
            // A non-null pop means the popup is open, so it is dismissed and cleared; otherwise a
            // new one is shown and stored, which makes each press a toggle.
            pop?.run {
                dismiss()
                pop = null
            } ?: run {
                pop = findViewById<Button>(R.id.test).showPausePop()
            }
            return true
        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_ad_test
}
