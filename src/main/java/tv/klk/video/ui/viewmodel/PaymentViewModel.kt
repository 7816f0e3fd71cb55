/*
 * Loads the VIP products for a piece of content, places one order per list position, and records
 * an authorization result as 1 or 0. placeOrder first records the position, then stops if that
 * position's request is in flight, and re-emits a cached order if one exists; otherwise it marks
 * the position as loading and calls placeOrder or placeVipOrder. Both callbacks go through
 * setOrders, which treats the callback's int as the position, caches any order it receives and
 * clears that position's loading flag. The loading flags and cached orders are shared SparseArrays
 * keyed by position and exposed through LiveData. getOrientationFromAngle is a separate helper
 * that maps an angle to a gradient direction.
 */
package tv.klk.video.ui.viewmodel

import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.core.util.set
import androidx.lifecycle.MutableLiveData
import tv.huan.apilibrary.asset.KlkPayModel
import tv.huan.apilibrary.asset.KlkVip
import tv.huan.apilibrary.asset.KlkVipModel
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.request.coroutines.BaseViewModel
import tv.huan.apilibrary.request.coroutines.Reason
import tv.huan.apilibrary.request.coroutines.payment.PaymentApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

class PaymentViewModel : BaseViewModel() {

    companion object {
        const val TAG = "PaymentViewModel"
    }

    private var paymentApi: PaymentApi = PaymentApi()
    /**
     * Holds the product list from fetchProduct; it is null after an error or when the response has
     * no data.
     */
    var klkVipModel = MutableLiveData<KlkVipModel?>()

    /**
     * Set on every placeOrder call, including calls that return early because the position is
     * still loading.
     */
    var currentPosition = MutableLiveData<Int?>()

    /**
     * Emitted when an order for a position is available, either from the cache or from a
     * successful request.
     */
    var callbackPosition = MutableLiveData<Int?>()
    /**
     * Successful orders keyed by list position; nothing here removes an entry, so a placed order
     * is reused for that position from then on.
     */
    var placedOrders = MutableLiveData<SparseArray<KlkPayModel?>?>()
    /**
     * A position is true while its request is in flight and is reset to false in setOrders,
     * whether the request succeeded or failed.
     */
    var loadingOrders = MutableLiveData<SparseArray<Boolean?>?>()

    /**
     * 1 means authorized and 0 means failed; it is set by sheerMpAuth and by both handleAuth
     * methods.
     */
    var mpAuthResult = MutableLiveData<Int?>()

    fun fetchProduct(contentId: String?) {

        // The product request passes contentId with the fixed arguments 0 and 20.
        HuanApi.getInstance()
            .fetchVipProducts(
                contentId,
                0,
                20,
                object : HuanApi.Callback<ResponseEntity<KlkVipModel>> {
                    override fun onCompleted(response: ResponseEntity<KlkVipModel>?) {
                        klkVipModel.value = response?.data
                    }

                    override fun onError(code: Int, message: String?) {
                        klkVipModel.value = null
                    }
                }
            )

    }

    fun placeOrder(metadataId: String?, klkVip: KlkVip?, position: Int) {
        LogUtil.v(TAG, "placeOrder -> position : $position")
        //发起请求是  更新 当前 item 位置
        currentPosition.value = position
        // A new array is only published to loadingOrders once a request is actually started.
        val loadingArray = if (loadingOrders.value != null) loadingOrders.value!! else SparseArray()
        // SparseArray returns null for a missing key, so the check below treats both null and
        // false as not loading.
        val ifLoading = loadingArray[position]
        if (ifLoading == true) {
            LogUtil.v(TAG, "placeOrder -> $position is loading -> true")
            return
        }
        LogUtil.v(TAG, "placeOrder -> $position is loading -> false")
        // With a null klkVip nothing further happens; only currentPosition has changed.
        klkVip?.let {
            val order = if (placedOrders.value != null) placedOrders.value!! else SparseArray()
            for (index in order.keyIterator()) {
                LogUtil.v(TAG, "placed order : $index")
            }
            val placedOrder = order[position]
            // Reassigning callbackPosition and placedOrders notifies observers again without a
            // network request.
            if (placedOrder != null) {
                LogUtil.v(TAG, "placeOrder -> order already placed!")
                //如果已经下过单  本次不在下单  直接返回  发出 回调 更新布局
                callbackPosition.value = position
                placedOrders.value = order
                return
            }
            // 没有下过单 则下单发起订购
            LogUtil.v(TAG, "placeOrder -> order not placed!")
            //标记当前订单 发起请求
            loadingArray[position] = true
            // The position is marked before the request so that a repeat call returns at the
            // loading check.
            loadingOrders.value = loadingArray
            //请求
            if (it.vipType == 0) {
                HuanApi.getInstance()
                    .placeOrder(
                        metadataId,
                        position,
                        0,
                        20,
                        object : HuanApi.CallbackWithInt<ResponseEntity<KlkPayModel>> {
                            override fun onCompleted(
                                response: ResponseEntity<KlkPayModel>?,
                                type: Int
                            ) {
                                setOrders(response?.data, type)
                            }

                            override fun onError(code: Int, message: String?, type: Int) {
                                // On error no order is cached, so the next call for this position
                                // requests again.
                                setOrders(null, type)
                            }
                        }
                    )
            } else {
                HuanApi.getInstance()
                    .placeVipOrder(
                        it.vipType.toString(),
                        position,
                        0,
                        20,
                        object : HuanApi.CallbackWithInt<ResponseEntity<KlkPayModel>> {
                            override fun onCompleted(
                                response: ResponseEntity<KlkPayModel>?,
                                type: Int
                            ) {
                                setOrders(response?.data, type)
                            }

                            override fun onError(code: Int, message: String?, type: Int) {
                                setOrders(null, type)
                            }
                        }
                    )
            }
        }
    }

