/*
 * Runs the launch splash screen. On creation it asks the view model for the ad switch state,
 * starts a VIP status fetch, shows the version and sends an open broadcast. On the first resume it
 * either shows a server chooser (when started with resetServer true) or proceeds: it posts a
 * three-second timeout to mSplashHandler and starts the ad view. Ad callbacks, the key listener
 * and the timeout all end in goHome, which opens the home screen and finishes. backToHome and
 * initDone steer onResume so that init runs once and a return from an ad target goes straight
 * home.
 */
package tv.klk.video.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.ad.bean.Constants
import tv.huan.adsdk.config.BasicConfig
import tv.huan.apilibrary.BaseConstant
import tv.huan.apilibrary.report.RetrofitReport
import tv.huan.apilibrary.request.RetrofitUtil
import tv.huan.apilibrary.request.coroutines.user.DataRetrofitClient
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.plugin.PluginManager
import tv.huan.plugin.utils.VersionUtil
import tv.huan.port_library.ReportTask
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.databinding.ActivityLoadingBinding
import tv.klk.video.entity.RefreshBean
import tv.klk.video.logupload.UploadUtil
import tv.klk.video.ui.dialog.ServerChooseDialogUtil
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.ui.viewmodel.AdViewModel
import tv.klk.video.util.ARouterUtil
import tv.klk.video.util.AppUtil
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.OpenUtil

class LoadingActivity : BaseActivity(), View.OnClickListener, GeneralAdView.AdListener, View.OnKeyListener {


    companion object {
        const val TAG = "LoadingActivity"
        /**
         * Delay in milliseconds before the timeout fires goHome. onAdLoaded, onNoAd or a
         * RefreshBean event removes the message before then.
         */
        const val FETCHING_SPLASH_TIME_OUT = 3000L
        const val WHAT_COUNT_DOWN = 0x01

        const val INPUT_URL_KEY = "input_url"
    }

    private var mBinding: ActivityLoadingBinding? = null


    private lateinit var viewModel: AdViewModel

    /**
     * Set once an ad has been clicked and its target opened. When the user comes back, onResume
     * sees it and leaves for home instead of showing the ad again.
     */
    private var backToHome = false

    /**
     * Keeps init to the first onResume, so the server chooser or ad start does not repeat each
     * time the activity returns to the foreground.
     */
    private var initDone = false

