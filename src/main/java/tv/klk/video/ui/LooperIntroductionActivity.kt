/*
 * Plays a list of media items from the launching intent in preView, with indicatorView tracking
 * which item is current. handleIntent fills playList, position and seekTime from intent extras.
 * initView wires preView's callbacks and starts playback later, on the main queue's first idle
 * pass. D-pad keys step through items, and Enter or Center reports click codes and sets jumpFlag,
 * so the next qualifying onResume advances to the next item instead of restarting. Back posts the
 * current position and seek time as a VideoPlayRecord on EventBus, and pause and destroy are
 * forwarded to the player.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvirel.edu.tvplayer.bean.MediaBean

import kotlinx.android.synthetic.main.activity_looper_introduction.*

import org.greenrobot.eventbus.EventBus

import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.klk.video.R
import tv.klk.video.entity.VideoPlayRecord
import tv.klk.video.util.ExposureReportUtil

class LooperIntroductionActivity : BaseActivity(), View.OnKeyListener {
    /**
     * Stays null unless the "playList" extra is present, yet initView dereferences it with !!, so
     * the extra must come with the intent.
     */
    private var playList: ArrayList<MediaBean>? = null
    private var position = 0
    private var seekTime = 0
    /**
     * Consumed once by onResume, which then calls playNext instead of reStartPlay and clears it
     * again.
     */
    private var jumpFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each field keeps its default (null or 0) when its extra is absent.
     */
    override fun handleIntent() {
        super.handleIntent()
        if (intent.hasExtra("playList")) {
            playList = intent.getParcelableArrayListExtra("playList")
        }
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0)
        }
        if (intent.hasExtra("seekTime")) {
            seekTime = intent.getIntExtra("seekTime", 0)
        }
    }

    override fun initView() {
        indicatorView.setSize(playList!!.size)
        preView.setNextListener { position ->
            LogUtil.e(TAG, "跳转下一个视频：position $position")
            indicatorView.toPosition(position)
        }
        preView.setBufferFlagListener { flag ->
            confirmTV1.visibility = if (flag) View.VISIBLE else View.GONE
        }
        preView.setOnKeyListener(this)
        preView.requestFocus()
        // An idle handler that returns false is removed after one run, so the playlist is handed
        // to preView once, when the queue has no pending messages.
        Looper.myQueue().addIdleHandler {
            preView.setPlayListWithSeek(playList!!, position, seekTime)
            return@addIdleHandler false
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when isBackPlay reports true; otherwise the paused player stays as
        // it is.
        if (preView != null && preView.isBackPlay()) {
            LogUtil.e(TAG, "onResume -> start")
            if (jumpFlag) {
                preView.playNext()
                jumpFlag = false
            } else {
                preView.reStartPlay(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        preView.pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        preView.destroyPlayer()
    }

    override fun getLayoutId(): Int = R.layout.activity_looper_introduction

    /**
     * Handles only ACTION_DOWN events on preView; the return value tells the view system whether
     * the key was consumed.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (v?.id) {
                R.id.preView -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            //上一个视频
                            preView?.playLast()
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            //下一个视频
                            preView?.playNext()
                            return true
                        }
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // An empty or null contentId stops here with a toast, and jumpFlag is
                            // left unchanged.
                            if (preView?.contentId.isNullOrEmpty()) {
                                NormalToastUtil.showToast(this, "暂无视频资源")
                                return true
                            }
                            // Set even when the detail route below is not opened, so the next
                            // qualifying onResume advances whether or not the user left this
                            // screen.
                            jumpFlag = true
                            //单片/系列片详情页
                            var monitorCodes = playList?.get(preView?.position!!)?.clickMonitorCodes
                            if (monitorCodes?.isNotEmpty() == true) {
                                ExposureReportUtil.report(monitorCodes!!, this@LooperIntroductionActivity)
                            }

                            var showRelationContent =
                                playList?.get(preView?.position!!)?.showRelationContent
                            // Only the value 1 opens the detail route with the current contentId;
                            // any other value consumes the key with no navigation.
                            if (showRelationContent == 1) {
                                ARouter.getInstance().build("/activity/normal_mp_detail_activity")
                                    .withString(
                                        "contentId",
                                        preView?.contentId
                                    )
                                    .navigation()
                                return true
                            }

                            return true
                        }
                        KeyEvent.KEYCODE_BACK -> {
                            //发送当前播放记录
                            LogUtil.e(TAG, "------------> 发送消息")
                            // Falls through to the shared return true after posting; the true
                            // argument is passed unchanged to VideoPlayRecord.
                            EventBus.getDefault().post(
                                VideoPlayRecord(
                                    preView?.position!!, preView?.seekTime!!, true
                                )
                            )

                        }
                        KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                        KeyEvent.KEYCODE_VOLUME_MUTE -> {
                            return false
                        }
                    }
                    // Every other ACTION_DOWN on preView is consumed here, including Back and
                    // unlisted keys. Volume keys, key-up events and other views fall through to false.
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val TAG = "LooperIntroductionActivity"
    }
}
