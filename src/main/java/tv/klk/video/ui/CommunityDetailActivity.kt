/*
 * Shows a community detail by hosting a CommunityDetailFragment in fragment_content, built from
 * the extras communityId, relationId and goHome. The first launch adds the fragment in
 * handleIntent, which BaseActivity.onCreate calls before initView. onNewIntent and replaceFragment
 * swap in a new fragment. Every back key event is handed to the fragment's onKeyDown, which
 * bypasses BaseActivity's back handling. onFinish finishes the fragment and then leaves the
 * screen.
 */
package tv.klk.video.ui

import android.content.Intent
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import tv.klk.video.R
import tv.klk.video.ui.fragment.CommunityDetailFragment

@Route(path = "/activity/community_detail")
class CommunityDetailActivity : BaseActivity(), CommunityDetailFragment.OnFinishListener {
    companion object {
        const val TAG = "CommunityDetailActivity"
    }

    private lateinit var mFragment: CommunityDetailFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_community_detail
    }

    override fun handleIntent() {
        super.handleIntent()
        intent?.let {
            val communityId: String? = it.getStringExtra("communityId")
            val relationId: String? = it.getStringExtra("relationId")
            val goHome = it.getStringExtra("goHome")
            mFragment = CommunityDetailFragment.create(this, communityId, relationId, goHome)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_content, mFragment)
                    .commit()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val communityId: String? = it.getStringExtra("communityId")
            val relationId: String? = it.getStringExtra("relationId")
            val goHome = it.getStringExtra("goHome")
            mFragment = CommunityDetailFragment.create(this, communityId, relationId, goHome)
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_content, mFragment)
                    .commit()
        }
    }

    /**
     * 更新详情内容
     * @param communityId String    社区id
     * @param relationId String     关联id
     * @param goHome String         返回时是否回到主页
     */
    fun replaceFragment(communityId: String, relationId: String, goHome: String?) {
        mFragment = CommunityDetailFragment.create(this, communityId, relationId, goHome)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_content, mFragment)
                .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mFragment.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Down, up and repeat events of back all go to the fragment, and its result is returned
        // unchanged.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) return mFragment.onKeyDown(event.keyCode, event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * isNoPermissionPlay is not used here. super.onBackPressed is called directly because this
     * class's own onBackPressed leads back into onFinish.
     */
    override fun onFinish(isNoPermissionPlay: Boolean) {
        mFragment.finish()
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Any onBackPressed call, including from BaseActivity.goHomeOrFinish, first finishes the
        // fragment.
        onFinish(false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