    /**
     * Created lazily on first use, which is always from a main-thread lifecycle callback, so its
     * messages run on the main thread.
     */
    private val mSplashHandler: Handler by lazy {
        Handler(Handler.Callback { msg ->
            if (msg.what == WHAT_COUNT_DOWN) {
                goHome()
            }
            return@Callback false
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this@LoadingActivity, R.layout.activity_loading)
        viewModel = ViewModelProviders.of(this@LoadingActivity).get(AdViewModel::class.java)
        DeviceUtil.showDensity(this)

        checkAdvert()

        // 检查VIP身份
        UserService.getInstance().fetchVipStatus()

        createView()

        // Sent on every onCreate, including when the activity is recreated.
        sendBroadcast(Intent("tv.klk.video.OPEN_ACTION"))

    }






    private fun checkAdvert() {
        viewModel.getSwitchState()
    }







    /* ********************************************************************************
    *
    * 界面
    * ********************************************************************************/


    private fun createView() {
        findViewById<TextView>(R.id.tv_version).text =
            "v" + AppUtil.getAppVersionName(this@LoadingActivity)
    }


    private fun init() {
        // Only an explicit true extra opens the chooser. A missing or false extra goes straight to
        // proceed.
        if (intent.hasExtra("resetServer") && intent.getBooleanExtra("resetServer", false)) {
            chooseServer()
        } else {
            proceed()
        }
    }


    /**
     * 自定义服务器
     */
    private fun chooseServer() {
        ServerChooseDialogUtil.showDialog(this,object :ServerChooseDialogUtil.CallBack{
            override fun onChosen(position: Int) {
                // Position 7 shows the manual address input, positions 0 to 2 continue loading and
                // also load a plugin, and any other position skips the ad and goes home.
                when{
                    position == 7 ->{
                        setInput()
                    }
                    position in 0..2 ->{
                        proceed()
                        initPlugin(position)
                    }
                    else ->{
                        goHome()
                    }
                }
            }
        })

    }

    private fun setInput() {
        // Prefills the last saved address. It is empty on first use.
        val inputUrl = MainSpUtil.getString(INPUT_URL_KEY, "")
        mBinding?.run {
            llServer.visibility = View.VISIBLE
            etInput.setText(inputUrl)
            etInput.requestFocus()
            btnServer.setOnClickListener(this@LoadingActivity)
            btnShutdown.setOnClickListener(this@LoadingActivity)
        }
    }


    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        mSplashHandler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, FETCHING_SPLASH_TIME_OUT)
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        // Removing only when a message is pending makes repeated calls, from onNoAd and then
        // onDestroy for example, harmless.
        if (mSplashHandler.hasMessages(WHAT_COUNT_DOWN)) {
            mSplashHandler.removeMessages(WHAT_COUNT_DOWN)
        }
    }

    /**
     * 开始加载流程
     */
    private fun proceed() {
        // The countdown starts before the ad request, so the screen still leaves after 3000 ms if
        // the ad view never calls back.
        startCountDown()
        fetchAd()
    }




    private fun fetchAd() {
        // The listener is attached before start so that early load or no-ad callbacks reach this
        // activity.
        mBinding?.generalAdView?.adListener = this
        mBinding?.generalAdView?.start(1)
        mBinding?.generalAdView?.setOnKeyListener(this)
        mBinding?.generalAdView?.requestFocus()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        // Only ACTION_DOWN is handled, so one press is not acted on twice; the matching up event
        // falls through to false.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (v?.id == R.id.adGallery) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // The click callback gets the ad item, which may be null. A non-empty action
                    // string wins; otherwise type and id open the content. backToHome is set even
                    // when the item is null.
                    mBinding?.generalAdView?.performAdvertClick {
                        it?.run {
                            if (!StringUtil.isEmpty(action)) {
                                OpenUtil.openAction(this@LoadingActivity, action)
                            } else {
                                OpenUtil.openType(this@LoadingActivity, contentType, contentId.toString())
                            }
                        }
                        backToHome = true
                    }
                    return true
                } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    onNoAd()
                    return true
                }
            }
        }
        return false
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_server -> {
                // NVL turns a null text into "". Emptiness is tested on the trimmed value, so "  "
                // is rejected, but the saved value and the URL use the text as typed.
                val trim = ConvertUtil.NVL(mBinding?.etInput?.text, "")
                if (!StringUtil.isEmpty(trim.trim())) {
                    MainSpUtil.putString(INPUT_URL_KEY, trim)
                    val url = "http://$trim"
                    // Every client and host field gets the same base so that all later requests
                    // use the chosen server. This must happen before proceed so the ad fetch uses
                    // it too.
                    RetrofitUtil.RETROFIT_URL = url
                    RetrofitUtil.resetUrl(url)
                    DataRetrofitClient.resetUrl(url)
                    RetrofitReport.resetUrl(url)
                    BaseConstant.CHOSEN_BASE_API_URL = url
                    UploadUtil.uploadUrl = url
                    Constants.HOST = url
                    BasicConfig.HOST = url
                    ReportTask.HOST = url
                    proceed()
                } else {
                    NormalToastUtil.showToast(this@LoadingActivity, "服务器地址错误")
                }
            }
            R.id.btn_shutdown -> {
                finish()
            }
        }
    }


    /* ********************************************************************************
     *
     * 广告视频播控
     * ********************************************************************************/


    override fun onAdLoaded() {
        // Once an ad has loaded the timeout is dropped, so the ad is not cut off. Leaving then
        // depends on onComplete, onNoAd or the back key.
        cancelCountDown()
    }

    override fun onNoAd() {
        cancelCountDown()
        goHome()
    }

    /**
     * No cancel is needed here: goHome finishes the activity, and onDestroy removes any pending
     * timeout.
     */
    override fun onComplete() {
        goHome()
    }

    override fun onResume() {
        super.onResume()
        // The user is returning from an ad target, so the splash is skipped entirely.
        if (backToHome) {
            cancelCountDown()
            goHome()
        } else if (!initDone) {
            initDone = true
            init()
        }
    }


    override fun onPause() {
        super.onPause()
        LogUtil.v(TAG, "onPause")
        // Passes lifecycle changes on to the ad view so its playback follows the activity.
        mBinding?.generalAdView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        LogUtil.v(TAG, "onStop")
        mBinding?.generalAdView?.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending message keeps a destroyed activity from calling goHome again.
        cancelCountDown()
        mBinding?.generalAdView?.onDestroy()
    }



    /* ********************************************************************************
     *
     * 路由跳转
     * ********************************************************************************/


    /**
     * 跳转到应用主页
     */
    private fun goHome() {
        // Called from several paths; each call starts home and closes this screen.
        ARouterUtil.goHome(this@LoadingActivity)
        finish()
    }



    /* ********************************************************************************
     *
     * EventBus
     * ********************************************************************************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshBean: RefreshBean) {
        cancelCountDown()
    }



    /* ********************************************************************************
     *
     * 调试接口
     * ********************************************************************************/


    private fun initPlugin(position: Int) {
        try {
            val pluginManager =PluginManager(applicationContext, "klk", "klk-spirit")
            pluginManager.setOnCompletionListener(object : PluginManager.OnCompletionListener {
                override fun onComplete() {
                    LogUtil.i(TAG, "------------->>> 插件加载完毕")
                }
            })
            VersionUtil.clear(this@LoadingActivity)
            // Position 0 loads the test config; positions 1 and 2 load the other config.
            if(position ==0){
                pluginManager.loadPlugin("http://plugin-test.example:8080/appstore/resources/appstoreplugin/TCL_KLK_Test/configtest.xml")
            }else {
                pluginManager.loadPlugin("http://plugin-cdn.example/appstore/resources/appstoreplugin/klkconfig.xml")
            }
        } catch (e: Exception) {
            LogUtil.i(TAG, e.localizedMessage)
        } catch (e: Throwable) {
            LogUtil.i(TAG, e.localizedMessage)
        }
    }
}
