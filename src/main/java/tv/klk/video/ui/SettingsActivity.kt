/*
 * Runs a TV settings screen where D-pad left and right step through stored playback options,
 * buttons clean caches, open agreement pages, upload logs, and check for and download an app
 * update. onCreate binds DownloadService; once connected, the activity registers itself as
 * progress listener for a DownloadInfo keyed only by this app's package name. The update check
 * does nothing but show a toast until that connection has set downloadManager. One highlight image
 * is animated onto whichever option row has focus and hidden while a text button has focus. A key
 * sequence typed on the update button clears stored data, logs out and restarts through
 * LoadingActivity.
 */
package tv.klk.video.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import java.text.DecimalFormat
import java.text.MessageFormat
import kotlinx.android.synthetic.main.activity_settings.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.Apk
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.klk.video.R
import tv.klk.video.download.DownloadInfo
import tv.klk.video.download.DownloadManager
import tv.klk.video.download.DownloadService
import tv.klk.video.download.DownloadTask
import tv.klk.video.download.DownloadTaskListener
import tv.klk.video.entity.InstallResultBean
import tv.klk.video.logupload.UploadUtil
import tv.klk.video.ui.dialog.NoUpgradeDialog
import tv.klk.video.ui.dialog.UpgradeDialog
import tv.klk.video.util.DnsScrollerAnimatorUtil
import tv.klk.video.util.AppUtil
import tv.klk.video.util.IMultKeyTriggerImpl
import tv.klk.video.util.SelfCleanUtil

/**
 * ARouter path under which other screens open this activity.
 */
