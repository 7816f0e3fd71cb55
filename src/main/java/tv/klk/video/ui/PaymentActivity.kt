/*
 * Shows a membership purchase screen: it loads a product model for the given content id, paints
 * the page from it and lists the products in a focusable list. A signed-out user sees a sign-in QR
 * code whose socket poll, once it returns a user token, switches the page to payment. A signed-in
 * user gets an order placed for the focused row and sees that order's payment QR. A payment poll
 * then reports paid order numbers, and the activity closes only when the number matches an order
 * placed here. handleIntent must supply contentId and from before initView calls fetchProduct, and
 * onDestroy closes both shared pollers.
 */
package tv.klk.video.ui

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.valueIterator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.owen.tvrecyclerview.widget.TvRecyclerView

import java.text.MessageFormat

import kotlinx.android.synthetic.main.activity_payment.*

import org.greenrobot.eventbus.EventBus

import tv.huan.apilibrary.asset.KlkVipModel
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.LoginConfig
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.OrderPaymentLoopUtil
import tv.huan.userlibrary.util.StringUtil
import tv.huan.userlibrary.util.WebSocketUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.PaymentOrdersAdapter
import tv.klk.video.ui.itemdecoration.HafTabsItemDecoration
import tv.klk.video.ui.viewmodel.PaymentViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.MathUtil
import tv.klk.video.util.SpannableUtil
import tv.klk.video.util.ViewAnimateUtil

@Route(path = "/activity/payment_activity")
class PaymentActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {
    companion object {
        const val TAG = "PaymentActivity"
        const val PAYMENT_REQUEST_CODE = 1000
        /**
         * Set as the activity result when the page closes after payment, content authorisation or
         * sign-in, but only when the caller is the detail screen that isFromMpDetail checks for.
         */
        const val PAYMENT_RESULT_CODE = 1001
    }

    private var paymentViewModel: PaymentViewModel? = null
    private var paymentOrdersAdapter: PaymentOrdersAdapter? = null
    /**
     * True while a list row holds the selection. dispatchKeyEvent relies on it so that DOWN on the
     * last row is redirected only when focus is really in the list.
     */
    private var focusInRv: Boolean = false
    /**
     * Index of the selected product row. It selects the price, the order to place and the QR code
     * to show, and starts at 0 to match the first-row selection made by setPage.
     */
    private var focusedPosition: Int = 0
    private var contentId: String? = null
    /**
     * Only compared by isFromMpDetail, so a missing extra simply means "not from the detail
     * screen".
     */
    private var from: String? = ""
    /**
     * Set only when the QR sign-in succeeds on this page. On BACK it decides whether a caller that
     * arrived from the detail screen gets the result code.
     */
    private var signInInThisPage = false
    private var klkVipModel: KlkVipModel? = null
    private var scanAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int = R.layout.activity_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        tv_agreement.setOnClickListener(this)
        tv_agreement.onFocusChangeListener = this
        tv_faq.setOnClickListener(this)
        tv_faq.onFocusChangeListener = this
        tv_redemption.setOnClickListener(this)
        tv_redemption.onFocusChangeListener = this

