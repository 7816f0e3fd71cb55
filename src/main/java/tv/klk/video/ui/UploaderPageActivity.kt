/*
 * Activity that only passes onCreate and handleIntent on to BaseActivity, adding nothing of its
 * own.
 */
package tv.klk.video.ui

import android.os.Bundle

class UploaderPageActivity : BaseActivity() {

    companion object {
        const val TAG = "UploaderPageActivity"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun handleIntent() {
        super.handleIntent()
    }
}