@Route(path = "/activity/settings_activity")
class SettingsActivity : BaseActivity(), View.OnFocusChangeListener, View.OnKeyListener,
    DownloadTaskListener, View.OnClickListener {

    /**
     * Highlight frame size, read from dimension resources in initView.
     */
    private var focusWidth = 0
    private var focusHeight = 0
    /**
     * Subtracted from the focused row's on-screen position so the larger highlight frame surrounds
     * the row instead of starting at its corner.
     */
    private var x_offset = 0
    private var y_offset = 0

    private var scrollerAnimatorUtil: DnsScrollerAnimatorUtil? = null

    /**
     * Positions in mediacodecs and ratios, mirroring the ints stored under media_codec and
     * live_ratio; the array order is the stored value, so reordering the arrays changes what
     * existing stored values mean.
     */
    private var codecIndex = 0
    private var ratioIndex = 0

    /**
     * Position in defaultLiveChannels, mirroring live_default_channel.
     */
    private var defaultChannelIndex = 0

    /**
     * Re-entry guards: set when a clean or an update check starts, and cleared only in their
     * callbacks, so repeated clicks while one is running are ignored.
     */
    private var isCleaning = false
    private var isDetecting = false

    /**
     * Carries only the package name; it serves as the key for registering progress callbacks and
     * for asking whether a download task is already running.
     */
    private var downloadInfo: DownloadInfo? = null

    /**
     * Both stay null until the service connects, and detectUpgrade and startDownloading check for
     * that.
     */
    private var downloadService:DownloadService? = null
    private var downloadManager: DownloadManager? = null

    private var mediacodecs = arrayOf("智能", "硬解", "软解", "系统硬解")
    private var ratios = arrayOf("系统默认", "4:3", "16:9")

    private var defaultLiveChannels = arrayOf("系统默认","上次观看")

    private var updateDialog: UpgradeDialog? = null

    /**
     * Receives the DownloadService binder; the cast assumes the service returns its
     * DownloadBinder.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder: DownloadService.DownloadBinder = service as DownloadService.DownloadBinder
            downloadService = binder.getService()
            downloadManager = downloadService?.downloadManager
            // downloadInfo is assigned in onCreate before bindService, so it is already set when
            // this callback arrives.
            downloadManager?.registerProgressUpdater(downloadInfo!!, this@SettingsActivity)
        }

        // Leaves downloadService and downloadManager as they were after a disconnect.
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be created before bindService, because onServiceConnected dereferences it with !!.
        downloadInfo = DownloadInfo()
        downloadInfo?.packageName = packageName
        bindService(
            Intent(getApplicationContext(), DownloadService::class.java), mConnection,
            BIND_AUTO_CREATE
        )
    }



    /**
     * Only tv_detect_update among the text buttons gets a key listener, so it is the only button
     * where typed keys reach the key-sequence trigger.
     */
    override fun initView() {
        super.initView()

        scrollerAnimatorUtil = DnsScrollerAnimatorUtil(iv_focus, this)

        focusWidth = resources.getDimensionPixelSize(R.dimen.settings_focus_width)
        focusHeight = resources.getDimensionPixelSize(R.dimen.settings_focus_height)
        x_offset = resources.getDimensionPixelSize(R.dimen.settings_item_focus_x_offset)
        y_offset = resources.getDimensionPixelSize(R.dimen.settings_item_focus_y_offset)

        rl_mediacodec.onFocusChangeListener = this
        rl_mediacodec.setOnKeyListener(this)

        rl_ratio.onFocusChangeListener = this
        rl_ratio.setOnKeyListener(this)

        rl_default_channel.onFocusChangeListener = this
        rl_default_channel.setOnKeyListener(this)

        rl_error.onFocusChangeListener = this
        rl_error.setOnKeyListener(this)
        rl_error.setOnClickListener(this)

        tv_clean.onFocusChangeListener = this
        tv_clean.setOnClickListener(this)

        tv_policy.onFocusChangeListener = this
        tv_policy.setOnClickListener(this)

        tv_privacy.onFocusChangeListener = this
        tv_privacy.setOnClickListener(this)

        tv_detect_update.onFocusChangeListener = this
        tv_detect_update.setOnKeyListener(this)
        tv_detect_update.setOnClickListener(this)

        initSettings()

        // Deferred until cl_main has been laid out; before layout getLocationOnScreen would report
        // positions that are not final.
        cl_main.post {
            initFocusView()
        }
    }

    /**
     * Places the highlight on the first row, rl_mediacodec, with layout rather than an animation,
     * so it appears already in place.
     */
    private fun initFocusView() {
        iv_focus.visibility = View.VISIBLE
        val location = IntArray(2)
        rl_mediacodec.getLocationOnScreen(location)
        scrollerAnimatorUtil?.layout(location[0] - x_offset, location[1] - y_offset, focusWidth, focusHeight)
    }

    /**
     * Animates the highlight to v's screen position less the offsets, with 200 as the duration
     * argument; the highlight keeps the same width and height on every row.
     */
    private fun moveFocusedView(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        LogUtil.v(TAG, "x:${location[0]}|y:${location[1]}")
        scrollerAnimatorUtil?.target?.target?.bringToFront()
        scrollerAnimatorUtil?.animation(location[0] - x_offset, location[1] - y_offset, focusWidth, focusHeight, 200)
    }

    /**
     * Defaults when nothing is stored: codec 0, ratio 2 and channel 0, so a fresh install shows
     * ratios[2], "16:9". Stored values index the arrays directly.
     */
    private fun initSettings() {
        codecIndex = SettingSpUtil.getInt("media_codec", 0)
        ratioIndex = SettingSpUtil.getInt("live_ratio", 2)
        defaultChannelIndex =  SettingSpUtil.getInt("live_default_channel", 0)
        LogUtil.v(TAG, "initSettings codecIndex:${codecIndex}")
        tv_mediacodec.text = mediacodecs[codecIndex]
        tv_ratio.text = ratios[ratioIndex]
        tv_default_channel.text = defaultLiveChannels[defaultChannelIndex]
        // Fills the version name into the placeholder of the settings_current_version string.
        tv_version_name.text = MessageFormat.format(getString(R.string.settings_current_version), AppUtil.getAppVersionName(this))
    }

    private fun hideFocus() {
        iv_focus.visibility = View.GONE
    }

    private fun showFocus() {
        iv_focus.visibility = View.VISIBLE
    }

    /**
     * Option rows move the highlight; the four text buttons hide it while they have focus and show
     * it again when they lose focus. The highlight then stays where the last row left it, until a
     * row gains focus again.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {

            if (v?.id == R.id.rl_mediacodec || v?.id == R.id.rl_ratio || v?.id == R.id.rl_error || v?.id == R.id.rl_default_channel){
                moveFocusedView(v)
            }
            else if (v?.id == R.id.tv_policy || v?.id == R.id.tv_detect_update || v?.id == R.id.tv_clean || v?.id == R.id.tv_privacy){
                hideFocus()
            }
        } else {
            if (v?.id == R.id.tv_policy  || v?.id == R.id.tv_detect_update  || v?.id == R.id.tv_clean  || v?.id == R.id.tv_privacy ){
                showFocus()
            }
        }
    }

    /**
     * Each option row is a bounded stepper with no wrap-around. With codecIndex 1, LEFT stores 0,
     * shows mediacodecs[0] and consumes the key. With codecIndex 3, RIGHT matches no branch, so
     * the method returns false and the key moves focus as usual. Only key-down events are handled.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val action: Int? = event?.action
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (v?.id == R.id.rl_mediacodec) {
                    when (codecIndex) {
                        0 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("media_codec", 1)
                                tv_mediacodec.text = mediacodecs[1]
                                codecIndex = 1
                                return true
                            }
                        }
                        1 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("media_codec", 0)
                                tv_mediacodec.text = mediacodecs[0]
                                codecIndex = 0
                                return true
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("media_codec", 2)
                                tv_mediacodec.text = mediacodecs[2]
                                codecIndex = 2
                                return true
                            }
                        }
                        2 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("media_codec", 1)
                                tv_mediacodec.text = mediacodecs[1]
                                codecIndex = 1
                                return true
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("media_codec", 3)
                                tv_mediacodec.text = mediacodecs[3]
                                codecIndex = 3
                                return true
                            }
                        }
                        3 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("media_codec", 2)
                                tv_mediacodec.text = mediacodecs[2]
                                codecIndex = 2
                                return true
                            }
                        }
                    }
                } else if (v?.id == R.id.rl_ratio) {
                    when (ratioIndex) {
                        0 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("live_ratio", 1)
                                tv_ratio.text = ratios[1]
                                ratioIndex = 1
                                return true
                            }
                        }
                        1 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("live_ratio", 0)
                                tv_ratio.text = ratios[0]
                                ratioIndex = 0
                                return true
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("live_ratio", 2)
                                tv_ratio.text = ratios[2]
                                ratioIndex = 2
                                return true
                            }
                        }
                        2 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("live_ratio", 1)
                                tv_ratio.text = ratios[1]
                                ratioIndex = 1
                                return true
                            }
                        }
                    }
                } else if (v?.id == R.id.rl_default_channel) {
                    when (defaultChannelIndex) {
                        0 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                SettingSpUtil.putInt("live_default_channel", 1)
                                tv_default_channel.text = defaultLiveChannels[1]
                                defaultChannelIndex = 1
                                return true
                            }
                        }
                        1 -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                SettingSpUtil.putInt("live_default_channel", 0)
                                tv_default_channel.text = defaultLiveChannels[0]
                                defaultChannelIndex = 0
                                return true
                            }
                        }
                    }
                } else if (v?.id == R.id.tv_detect_update) {
                    // event cannot be null here: a null event gives a null action, which fails the
                    // ACTION_DOWN test above. Only LEFT and RIGHT on this view reach the trigger,
                    // since the check sits inside the D-pad branch.
                    if (handlerMultKey(keyCode, event!!)) {
                        return true
                    }
                }
            }
        }
        // Unhandled keys, edge steps and key-up events are passed on so normal focus navigation
        // still works.
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    companion object {
        const val TAG = "SettingsActivity"
    }

    /**
     * Dispatches by view id; rows without a click listener never arrive here.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_clean) {
            clean()
        } else if (v?.id == R.id.tv_detect_update) {
            detectUpgrade()
        } else if (v?.id == R.id.tv_policy) { //services
            // Opens the web-view route, passing the page address in the "url" extra.
            ARouter.getInstance().build("/activity/webview_activity")
                .withString("url", "https://policy.example/vip/useragreement.html")
                .navigation()
        }
        else if (v?.id == R.id.tv_privacy) { //privacy
            ARouter.getInstance().build("/activity/webview_activity")
                .withString("url", "https://policy.example/vip/privacyagreement.html")
                .navigation()
        }
        else if (v?.id == R.id.rl_error) {
            // Starts a log upload with a new UploadUtil each time it is clicked.
            UploadUtil(this).uploadFile()
        }
    }

    /**
     * Shows the cleaning label until SelfCleanUtil reports back; both callbacks clear isCleaning
     * and restore the label, and a null message becomes an empty toast.
     */
    private fun clean() {
        LogUtil.v(TAG, "clean : $isCleaning")
        if (isCleaning) return

        tv_clean.text = getString(R.string.settings_cleaning)
        isCleaning = true
        SelfCleanUtil.startCleaning(this, object : SelfCleanUtil.CleanListener {
            override fun onClean(msg: String?) {
                isCleaning = false
                GeneralToastUtil.showToast(this@SettingsActivity, msg ?: "")
                tv_clean.text = getString(R.string.settings_clean_action)
            }

            override fun onNoClean() {
                isCleaning = false
                GeneralToastUtil.showToast(this@SettingsActivity, getString(R.string.settings_clean_nothing))
                tv_clean.text = getString(R.string.settings_clean_action)
            }

        })

    }

    /**
     * Requires the service connection and no task already running for this package's DownloadInfo.
     * The request passes 0, 20, "OTHER" and the current version code. Success and error both go to
     * dealWithApk, and an error passes null, so a failed request ends in the "no upgrade" dialog.
     */
    private fun detectUpgrade() {
        LogUtil.v(TAG, "detectUpgrade")
        if (downloadManager != null) {
            val task = downloadManager!!.getTask(downloadInfo!!)
            if (task == null) {
                if (isDetecting) return

                tv_detect_update.text = getString(R.string.settings_detect_updating)
                isDetecting = true
                HuanApi.getInstance().fetchAppUpdateInfo(0, 20, "OTHER",
                    AppUtil.getAppVersionCode(this), object : HuanApi.Callback<ResponseEntity<Apk>?> {
                        override fun onCompleted(response: ResponseEntity<Apk>?) {
                            dealWithApk(response?.data)
                        }

                        override fun onError(code: Int, message: String?) {
                            dealWithApk(null)
                        }
                    })
            } else {
                //是否提示用户Task还在
                GeneralToastUtil.showToast(this, getString(R.string.settings_task_running))
            }
        } else {
            GeneralToastUtil.showToast(this, getString(R.string.settings_service_down))
        }
    }

    /**
     * Clears isDetecting and restores the button label first, whatever the outcome. With current
     * version 10: apk version 12 and needUpdate 1 shows the upgrade dialog; 12 with needUpdate 0
     * shows nothing at all; 10 or lower, or no apk, shows NoUpgradeDialog.
     */
    private fun dealWithApk(apk: Apk?) {
        isDetecting = false
        tv_detect_update.text = getString(R.string.settings_version_action)
        if (apk != null) {
            val need = apk.needUpdate
            val newVersion = apk.versionCode
            val currentVersion = AppUtil.getAppVersionCode(this)
            if (newVersion > currentVersion) {
                if (need == 1) { //更新版本

                    // Uses the same package name as the registered downloadInfo, along with the
                    // new file's URL and size.
                    val info = DownloadInfo()
                    info.fileUrl = apk.downloadUrl
                    info.size = apk.fileSize.toLong()
                    info.packageName = packageName

                    // Kept in a field so the download callbacks can push progress to it and
                    // dismiss it.
                    updateDialog = UpgradeDialog(this, R.style.GeneralDialog)
                    updateDialog!!.setTitle(apk.versionName).setUpdateContent(apk.updateDescription)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                GeneralToastUtil.showToast(this@SettingsActivity, getString(R.string.settings_start_downloading))
                                startDownloading(info)
                                // Called after addTask, even when startDownloading could only show
                                // the service-down toast.
                                updateDialog?.startUpdate()
                            }
                        })
                    updateDialog?.show()
                }
            } else { //没有更新
                showNoUpgradableInfo()
            }
        } else { //没有更新
            showNoUpgradableInfo()
        }
    }

    /**
     * Formats the percentage with two decimals and at least one integer digit, so 0.5 becomes
     * "0.50".
     */
    var df: DecimalFormat = DecimalFormat("#0.00")


    /**
     * Adds the task only when the service is connected; otherwise the user just sees a toast.
     */
    private fun startDownloading(downloadInfo: DownloadInfo) {
        if (downloadService == null) {
            GeneralToastUtil.showToast(this, getString(R.string.settings_service_down))
        } else {
            downloadService!!.addTask(downloadInfo)
        }
    }

    private fun showNoUpgradableInfo() {
        NoUpgradeDialog(this, R.style.GeneralDialog).show()
    }

    /**
     * Skips updates until the total size is positive. For example, 512 of 2048 bytes gives 25.0,
     * shown as "25.00%", and the dialog gets 25, because toInt truncates.
     */
    override fun updateProgress(downloadTask: DownloadTask) {
        if (downloadTask.mTotalSize > 0) {
            val progress: Double = downloadTask.downloadProgress * 1.0 / downloadTask.mTotalSize * 100
            val str: String = df.format(progress)
            tv_detect_update.setText("$str%")
            updateDialog?.updateProgress(progress.toInt())
        }
    }

    /**
     * Shows the finished label on the update button and closes the dialog.
     */
    override fun finishDownload(downloadTask: DownloadTask) {
        tv_detect_update.text = getString(R.string.settings_task_finished)
        updateDialog?.dismiss()
    }

    /**
     * Shows the error label and closes the dialog; no retry is offered here.
     */
    override fun errorDownload(downloadTask: DownloadTask) {
        tv_detect_update.text = getString(R.string.settings_task_error)
        updateDialog?.dismiss()
    }

    /**
     * Balances the bindService call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(mConnection)
    }

    /**
     * Delivered on the main thread; any InstallResultBean sets the install-error label, whatever
     * its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: InstallResultBean) {
        tv_detect_update.text = getString(R.string.settings_task_install_error)
    }


    /**
     * Returns whether the key matched the trigger's sequence; a true result makes onKey consume
     * the key. On a complete sequence the action runs and the stored keys are cleared, so the next
     * sequence starts fresh.
     */
    private fun handlerMultKey(keyCode: Int, event: KeyEvent):Boolean {
        LogUtil.e(TAG,"--------> handlerMultKey")
        var matchStatus: Boolean = false

        // 过滤数字0键以下的键值，如返回键
        if (keyCode < KeyEvent.KEYCODE_0) {
            // Key codes below KEYCODE_0 never feed the sequence.
            return matchStatus
        }

        if (mMultKeyTrigger.allowTrigger()) {
            matchStatus = mMultKeyTrigger.checkKey(keyCode, event.getEventTime())
            if (matchStatus && mMultKeyTrigger.checkMultKey()) {
                mMultKeyTrigger.onTrigger()
                mMultKeyTrigger.clearKeys()
            }
        }
        return matchStatus
    }

    /**
     * Initialized when the activity is constructed, so it is ready before any key event reaches
     * handlerMultKey, even though it is declared later in the class. The action clears MainSpUtil,
     * logs out with SIGN_IN_EXIT, starts LoadingActivity with resetServer set to true, and
     * finishes this screen.
     */
    private val mMultKeyTrigger = IMultKeyTriggerImpl(this, {
        LogUtil.e(TAG, "触发组合键")
        //退出登录
        MainSpUtil.clear()
        UserService.getInstance().logout(SignUpMessage(UserService.SIGN_IN_EXIT, "live_home_mine"))
        val intent = Intent(this@SettingsActivity, LoadingActivity::class.java)
        intent.putExtra("resetServer",true)
        startActivity(intent)
        finish()
    })


}