        // Posted so the animator is built after the view is attached. The travel distance is the
        // QR area height minus the scan bar height, so the bar's bottom edge stops at the bottom
        // of the QR area.
        ll_qrcode.post {
            scanAnimator = ViewAnimateUtil.paymentScanTranslation(
                iv_qrcode_scan,
                DimenUtil.dp2Px(this@PaymentActivity, R.dimen.payment_qrcode_height) - DimenUtil.dp2Px(this@PaymentActivity, R.dimen.payment_qrcode_scan_height),
                DimenUtil.dp2Px(this, R.dimen.payment_qrcode_scan_height)
            )
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_orders.layoutManager = layoutManager
        rv_orders.addItemDecoration(HafTabsItemDecoration(DimenUtil.dp2Px(this, R.dimen.payment_rv_item_spacing)))
        paymentOrdersAdapter = PaymentOrdersAdapter()
        rv_orders.adapter = paymentOrdersAdapter
        // Row listeners are attached before any data arrives, so the first selection made in
        // setPage already reaches onItemSelected.
        initListener()

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        // Every new product model repaints the page. A signed-out user gets the sign-in QR right
        // away. A signed-in user only starts the payment poll here, because the payment QR is
        // requested by refreshQrcode when a row becomes selected.
        paymentViewModel?.klkVipModel?.observe(this, Observer { result ->
            run {
                LogUtil.v(TAG, "klkVipModel changed!")
                result?.let {
                    klkVipModel = result
                    paymentOrdersAdapter?.upLoaderName = result.upLoaderName
                    setPage()
                    if (!UserService.getInstance().isSignedUp()) {
                        refreshQrcode()
                    } else {
                        startPaymentPolling()
                    }

                }
            }
        })

        paymentViewModel?.placedOrders?.observe(this, Observer { result ->
            run {
                // placedOrders is indexed by row position. The image is shown only when the view
                // model's callbackPosition equals the focused row, so a late order reply for a row
                // the user has already left does not replace the QR of the current row.
                val callbackPosition = paymentViewModel?.callbackPosition?.value
                LogUtil.v(TAG, "placedOrders changed -> focusedPosition : $focusedPosition | callbackPosition : $callbackPosition")
                result?.let {
                    if (focusedPosition == callbackPosition) {
                        it.get(focusedPosition)?.let { order ->
                            LogUtil.v(TAG, "placedOrders  is not null!")
                            hideQrcodeLoading()
                            GlideUtil.loadImage(applicationContext, order.payQRCodeUrl, iv_qrcode)
                        }
                    }
                }
            }
        })

        paymentViewModel?.mpAuthResult?.observe(this, Observer { result ->
            run {
                LogUtil.v(TAG, "mpAuthResult changed : $result")
                result?.let {
                    // A result of 1 means access was granted after sign-in, so the page closes,
                    // telling a detail-screen caller through the result code. Any other value
                    // leaves the page open.
                    if (it == 1) {
                        if (isFromMpDetail()) setResult(PAYMENT_RESULT_CODE)
                        finish()
                    }
                }
            }
        })

        // Kicks off the whole flow. contentId was already read by handleIntent, and all three
        // observers are registered first, so none of the results is missed.
        paymentViewModel?.fetchProduct(contentId)
    }

