/*
 * Loads pages of long-video results for the sift screen and publishes each page through LiveData.
 * A page is filtered either by three genre values chosen in AllMpsViewModel or by a second-tier
 * code. Both fetches share the loading flag, so only one request runs at a time and calls made
 * while one is pending are dropped. A failed or empty reply publishes null in place of a list.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.request.HuanAsynApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

class AllMpsResultsModel : ViewModel() {

    companion object {
        const val TAG = "AllMpsResultsModel"
        /**
         * Page size sent with every request from this class.
         */
        const val ROWS = 20
    }

    var mSiftResults = MutableLiveData<MutableList<LongVideoMetaData>>()
    var mNormalResults = MutableLiveData<MutableList<LongVideoMetaData>>()
    /**
     * Set before a request and cleared on each completion, error and early-return path, so a stuck
     * true would block both fetch methods.
     */
    var loading = MutableLiveData<Boolean>()
    var mStart = MutableLiveData<Int>()

    /**
     * Reads the genre values at keys 0, 1 and 2 of the selected-genre map and requests ROWS items
     * from offset start.
     */
    fun fetchSiftResults(firstTierCode: String, allMpsViewModel: AllMpsViewModel?, start: Int) {
        if (loading.value == true)
            return
        loading.value = true
        mStart.value = start
        val selectedGenreMap = allMpsViewModel?.mSelectedGenreMap
        val mapList = selectedGenreMap?.value
        // A missing view model, an unset map or a map without exactly three entries aborts and
        // releases the flag; mStart has already been set to start by then.
        if (mapList == null || mapList.size != 3) {
            loading.value = false
            return
        }
        HuanAsynApi().searchSiftMps(
            firstTierCode,
            mapList[0],
            mapList[1],
            mapList[2],
            start, ROWS,
            object :
                HuanAsynApi.CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> {
                override fun onCompleted(
                    response: ResponseEntity<ArrayList<LongVideoMetaData>>?,
                    type: String?
                ) {
                    LogUtil.v(TAG, "onCompleted : $type")
                    LogUtil.v(TAG, "var1.data.size -> ${response?.data?.size}")
                    // A null response or null data publishes null, the same as the error path.
                    mSiftResults.value = response?.data
                    loading.value = false
                }

                override fun onError(code: Int, message: String?, type: String?) {
                    LogUtil.v(TAG, "onError : $type")
                    mSiftResults.value = null
                    loading.value = false
                }
            })
    }

    fun fetchNormalResults(secondTierCode: String?, start: Int) {
        LogUtil.v(TAG, "fetchNormalResults : $secondTierCode")
        if (loading.value == true)
            return
        loading.value = true
        mStart.value = start
        HuanApi.getInstance()
            .fetchSiftNormalResults(secondTierCode, start, ROWS, object :
                HuanApi.Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> {
                override fun onCompleted(response: ResponseEntity<ArrayList<LongVideoMetaData>>?) {
                    LogUtil.v(TAG, "onCompleted : $secondTierCode")
                    mNormalResults.value = response?.data
                    loading.value = false
                }

                override fun onError(code: Int, message: String?) {
                    LogUtil.v(TAG, "onError : $secondTierCode")
                    mNormalResults.value = null
                    loading.value = false
                }
            })
    }

    /**
     * Must be called by the owner, since it is not the lifecycle override; it invokes the base
     * onCleared directly and nulls both result lists.
     */
    fun myClear() {
        LogUtil.v(TAG, "onCleared")
        super.onCleared()
        mSiftResults.value = null
        mNormalResults.value = null
    }

}