    /**
     * The position parameter is whatever int the callback returned; callbackPosition is emitted
     * before the order is stored into placedOrders.
     */
    private fun setOrders(order: KlkPayModel?, position: Int) {
        //如果成功获取到订单  刷新 placedOrders  位置 和 数据
        if (order != null) {
            LogUtil.v(TAG, "$position order is not null!")
            //更新回调广播
            callbackPosition.value = position
            val success = if (placedOrders.value != null) placedOrders.value!!
            else SparseArray<KlkPayModel?>()
            // put changes the array that LiveData already holds; assigning the value again is what
            // notifies observers.
            success.put(position, order)
            placedOrders.value = success
        } else {
            LogUtil.v(TAG, "$position order is null!")
        }
        //请求结束
        val failure = if (loadingOrders.value != null) loadingOrders.value!!
        else SparseArray<Boolean?>()
        // The flag is cleared in both branches, so a failed position can be retried.
        failure[position] = false
        loadingOrders.value = failure
    }

    // Snaps the angle down to a multiple of 45 degrees and maps it to a gradient orientation
    fun getOrientationFromAngle(angle: Int): GradientDrawable.Orientation {
        var _angle = angle
        // Negative angles clamp to 0 rather than wrapping, and 360 or more also becomes 0; for
        // example -30 gives LEFT_RIGHT.
        if (_angle < 0) _angle = 0
        if (_angle >= 360) _angle = 0
        // Integer division truncates, so 100 becomes 90 (BOTTOM_TOP) and 359 becomes 315 (TL_BR).
        if (_angle % 45 != 0) _angle = (_angle / 45) * 45
        // After snapping, the angle is always a multiple of 45 from 0 to 315, so the when branches
        // cover every case.
        var orientation = GradientDrawable.Orientation.LEFT_RIGHT
        when (_angle) {
            0 -> orientation = GradientDrawable.Orientation.LEFT_RIGHT
            45 -> orientation = GradientDrawable.Orientation.BL_TR
            90 -> orientation = GradientDrawable.Orientation.BOTTOM_TOP
            135 -> orientation = GradientDrawable.Orientation.BR_TL
            180 -> orientation = GradientDrawable.Orientation.RIGHT_LEFT
            225 -> orientation = GradientDrawable.Orientation.TR_BL
            270 -> orientation = GradientDrawable.Orientation.TOP_BOTTOM
            315 -> orientation = GradientDrawable.Orientation.TL_BR
        }
        return orientation
    }

    fun sheerMpAuth(metadataId: String) {
        LogUtil.v(TAG, "metadataId : $metadataId")
        // Any completed response counts as authorized, whatever its content; only onError sets 0.
        HuanApi.getInstance()
            .sheerMpAuth(
                metadataId,
                0,
                20,
                object : HuanApi.Callback<ResponseEntity<Any>> {
                    override fun onCompleted(response: ResponseEntity<Any>?) {
                        mpAuthResult.value = 1
                    }

                    override fun onError(code: Int, message: String?) {
                        mpAuthResult.value = 0
                    }
                }
            )
    }

    /**
     * The data argument is ignored; only the result flag is set.
     */
    fun handleAuthSuccess(data: Any?) {
        mpAuthResult.value = 1
    }

    /**
     * The reason is ignored; any failure is reported as 0.
     */
    fun handleAuthFailure(reason: Reason) {
        mpAuthResult.value = 0
    }
}