    private fun initListener() {
        rv_orders.setOnItemListener(object : TvRecyclerView.OnItemListener {
            // Applies the focused style to the newly selected row. For a signed-in user it also
            // places an order for that row and shows its QR; a signed-out user keeps the sign-in
            // QR whatever row is selected.
            override fun onItemSelected(parent: TvRecyclerView?, view: View?, position: Int) {
                focusInRv = true
                focusedPosition = position
                LogUtil.v(TAG, "position : $position | size : ${klkVipModel?.klkVips?.size ?: 0}")
                view?.findViewById<TextView>(R.id.tv_price)?.setTextColor(resources.getColor(R.color.color_5E4322))
                view?.findViewById<TextView>(R.id.tv_old_price)?.setTextColor(resources.getColor(R.color.color_957754))
                view?.findViewById<TextView>(R.id.tv_promotion)?.setTextColor(resources.getColor(R.color.color_6E502B))
                view?.findViewById<TextView>(R.id.tv_discount)?.setTextColor(resources.getColor(R.color.color_6E502B))
                view?.findViewById<ConstraintLayout>(R.id.cl_left)?.setBackgroundResource(R.drawable.payment_product_item_left_bg_focused)
                view?.findViewById<ConstraintLayout>(R.id.cl_right)?.setBackgroundResource(R.drawable.payment_product_item_right_bg_focused)
                if (UserService.getInstance().isSignedUp()) {
                    refreshQrcode()
                }

            }

            override fun onItemClick(parent: TvRecyclerView?, view: View?, position: Int) {
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, view: View?, position: Int) {
            }

            // Restores the default colours and backgrounds on the row losing selection and clears
            // focusInRv.
            override fun onItemPreSelected(parent: TvRecyclerView?, view: View?, position: Int) {
                focusInRv = false

                view?.findViewById<TextView>(R.id.tv_price)?.setTextColor(resources.getColor(R.color.color_FCCE97))
                view?.findViewById<TextView>(R.id.tv_old_price)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.tv_promotion)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.tv_discount)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<ConstraintLayout>(R.id.cl_left)?.setBackgroundColor(resources.getColor(R.color.white_30))
                view?.findViewById<ConstraintLayout>(R.id.cl_right)?.setBackgroundResource(R.drawable.payment_product_item_right_bg_default)
            }

        })
    }

    override fun onClick(v: View?) {
        // Each link opens the in-app web page activity with a fixed page address.
        when (v?.id) {
            R.id.tv_agreement -> {
                ARouter.getInstance().apply {
                    build("/activity/webview_activity").withString("url", "https://content.example/vip/agreement.html").navigation()
                }
            }

            R.id.tv_faq -> {
                ARouter.getInstance().apply {
                    build("/activity/webview_activity").withString("url", "https://content.example/vip/help.html").navigation()
                }
            }

            R.id.tv_redemption -> {
                ARouter.getInstance().apply {
                    build("/activity/webview_activity").withString("url", "https://content.example/convert/index.html").navigation()
                }
            }
        }
    }

    /**
     * Focused links take the dark text colour, and unfocused links go back to white.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.tv_agreement -> {
                    tv_agreement.setTextColor(resources.getColor(R.color.color_5E4322))
                }

                R.id.tv_faq -> {
                    tv_faq.setTextColor(resources.getColor(R.color.color_5E4322))
                }

                R.id.tv_redemption -> {
                    tv_redemption.setTextColor(resources.getColor(R.color.color_5E4322))
                }
            }
        } else {
            when (v?.id) {
                R.id.tv_agreement -> {
                    tv_agreement.setTextColor(resources.getColor(R.color.white))
                }

                R.id.tv_faq -> {
                    tv_faq.setTextColor(resources.getColor(R.color.white))
                }

                R.id.tv_redemption -> {
                    tv_redemption.setTextColor(resources.getColor(R.color.white))
                }
            }
        }
    }

    /**
     * The background is a gradient when both colours are set, with its orientation derived from
     * bgAngle by the view model. It is a solid colour when only color1 is set, and the layout
     * default otherwise.
     */
    private fun setPage() {
        klkVipModel?.let {
            if (!StringUtil.isEmpty(it.color1) && !StringUtil.isEmpty(it.color2)) {
                val gradientDrawable = GradientDrawable(paymentViewModel?.getOrientationFromAngle(it.bgAngle), intArrayOf(Color.parseColor(it.color1), Color.parseColor(it.color2)))
                cl_outer.background = gradientDrawable
            } else if (!StringUtil.isEmpty(it.color1)) {
                cl_outer.setBackgroundColor(Color.parseColor(it.color1))
            }

            it.klkVips?.let { klkVips ->
                if (!klkVips.isNullOrEmpty()) {
                    // The first-row selection is posted so that it runs after refreshData has
                    // handed the new list to the adapter.
                    rv_orders.post {
                        rv_orders.setSelection(0)
                    }
                    paymentOrdersAdapter?.refreshData(klkVips)
                }
            }

            // Each promo banner is sized to the full window width, with a height that DimenUtil
            // computes from the loaded drawable and that width. A null drawable leaves the banner
            // unchanged.
            GlideUtil.onlyLoadImage(applicationContext, it.bgPicTop, object : GlideUtil.MyTarget {
                override fun onResourceReady(drawable: Drawable?) {
                    drawable?.let {
                        val windowWidth = DimenUtil.getWindowWidth(this@PaymentActivity)
                        val displayHeight = DimenUtil.getDisplayHeight(it, windowWidth)
                        iv_top_promo.layoutParams.apply {
                            width = windowWidth
                            height = displayHeight
                        }
                        iv_top_promo.setImageDrawable(it)
                    }
                }
            })
            GlideUtil.onlyLoadImage(applicationContext, it.bgPicBottom, object : GlideUtil.MyTarget {
                override fun onResourceReady(drawable: Drawable?) {
                    drawable?.let {
                        val windowWidth = DimenUtil.getWindowWidth(this@PaymentActivity)
                        val displayHeight = DimenUtil.getDisplayHeight(it, windowWidth)
                        iv_bottom_promo.layoutParams.apply {
                            width = windowWidth
                            height = displayHeight
                        }
                        iv_bottom_promo.setImageDrawable(it)
                    }
                }
            })
        }
    }

    override fun handleIntent() {
        contentId = intent.getStringExtra("contentId")
        from = intent.getStringExtra("from")
        LogUtil.v(TAG, "contentId : $contentId | from : $from")
    }

    /**
     * Clears the old QR image and shows the loader before branching. Signed out, it shows the
     * sign-in panel and fetches a login QR. Signed in with a non-empty product list, it shows the
     * payment panel and asks the view model to place an order, and the placedOrders observer later
     * fills in the image.
     */
    private fun refreshQrcode() {
        iv_qrcode.setImageResource(R.color.transparent)
        showQrcodeLoading()
        if (!UserService.getInstance().isSignedUp()) {
            // 扫码登录
            ll_unsigned.visibility = View.VISIBLE
            ll_signed.visibility = View.GONE
            ll_payment_channels.visibility = View.GONE
            fetchQrcode()

        } else {
            klkVipModel?.klkVips?.let { klkVips ->
                if (!klkVips.isNullOrEmpty()) {
                    ll_payment_channels.visibility = View.VISIBLE
                    klkVipModel?.let { model ->
                        // 正常支付
                        val price = if (model.klkVips?.get(focusedPosition) == null) 0 else model.klkVips?.get(focusedPosition)?.price
                        val priceDisplayValue = MathUtil.roundTo2DecimalPlacesRMB(price ?: 0)
                        val span = MessageFormat.format(getString(R.string.payment_qrcode_tips), priceDisplayValue)
                        // The highlight starts at offset 13 of the formatted tips and covers
                        // exactly the price string. For example, a five-character price gives the
                        // range 13 to 18.
                        val tips = SpannableUtil.paymentQrcodeTips(span, 13, 13 + priceDisplayValue.length, "#E50000", 1.3f)
                        ll_unsigned.visibility = View.GONE
                        ll_signed.visibility = View.VISIBLE
                        tv_qrcode_tips_signed.setText(tips)
                        val fetchSize = model.klkVips?.size ?: 0
                        // The order is placed only when focusedPosition is a valid index into the
                        // product list.
                        if (fetchSize > focusedPosition) {
                            paymentViewModel?.placeOrder(contentId, model.klkVips?.get(focusedPosition), focusedPosition)
                        }
                    }
                }
            }

        }
    }

    private fun fetchQrcode() {
        // On success the loader is hidden and the login QR is shown. Then a socket poll is opened
        // at the configured interval and address. On failure only a toast appears and no poll
        // starts.
        HuanApi.getInstance().fetchSignInMiscellany("payment_activity", 0, 20, object : HuanApi.Callback<ResponseEntity<LoginConfig>> {
            override fun onCompleted(data: ResponseEntity<LoginConfig>?) {
                hideQrcodeLoading()
                data?.data?.let { config ->
                    GlideUtil.loadImage(applicationContext, config.qrcodeImage, iv_qrcode)
                    WebSocketUtil.get().setLoopInterval(config.interval).setLoopUrl(config.pollingAddress).connect(object : WebSocketUtil.Callback<User> {
                        override fun onCompleted(data: User) {
                            // An empty token counts as a failed sign-in. On success the order of
                            // steps matters: the user is stored first so that isSignedUp is true,
                            // then the payment poll starts, and then refreshQrcode switches the
                            // page to the signed-in branch and places an order. Finally
                            // authorisation is requested for the content.
                            if (!StringUtil.isEmpty(data.userToken)) {
                                UserService.getInstance().modifyUser(data)
                                GeneralToastUtil.showToast(this@PaymentActivity, "登录成功,请再次扫码进行支付", 10 * 1000L)
                                // 扫码登陆成功时更改
                                signInInThisPage = true
                                EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_SUCCESS, "payment_activity"))
                                startPaymentPolling()
                                refreshQrcode()
                                if (!StringUtil.isEmpty(contentId)) {
                                    paymentViewModel?.sheerMpAuth(contentId ?: "")
                                }
                            } else {
                                GeneralToastUtil.showToast(this@PaymentActivity, "userToken获取失败!")
                                EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_FAILURE, "payment_activity", "userToken获取失败!"))
                            }
                        }

                        override fun onError(errCode: Int, message: String) {
                            GeneralToastUtil.showToast(this@PaymentActivity, "登录信息获取失败,请重试!")
                            EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_FAILURE, "payment_activity", "登录信息获取失败,请重试!"))
                        }

                        override fun onClose(from: String) {

                        }
                    })
                }
            }

            override fun onError(code: Int, message: String?) {
                hideQrcodeLoading()
                GeneralToastUtil.showToast(this@PaymentActivity, message ?: "登录二维码获取失败")
            }
        })
    }

    /**
     * Uses the interval and address from the current product model. When a paid order number
     * arrives it always shows a toast and refreshes VIP status, but the page closes only if that
     * number belongs to an order placed on this page.
     */
    private fun startPaymentPolling() {
        OrderPaymentLoopUtil.get().setPollingInterval(klkVipModel?.interval)
            .setPollingUrl(klkVipModel?.pollingAddress).connect(
                object : OrderPaymentLoopUtil.Callback<String> {
                    override fun onCompleted(data: String) {
                        LogUtil.v(TAG, "订单号 : $data")
                        GeneralToastUtil.showToast(this@PaymentActivity, getString(R.string.payment_succeeded))
                        if (isOrderInCurrentPage(data)) {
                            if (isFromMpDetail()) setResult(PAYMENT_RESULT_CODE)
                            finish()
                        }
                        UserService.getInstance().fetchVipStatus()
                    }

                    override fun onError(errorCode: Int, message: String) {

                    }

                    override fun onClose(orderNum: String) {

                    }
                }
            )
    }

    private fun showQrcodeLoading() {
        skv_qrcode.visibility = View.VISIBLE
    }

    private fun hideQrcodeLoading() {
        skv_qrcode.visibility = View.GONE
    }

    /**
     * True only when the caller passed exactly that activity name as "from".
     */
    private fun isFromMpDetail() = !StringUtil.isEmpty(from) && from == "NormalMpDetailActivity"

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // DOWN on the last product moves focus to the agreement link instead of leaving it
                // to the list. With three products, for example, this fires when focusedPosition
                // is 2. A missing list gives -1, which never matches.
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (focusInRv && focusedPosition == (klkVipModel?.klkVips?.size ?: 0) - 1) {
                        LogUtil.v(TAG, "来了来了来了")
                        tv_agreement.requestFocus()
                        return true
                    }
                } else if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isFromMpDetail() && signInInThisPage) {
                        setResult(PAYMENT_RESULT_CODE)
                        finish()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * @論述:会存在多个订单，此时针对不同的订单做出判断
     */
    private fun isOrderInCurrentPage(orderNum: String?): Boolean {
        if (!StringUtil.isEmpty(orderNum)) {
            paymentViewModel?.placedOrders?.value?.let {
                if (it.size() > 0) {
                    for (klkPayModel in it.valueIterator()) {
                        LogUtil.v(TAG, "isOrderInCurrentPage -> orderNum : $orderNum")
                        LogUtil.v(TAG, "isOrderInCurrentPage -> order.orderNum : ${klkPayModel?.orderNum}")
                        if (orderNum == klkPayModel?.orderNum) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.v(TAG, "onDestroy")
        // Both pollers are shared through get(), so they are closed here to stop their callbacks
        // from reaching a destroyed activity.
        WebSocketUtil.get().close()
        OrderPaymentLoopUtil.get().close()
        scanAnimator?.cancel()
        iv_qrcode_scan?.clearAnimation()
    }
}
