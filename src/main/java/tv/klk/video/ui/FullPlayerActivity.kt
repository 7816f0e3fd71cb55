/*
 * Plays the content named by the intent extras, sometimes after an ad. handleIntent, or
 * onNewIntent for a reused instance, reads the ids, token, source, content type and definition.
 * initView then checks that a content id is present and calls loadAd. loadAd hides the player and
 * shows GeneralAdView, then either starts playback at once or starts an ad; the ad's onNoAd and
 * onComplete callbacks call startPlay to switch back to the player. isPlayingAd decides which view
 * onResume resumes. EventBus PlayControlMessage events drive remote play, pause, seek, volume and
 * exit.
 */
package tv.klk.video.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvirel.cross.tv.util.LogUtils
import tv.huan.userlibrary.util.GeneralToastUtil

import kotlinx.android.synthetic.main.activity_full_player.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.eventbean.PlayControlMessage
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.view.FullPlayerView
import tv.klk.video.ui.view.GeneralAdView

/**
 * 播放界面
 */
@Route(path = "/activity/full_player_activity")
class FullPlayerActivity : BaseActivity(), GeneralAdView.AdListener {

    /**
     * Set in onPause and cleared in onResume, so a resume only happens after a real pause.
     */
    private var paused = false          // 暂停标识
    private var contentType = 0        // 内容类型
    private var metadataId: String? = null
    private var contentId: String? = null       // 内容Id
    private var episodeId: String? = null       // 分集id
    private var definition: Int = 0             // 清晰度
    /**
     * True from onNewIntent until the next onResume, so that onResume does not resume the previous
     * content while loadAd has already restarted.
     */
    private var onNewIntent: Boolean = false
    private var userToken: String? = null
    private var from: String? = null
    private var isPlayingAd = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("FullPlayerActivity", "onCreate")
    }

    override fun handleIntent() {
        super.handleIntent()
        onNewIntent = false
        metadataId = intent.getStringExtra("metadataId")
        contentId = intent.getStringExtra("contentId")
        episodeId = intent.getStringExtra("episodeId")
        userToken = intent.getStringExtra("userToken")
        from = intent.getStringExtra("from")
        // The extra may arrive as a String or an Int. For an Int extra, getStringExtra returns
        // null, so a zero result falls back to getIntExtra. For example, a String "13" gives 13,
        // and an Int 25 gives 0 here and then 25.
        contentType = ConvertUtil.NVL(intent.getStringExtra("contentType"), 0)
        if (contentType == 0) {
            contentType = intent.getIntExtra("contentType", 0)
        }
        definition = ConvertUtil.NVL(intent.getStringExtra("definition"), 0)
        if (definition == 0) {
            definition = intent.getIntExtra("definition", 0)
        }
        LogUtil.v(TAG, "metadataId ： $metadataId,contentType : $contentType,contentId : $contentId, episodeId : $episodeId")
        LogUtil.v(TAG, "definition : $definition")
    }

    override fun initView() {
        super.initView()
        // The listener is set before the content id check, so the player view can still close the
        // activity when nothing starts.
        full_player_view.fullPlayerListener = object : FullPlayerView.FullPlayerListener {
            override fun onFinish() {
                finish()
            }
        }
        // With no content id the method shows a toast for 3000 ms and returns, so neither an ad
        // nor playback is started.
        if (StringUtil.isEmpty(contentId)) {
            GeneralToastUtil.showToast(this, "没有内容Id", 3000)
            return
        }
        loadAd()
    }

    private fun loadAd() {
        // The player is stopped, cleared and hidden, and the ad view is paused and reset, before
        // branching. Type 0 skips the ad. Type 13 needs an episode id. Type 25 starts the ad view
        // with a different argument. Any other type leaves the ad view showing with nothing
        // started and isPlayingAd still true.
        isPlayingAd = true
        full_player_view?.hideMediaController()
        full_player_view.pausePlayer()
        full_player_view.clearRender()

        full_player_view.visibility = View.GONE
        general_ad_view.onPause()
        general_ad_view.visibility = View.VISIBLE
        general_ad_view.resetRender()
        when (this.contentType) {
            0 -> {
                startPlay()
            }
            13 -> {
                if (StringUtil.isEmpty(episodeId)) {
                    isPlayingAd = false
                    GeneralToastUtil.showToast(this, "没有分集Id", 3000)
                    return
                }
                // The listener is attached before start so that onNoAd and onComplete reach this
                // activity.
                general_ad_view.adListener = this
                general_ad_view.start(2)
            }
            25 -> {
                general_ad_view.adListener = this
                general_ad_view.start(3)
            }
        }
    }

    private fun startPlay() {
        // Cleared first so that a later onResume resumes the player rather than the ad.
        isPlayingAd = false
        general_ad_view.visibility = View.GONE
        general_ad_view.clearRender()

        full_player_view.visibility = View.VISIBLE
        full_player_view.resetRender()
        full_player_view.startPlaying(from, contentType, metadataId, contentId, episodeId, definition, userToken)
    }

    /**
     * Both the no-ad path and the ad-finished path end in playback. onAdLoaded only logs.
     */
    override fun onNoAd() {
        LogUtil.v(TAG, "onNoAd")
        startPlay()
    }

    override fun onAdLoaded() {
        LogUtil.v(TAG, "onAdLoaded")
    }

    override fun onComplete() {
        LogUtil.v(TAG, "onComplete")
        startPlay()
    }

    override fun onResume() {
        LogUtil.v(TAG, "onResume")
        super.onResume()
        // Example: onPause sets paused, onNewIntent sets the flag, and onResume then skips
        // resuming. The flag is reset either way.
        if (paused && !onNewIntent) {
            paused = false
            if (isPlayingAd) {
                general_ad_view?.onResume()
            } else {
                full_player_view?.resumePlayer()
            }
        }
        onNewIntent = false
    }

    override fun onPause() {
        LogUtil.v(TAG, "onPause")
        super.onPause()
        paused = true
        // Both views are paused whichever one is active.
        full_player_view.pausePlayer()
        general_ad_view.onPause()
    }

    override fun onStop() {
        super.onStop()
        general_ad_view?.onStop()
        full_player_view.stopPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        general_ad_view.onDestroy()
        general_ad_view?.removeMessages()
        full_player_view.releasePlayer()
    }

    /**
     * Reloads the content described by the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("FullPlayerActivity", "onNewIntent")
        // Reported before the fields are overwritten, so it covers the content that was playing.
        full_player_view.reportViewTime()
        onNewIntent = true

        // A null intent throws here.
        metadataId = intent!!.getStringExtra("metadataId")
        contentId = intent.getStringExtra("contentId")
        episodeId = intent.getStringExtra("episodeId")
        userToken = intent.getStringExtra("userToken")
        from = intent.getStringExtra("from")
        contentType = ConvertUtil.NVL(intent.getStringExtra("contentType"), 0)
        if (contentType == 0) {
            contentType = intent.getIntExtra("contentType", 0)
        }
        definition = ConvertUtil.NVL(intent.getStringExtra("definition"), 0)
        if (definition == 0) {
            definition = intent.getIntExtra("definition", 0)
        }
        LogUtil.v(TAG, "contentType : $contentType,contentId : $contentId, episodeId : $episodeId")
        LogUtil.v(TAG, "definition : $definition")

        full_player_view.fullPlayerListener = object : FullPlayerView.FullPlayerListener {
            override fun onFinish() {
                finish()
            }
        }
        if (StringUtil.isEmpty(contentId)) {
            GeneralToastUtil.showToast(this, "没有内容Id", 3000)
            return
        }
        loadAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_full_player
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: PlayControlMessage) {
        LogUtils.d("ThrowScreen", "onMessageEvent" + message.action)
        when (message.action) {
            0 -> {
                full_player_view.screenPlay()
            }
            1 -> {
                full_player_view.screenPause()
                // The first pause shows the pop view and returns, which skips the dismiss below. A
                // second pause dismisses it.
                if (!full_player_view.isExistPopView()) {
                    full_player_view?.showPop()
                    return
                } else {
                    full_player_view?.dismiss()
                }
            }
            2 -> {
                finish()
            }
            3 -> {
                full_player_view.screenLeftorRight(22)
            }
            4 -> {
                full_player_view.screenLeftorRight(21)
            }
            5 -> {
                full_player_view.screenVoice(0)
            }
            6 -> {
                full_player_view.screenVoice(1)
            }
        }
        // Runs for every action, including unknown ones, except the branch that has just shown the
        // pop view.
        full_player_view?.dismiss()
    }

    companion object {
        const val TAG = "FullPlayerActivity"
    }

}
