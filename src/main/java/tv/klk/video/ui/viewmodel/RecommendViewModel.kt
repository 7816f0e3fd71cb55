/*
 * Loads a menu's recommended player items and then its home-arrange plates, publishing each to its
 * own LiveData. getRecommendData always chains to fetchRecommend with the same menuCode, so
 * recommendData is set before the plates request starts. Both values are set to null on error and
 * again in onCleared.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.AppPlayer
import tv.huan.apilibrary.asset.HomeArrangeModel
import tv.huan.apilibrary.asset.HomeArrangePlate
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity

class RecommendViewModel : ViewModel() {

    companion object {
        const val TAG = "RecommendViewModel"
    }

    var homeArrangeData = MutableLiveData<List<HomeArrangePlate<Any>>?>()
    var recommendData = MutableLiveData<List<AppPlayer.AppPlayerItem>?>()

    /**
     * Can also be called on its own; menuCode is sent with the fixed arguments 0 and 20.
     */
    fun fetchRecommend(menuCode: String) {
        HuanApi.getInstance()
            .fetchMenuContent(
                0,
                20,
                menuCode,
                object : HuanApi.Callback<ResponseEntity<HomeArrangeModel?>> {
                    override fun onCompleted(response: ResponseEntity<HomeArrangeModel?>?) {
                        val data = response?.data
                        // Any missing level of data, homeArrange or plates gives null, so
                        // observers see the same value as after an error.
                        homeArrangeData.value = data?.homeArrange?.plates
                    }

                    override fun onError(code: Int, message: String?) {
                        homeArrangeData.value = null
                    }
                }
            )
    }

    fun getRecommendData(menuCode: String) {
        HuanApi.getInstance()
            .fetchRecommendData(
                0,
                20,
                object : HuanApi.Callback<ResponseEntity<AppPlayer>> {
                    override fun onCompleted(response: ResponseEntity<AppPlayer>?) {
                        recommendData.value = response?.data?.playerItems
                        // The plates are also fetched after a failed recommend request, so the
                        // home arrangement still loads.
                        fetchRecommend(menuCode)
                    }

                    override fun onError(code: Int, message: String?) {
                        recommendData.value = null
                        fetchRecommend(menuCode)
                    }
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        homeArrangeData.value = null
        recommendData.value = null
    }
}
