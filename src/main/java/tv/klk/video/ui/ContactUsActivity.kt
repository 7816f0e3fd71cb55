/*
 * Shows the contact-us layout under the ARouter path /activity/contact_us_activity, with the
 * clock, network icon, back handling and page-time reporting coming from BaseActivity.
 */
package tv.klk.video.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import tv.klk.video.R

@Route(path = "/activity/contact_us_activity")
class ContactUsActivity : BaseActivity() {

    companion object {
        const val TAG = "ContactUsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_us
    }
}
