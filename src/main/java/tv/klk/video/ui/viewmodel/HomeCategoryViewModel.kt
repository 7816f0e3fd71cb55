/*
 * Loads pages of 24 long-video entries for an asset type and publishes the list, its start offset,
 * the type reported by the callback and a loading flag as LiveData. It does not extend androidx
 * ViewModel, so its owner must call myClear itself, and that call only empties categoryMp.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.request.HuanAsynApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

//分类首页viewmodel
class HomeCategoryViewModel {

    companion object {

        const val TAG = "HomeCategoryViewModel"

        const val ROWS = 24
    }

    var categoryMp  = MutableLiveData<List<LongVideoMetaData>>()

    var loading  = MutableLiveData<Boolean>()

    var mStart  = MutableLiveData<Int>()

    var mAssetType  = MutableLiveData<String>()


    fun searchHomeMps(assetType: String?, start: Int) {
        // While any request is pending, calls for every asset type are dropped, not queued.
        if (loading.value == true) {
            return
        }
        loading.value = true
        mStart.value = start
        // A new HuanAsynApi is made for each call, and mAssetType takes the type passed to the
        // callback, not the assetType argument.
        HuanAsynApi().searchHomeMps(assetType, start, ROWS,object :HuanAsynApi.CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>>{
            override fun onCompleted(response: ResponseEntity<ArrayList<LongVideoMetaData>>?, type: String?) {
                LogUtil.v(TAG, "onCompleted : " + type)
                LogUtil.v(TAG, "var1.data.size -> " + response?.data?.size)
                LogUtil.v(TAG, "firstNmae : " + response?.data?.getOrNull(0)?.assetName)
                mAssetType.value = type
                categoryMp.value = response?.data
                loading.value = false
            }

            override fun onError(code: Int, message: String?, type: String?) {
                LogUtil.v(TAG, "onError : " + type)
                mAssetType.value = type
                categoryMp.value = null
                loading.value = false
            }

        })
    }

    fun myClear() {
        LogUtil.v(TAG, "onCleared")
        categoryMp.value = null
    }
}
