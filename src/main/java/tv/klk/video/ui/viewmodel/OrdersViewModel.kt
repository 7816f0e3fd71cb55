/*
 * Loads two paged order lists and the tab titles shown above them. Both lists call queryOrders
 * with the same page size and differ only in the first argument and in the LiveData they fill.
 * Each list's loading flag is set before its request and cleared in both callbacks, so extra calls
 * made while a request is pending are ignored. Every page replaces the list's previous value
 * rather than adding to it.
 */
package tv.klk.video.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import tv.huan.apilibrary.asset.KlkTradeRecord
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

class OrdersViewModel : ViewModel() {

    companion object{
        /**
         * Page size sent as the rows count with every orders request.
         */
        const val ROWS : Int = 20
        const val TAG = "OrdersViewModel"
    }

    var tabs : MutableLiveData<List<String>> = MutableLiveData()

    var singleMpOrders : MutableLiveData<List<KlkTradeRecord>?> = MutableLiveData()
    var singleMpStart : MutableLiveData<Int> = MutableLiveData()
    var singleMpLoading : MutableLiveData<Boolean> = MutableLiveData()

    var vipOrders : MutableLiveData<List<KlkTradeRecord>?> = MutableLiveData()
    var vipStart : MutableLiveData<Int> = MutableLiveData()
    var vipLoading : MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Builds a fresh two-item list on each call, in a fixed order.
     */
    fun fetchTabs(){
        var list : MutableList<String> = ArrayList()
        list.add("打赏记录")
        list.add("勋章记录")
        tabs.value = list
    }

    fun fetchSingleMpOrders(start: Int, context : Context?){
        // Drops the call, rather than queuing it, while the previous request for this list has not
        // returned.
        if(singleMpLoading.value == true){
            return
        }
        singleMpLoading.value = true
        HuanApi.getInstance()
            .queryOrders("1", start, ROWS, object : HuanApi.Callback<ResponseEntity<ArrayList<KlkTradeRecord>>> {
                override fun onCompleted(response: ResponseEntity<ArrayList<KlkTradeRecord>>?) {
                    // The orders are published before loading turns false, so an observer of the
                    // flag sees it cleared only after the data is set.
                    singleMpOrders.value = response?.data
                    singleMpLoading.value = false
                }

                override fun onError(code: Int, msg: String?) {
                    singleMpOrders.value = null
                    singleMpLoading.value = false
                }

            })
    }

    fun fetchVipOrders(start : Int, context : Context?){
        // Uses the same guard and flow as fetchSingleMpOrders, for the second list.
        if(vipLoading.value == true){
            return
        }
        vipLoading.value = true
        HuanApi.getInstance()
            .queryOrders("2", start, ROWS, object : HuanApi.Callback<ResponseEntity<ArrayList<KlkTradeRecord>>>{
                override fun onCompleted(response: ResponseEntity<ArrayList<KlkTradeRecord>>?) {
                    vipOrders.value = response?.data
                    vipLoading.value = false
                }

                override fun onError(code: Int, msg: String?) {
                    vipOrders.value = null
                    vipLoading.value = false
                }

            })
    }

    /**
     * Only tabs is reset; order lists, start values and loading flags keep their last values.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.v(TAG, "onCleared")
        tabs.value = null
    }

}
