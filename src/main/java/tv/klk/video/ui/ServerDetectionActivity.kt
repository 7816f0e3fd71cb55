/*
 * Checks whether a fixed list of server addresses can be reached and shows one status row per
 * server. Tapping the operate button resets the results and calls detect(0, 0). Each detect step
 * first posts a "processing" update to the UI, then sends a GET on a new thread, and its finally
 * block starts the next step, so only one request runs at a time. Worker threads report only
 * through the three handlers, which update the rows and re-enable the button after the last
 * address. The seven-slot arrays are indexed in parallel by server position, and errors[x] holds
 * the text the error popup shows.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import tv.klk.video.R
import tv.klk.video.ui.popup.ServersDetectionErrorPopUp

/**
 * Registered with ARouter under this path so it can be opened by path string rather than by class.
 */
@Route(path = "/activity/server_detection_activity")
class ServerDetectionActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val TAG = "ServerDetectionActivity"
        /**
         * Applied separately as connect timeout and read timeout in milliseconds, so one silent
         * address can hold up the whole chain for tens of seconds.
         */
        const val HTTP_TIME_OUT = 25000
        /**
         * Values stored in status and sent as Message.what; 0 in status means the server has not
         * reported yet.
         */
        const val STATUS_ERROR = 1
        const val STATUS_CONNECTED = 2
    }

    private var serversDetectionErrorPopUp : ServersDetectionErrorPopUp? = null

    private var serverNames : Array<String>? = null
    /**
     * One result slot per server, cleared to 0 at the start of every run.
     */
    private var status = intArrayOf(0, 0, 0, 0, 0, 0, 0)
    /**
     * Each server owns an inner array of addresses and its row is settled after the last of them;
     * every group here has one address, so that last index is 0.
     */
    private var serversAddresses : Array<Array<String>> = arrayOf(
        arrayOf("https://qapi.example"),
        arrayOf("http://cdn.example/channel.txt"),
        arrayOf("https://payment.example/pay/timeout"),
        arrayOf("http://ipservice.example/ipservice/jsonService.do"),
        arrayOf("http://www.qq.com/"),
        arrayOf("https://www.baidu.com/"),
        arrayOf("https://www.taobao.com/"))
    /**
     * Error text collected per server during a run; it is cleared to "" when a run starts and
     * added to by setErrorMessage.
     */
    private var errors = arrayOfNulls<String>(7)
    private var tvStatuses = arrayOfNulls<TextView>(7)
    private var tvServerNames = arrayOfNulls<TextView>(7)
    private var tvShowErrors = arrayOfNulls<TextView>(7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        serversDetectionErrorPopUp = ServersDetectionErrorPopUp(this)
        findViewById<TextView>(R.id.tv_operate).setOnClickListener(this)
        // Posting delays the focus request until after the current UI pass, when the view
        // hierarchy is in place.
        findViewById<LinearLayout>(R.id.ll_main).post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_operate).requestFocus()
            }
        })

        tvServerNames[0] = findViewById<TextView>(R.id.tv_server_name_1)
        tvServerNames[1] = findViewById<TextView>(R.id.tv_server_name_2)
        tvServerNames[2] = findViewById<TextView>(R.id.tv_server_name_3)
        tvServerNames[3] = findViewById<TextView>(R.id.tv_server_name_4)
        tvServerNames[4] = findViewById<TextView>(R.id.tv_server_name_5)
        tvServerNames[5] = findViewById<TextView>(R.id.tv_server_name_6)
        tvServerNames[6] = findViewById<TextView>(R.id.tv_server_name_7)

        tvStatuses[0] = findViewById<TextView>(R.id.tv_status_1)
        tvStatuses[1] = findViewById<TextView>(R.id.tv_status_2)
        tvStatuses[2] = findViewById<TextView>(R.id.tv_status_3)
        tvStatuses[3] = findViewById<TextView>(R.id.tv_status_4)
        tvStatuses[4] = findViewById<TextView>(R.id.tv_status_5)
        tvStatuses[5] = findViewById<TextView>(R.id.tv_status_6)
        tvStatuses[6] = findViewById<TextView>(R.id.tv_status_7)

        tvShowErrors[0] = findViewById<TextView>(R.id.tv_show_errors_1)
        tvShowErrors[1] = findViewById<TextView>(R.id.tv_show_errors_2)
        tvShowErrors[2] = findViewById<TextView>(R.id.tv_show_errors_3)
        tvShowErrors[3] = findViewById<TextView>(R.id.tv_show_errors_4)
        tvShowErrors[4] = findViewById<TextView>(R.id.tv_show_errors_5)
        tvShowErrors[5] = findViewById<TextView>(R.id.tv_show_errors_6)
        tvShowErrors[6] = findViewById<TextView>(R.id.tv_show_errors_7)

        initData()
    }

    /**
     * The servers string-array resource needs at least seven entries, because get(i) is called for
     * every row.
     */
    private fun initData() {
        serverNames = resources.getStringArray(R.array.servers)
        for (i in tvServerNames.indices) {
            tvServerNames[i]?.text = serverNames?.get(i)
            tvShowErrors[i]?.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_operate -> {
                val text = findViewById<TextView>(R.id.tv_operate)
                // The button stays disabled while the chain runs, which keeps a second chain from
                // starting; completeHandler turns it back on.
                text.isClickable = false
                for (i in errors.indices) {
                    status[i] = 0
                    errors[i] = ""
                }
                // Starts the chain at the first address of the first server.
                detect(0, 0)
            }
            R.id.tv_show_errors_1 -> {
                showErrorPopup(0)
            }
            R.id.tv_show_errors_2 -> {
                showErrorPopup(1)
            }
            R.id.tv_show_errors_3 -> {
                showErrorPopup(2)
            }
            R.id.tv_show_errors_4 -> {
                showErrorPopup(3)
            }
            R.id.tv_show_errors_5 -> {
                showErrorPopup(4)
            }
            R.id.tv_show_errors_6 -> {
                showErrorPopup(5)
            }
            R.id.tv_show_errors_7 -> {
                showErrorPopup(6)
            }
            R.id.tv_show_errors_8 -> {
                showErrorPopup(7)
            }
            R.id.tv_show_errors_9 -> {
                showErrorPopup(8)
            }
            R.id.tv_show_errors_10 -> {
                showErrorPopup(9)
            }
        }
    }

    /**
     * Created on the UI thread, so its callback runs there; arg1 carries the server index about to
     * be checked, and any earlier error label for that row is hidden.
     */
    private var itemStartHandler : Handler = Handler(Handler.Callback { msg ->
        val msg_what = msg.arg1
        val tvOperate = findViewById<TextView>(R.id.tv_operate)
        tvOperate.setText(getString(R.string.servers_detection_processing))
        tvStatuses[msg_what]?.setText(getString(R.string.servers_detection_processing))
        tvShowErrors[msg_what]?.visibility = View.GONE
        true
    })

    /**
     * Receives a result per address: what is STATUS_CONNECTED or STATUS_ERROR, arg1 is the server
     * index and arg2 is the address index inside that server's group.
     */
    private var handler : Handler = Handler(Handler.Callback { msg ->
        val msg_what = msg.what
        val msg_arg1 = msg.arg1
        val msg_arg2 = msg.arg2
        // An error sticks for the rest of the run: CONNECTED then ERROR gives ERROR, while ERROR
        // then CONNECTED stays ERROR, because only 0 or CONNECTED may be overwritten.
        if (status[msg_arg1] == STATUS_CONNECTED || status[msg_arg1] == 0)
            status[msg_arg1] = msg_what
        // The row changes only when the last address of its group reports; with one address per
        // group, every result updates it.
        if (msg_arg2 == serversAddresses[msg_arg1].size - 1) {
            when (status[msg_arg1]) {
                STATUS_CONNECTED -> {
                    tvStatuses[msg_arg1]?.setText(getString(R.string.servers_detection_status_ok))
                    tvShowErrors[msg_arg1]?.visibility = View.GONE
                }
                // On error the status text is left as it is, and the error label becomes visible
                // so the details can be opened.
                STATUS_ERROR -> tvShowErrors[msg_arg1]?.visibility = View.VISIBLE
            }
        }
        true
    })

    /**
     * Runs once, after the last address of the last server, and puts the button label and
     * clickability back.
     */
    private var completeHandler : Handler = Handler(Handler.Callback {
        val tvOperate = findViewById<TextView>(R.id.tv_operate)
        tvOperate.setText(getString(R.string.servers_detection_start))
        val tvOperate1 = findViewById<TextView>(R.id.tv_operate)
        tvOperate1.isClickable = true
        true
    })

    /**
     * Called on the worker thread; the first error for a row starts with a newline, so errors[x]
     * becomes "\n\n" + error, and later errors add "\n" + error before STATUS_ERROR is posted.
     */
    private fun setErrorMessage(x : Int, y : Int, error: String) {
        val errorString = errors[x]
        errors[x] = (if (TextUtils.isEmpty(errorString)) "\n" else errorString) + "\n" + error
        val message = handler.obtainMessage()
        message.arg1 = x
        message.arg2 = y
        message.what = STATUS_ERROR
        message.sendToTarget()
    }

    /**
     * Turns the exception's full stack trace into text for the popup.
     */
    private fun getErrorStringFromEx(ex: Exception) : String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        (ex.fillInStackTrace() as java.lang.Throwable).printStackTrace(pw)
        return sw.toString()
    }

    /**
     * Reuses one popup instance, loads it with row x's error text and centres it in the window,
     * using the operate view as anchor.
     */
    private fun showErrorPopup(x : Int) {
        serversDetectionErrorPopUp?.setContent(errors[x])
        serversDetectionErrorPopUp?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                serversDetectionErrorPopUp?.dismiss()
            }
        })
        serversDetectionErrorPopUp?.showAtLocation(findViewById<TextView>(R.id.tv_operate), Gravity.CENTER, 0, 0)
    }

    /**
     * Each call starts one thread, and the next call is made only from that thread's finally
     * block, so the addresses are checked strictly one after another.
     */
    private fun detect(x : Int, y : Int) {
        val itemMessage = itemStartHandler.obtainMessage()
        itemMessage.arg1 = x
        itemMessage.sendToTarget()
        object : Thread() {
            override fun run() {
                var urlConnection : HttpURLConnection? = null
                try {
                    val u = URL(serversAddresses[x][y])
                    urlConnection = u.openConnection() as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    urlConnection.connectTimeout= HTTP_TIME_OUT
                    urlConnection.readTimeout = HTTP_TIME_OUT

                    urlConnection.connect()

                    // A 403 response still counts as a reachable server
                    if (urlConnection.responseCode >= 400 && urlConnection.responseCode != HttpURLConnection.HTTP_FORBIDDEN) {
                        // For example, a 500 reply gives text like
                        // "url:<address>|respondCode:500|respondMessage:<message>".
                        setErrorMessage(x, y, ("url:" + u + "|respondCode:" + urlConnection.responseCode +
                                "|respondMessage:" + urlConnection.responseMessage))
                    } else {
                        // Reached for codes below 400 and for 403.
                        val message = handler.obtainMessage()
                        message.arg1 = x
                        message.arg2 = y
                        message.what = STATUS_CONNECTED
                        message.sendToTarget()
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    setErrorMessage(x, y, getErrorStringFromEx(e))
                } catch (e: IOException) {
                    e.printStackTrace()
                    setErrorMessage(x, y, getErrorStringFromEx(e))
                } catch (e: Exception) {
                    e.printStackTrace()
                    setErrorMessage(x, y, getErrorStringFromEx(e))
                } finally {
                    // The finally block runs after success and after any caught exception, so one
                    // failing address never stops the chain.
                    urlConnection?.disconnect()
                    // Move on to the next address, or finish after the last one
                    if (x == serversAddresses.size - 1 && y == serversAddresses[x].size - 1) {
                        completeHandler.sendEmptyMessage(0)
                    } else if (y == serversAddresses[x].size - 1) {
                        detect(x + 1, 0)
                    } else {
                        detect(x, y + 1)
                    }
                }
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_server_detection
    }
}
