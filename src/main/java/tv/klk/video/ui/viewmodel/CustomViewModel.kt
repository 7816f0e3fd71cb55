/*
 * Requests a menu's home arrangement by its code and publishes the arrangement's plates through
 * homeArrangeData for observers, and myClear runs the base clearing step and then empties that
 * LiveData.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.HomeArrangeModel
import tv.huan.apilibrary.asset.HomeArrangePlate
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

class CustomViewModel : ViewModel() {

    companion object {
        const val TAG = "CustomViewModel"
    }

    var homeArrangeData  = MutableLiveData<List<HomeArrangePlate<Any>>>()

    //根据模块code获取自定义数据
    fun fetchCustomData(menuCode : String){
        // Always asks for offset 0 and 20 items; success publishes null if the response, its data
        // or the arrangement is missing, and an error also publishes null.
        HuanApi.getInstance().fetchMenuContent(0, 20,menuCode,object : HuanApi.Callback<ResponseEntity<HomeArrangeModel>> {
            override fun onCompleted(response: ResponseEntity<HomeArrangeModel>?) {
                homeArrangeData.value = response?.data?.homeArrange?.plates
            }
            override fun onError(code: Int, message: String?) {
                homeArrangeData.value = null
            }
        })
    }

    fun myClear() {
        LogUtil.v(TAG, "onCleared")
        super.onCleared()
        homeArrangeData.value = null
    }
}
