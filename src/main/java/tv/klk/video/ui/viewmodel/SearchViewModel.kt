/*
 * Loads the search page's advert for a fixed code, its hot search words and its search categories,
 * each into its own LiveData. Each value is set to null when its request fails, and all three are
 * set to null in onCleared. Only the hot words are cached: a non-empty list is re-published
 * instead of being fetched again.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.huan.apilibrary.asset.HotWord
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity

class SearchViewModel : ViewModel() {

    companion object {
        const val TAG = "SearchViewModel"
        /**
         * Passed after 0 to the hot-word and type requests; fetchAdvert uses its own literal 20.
         */
        const val ROWS = 20

    }

    /**
     * 广告信息
     */
    var advert = MutableLiveData<Advert?>()

    /**
     * 热搜词
     */
    var hotMps = MutableLiveData<List<HotWord>?>()

    /**
     * 搜索类别
     */
    var types = MutableLiveData<ArrayList<AssetLongVideoType>?>()

    /**
     * 获取广告数据
     */
    fun fetchAdvert() {
        HuanApi.getInstance()
            .fetchAdvertByCode(
                "KLK_SEARCH_ADVERT",
                0,
                20,
                object : HuanApi.Callback<ResponseEntity<Advert?>> {
                    override fun onCompleted(response: ResponseEntity<Advert?>?) {
                        advert.value = response?.data
                    }

                    override fun onError(code: Int, message: String?) {
                        advert.value = null
                    }
                }
            )
    }

    /**
     * 获取搜索热词
     */
    fun searchHotWords() {
        // Re-assigning the same list makes observers receive it again without a network call; a
        // null or empty list falls through to a new request.
        if (!hotMps.value.isNullOrEmpty()) {
            hotMps.value = hotMps.value
            return
        }
        HuanApi.getInstance()
            .fetchSearchHotWords(
                0,
                ROWS,
                object : HuanApi.Callback<ResponseEntity<ArrayList<HotWord>?>> {
                    override fun onCompleted(response: ResponseEntity<ArrayList<HotWord>?>?) {
                        hotMps.value = response?.data
                    }

                    override fun onError(code: Int, message: String?) {
                        // A failure clears the list, so the next call requests again instead of
                        // reusing the cache.
                        hotMps.value = null
                    }
                }
            )
    }

    /**
     * 获取搜索类别
     */
    fun searchTypes(){
        // Unlike the hot words, categories are requested again on every call.
        HuanApi.getInstance().fetchSearchTypes(0, ROWS,
            object : HuanApi.Callback<ResponseEntity<ArrayList<AssetLongVideoType>?>>{
                override fun onCompleted(response: ResponseEntity<ArrayList<AssetLongVideoType>?>?) {
                    types.value = response?.data
                }

                override fun onError(code: Int, message: String?) {
                    types.value = null
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        advert.value = null
        hotMps.value = null
        types.value = null
    }
}
