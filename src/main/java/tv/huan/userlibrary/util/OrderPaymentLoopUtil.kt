/*
 * Polls an order payment address until it reports a paid order. connect posts the first message,
 * and each message sends one request through HuanApi. An empty answer or an error schedules the
 * next request after pollingInterval. The setters and connect return the shared instance so calls
 * can be chained. The closed flag stops the chain: replies arriving after close are dropped, and
 * connect clears the flag again.
 */
package tv.huan.userlibrary.util

import android.os.Handler
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity

/**
 * Polls the payment address with repeated pollOrderPayment requests on a Handler until the server
 * returns the paid order number or close() is called.
 */
class OrderPaymentLoopUtil {

    private var mCallBack: OrderPaymentLoopUtil.Callback<String>? = null

    private var pollingInterval: Long = 5 * 1000L
    private var pollingUrl: String = ""

    private var closed: Boolean = false

    companion object {

        const val TAG = "OrderPaymentLoopUtil"

        /**
         * The custom getter creates the instance on first access, so get() does not see null.
         */
        private var instance: OrderPaymentLoopUtil? = null
            get() {
                if (field == null) {
                    field = OrderPaymentLoopUtil()
                }
                return field
            }

        fun get(): OrderPaymentLoopUtil {
            return instance!!
        }
    }

    /**
     * The Handler is bound to the Looper of the thread that creates this object, so every polling
     * step starts on that thread.
     */
    private var loopHandler = Handler(Handler.Callback {
        if (!closed) {
            loopPollOrder()
        }
        // Every message is treated as handled; its what value is not checked.
        true
    })

    /**
     * Null or non-positive values keep the previous interval (5000 ms by default).
     */
    fun setPollingInterval(pollingInterval: Long?): OrderPaymentLoopUtil {
        if (pollingInterval != null && pollingInterval > 0) {
            this.pollingInterval = pollingInterval
        }
        return get()
    }

    /**
     * A null or empty URL keeps the previous one.
     */
    fun setPollingUrl(pollingUrl: String?): OrderPaymentLoopUtil {
        if (!StringUtil.isEmpty(pollingUrl)) {
            this.pollingUrl = pollingUrl!!
        }
        return get()
    }

    fun connect(callback: Callback<String>): OrderPaymentLoopUtil {
        mCallBack = callback
        closed = false
        // Drops any message still queued from an earlier connect before starting again.
        loopHandler.removeCallbacksAndMessages(null)

        LogUtil.v(TAG, "connect url : $pollingUrl")
        // With no URL, the callback gets error code 0 and no request is sent.
        if (StringUtil.isEmpty(pollingUrl)) {
            mCallBack?.onError(0, "轮寻地址获取失败！")
            return get()
        }

        // The first poll runs as soon as the Handler's thread takes the message, without waiting
        // one interval.
        loopHandler.sendEmptyMessage(1)
        return get()
    }

    private fun loopPollOrder() {
        LogUtil.v(TAG, "loopPollOrder pollingInterval:$pollingInterval")
        HuanApi.getInstance().pollOrderPayment(pollingUrl, 0, 20, object : HuanApi.Callback<ResponseEntity<Any>> {
            override fun onCompleted(response: ResponseEntity<Any>?) {
                // The data is the number of the order that was paid; until then it is empty and
                // polling goes on.
                val orderNum = response?.data?.toString()
                // A reply that comes after close() is ignored, so onCompleted is not called and no
                // new poll is scheduled.
                if (closed) return
                if (!StringUtil.isEmpty(orderNum)) {
                    // Once an order number arrives nothing more is scheduled, so the loop ends
                    // without close() being called.
                    mCallBack?.onCompleted(orderNum!!)
                } else {
                    loopHandler.sendEmptyMessageDelayed(1, pollingInterval)
                }
            }

            override fun onError(code: Int, message: String?) {
                if (!closed) {
                    // Errors only delay the next try. In this class, the Callback's onError is
                    // reached only from the missing-URL case in connect.
                    loopHandler.sendEmptyMessageDelayed(1, pollingInterval)
                }
            }
        })
    }

    interface Callback<T> {
        fun onCompleted(data: T)
        fun onError(errorCode: Int, message: String)
        fun onClose(orderNum: String)
    }

    fun close() {
        closed = true
        loopHandler.removeCallbacksAndMessages(null)
        // onClose always receives an empty order number from here.
        mCallBack?.onClose("")
    }
}
