/*
 * Holds the category data for the sift screen: first-tier tabs, second-tier lists and filter
 * groups, plus the genre choices that AllMpsResultsModel reads. Second-tier lists and filter
 * groups are cached in maps keyed by first-tier code. A cached non-empty entry is republished
 * without a request; otherwise the server is queried and the reply stored in the map.
 * firstTierCode and siftTypeFirstTierCode record the latest requested code, and setSecondTierList
 * and setSiftTypes discard a reply for any other code, so a slow response cannot overwrite the
 * current selection.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import tv.huan.apilibrary.asset.AssetLongVideoCollection
import tv.huan.apilibrary.asset.AssetLongVideoFilter
import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.huan.apilibrary.asset.LongVideoFilter
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil

class AllMpsViewModel : ViewModel() {
    companion object {
        const val ROWS = 20
        const val TAG = "AllMpsViewModel"
    }

    var firstTierList = MutableLiveData<List<AssetLongVideoType>>()
    /**
     * Keyed by first-tier code; each list starts with a synthetic 筛选 entry added by
     * setSecondTierList.
     */
    var secondTierListMap = MutableLiveData<HashMap<String, ArrayList<AssetLongVideoCollection>>>()
    var firstTierCode = MutableLiveData<String>()

    /**
     * Keyed by first-tier code; holds at most three groups in the order tags, region, year, with
     * empty groups left out.
     */
    var mSiftTypesMap = MutableLiveData<HashMap<String, ArrayList<List<AssetLongVideoFilter>>>>()
    var siftTypeFirstTierCode = MutableLiveData<String>()

    /**
     * Never filled in this class, only cleared in onCleared; AllMpsResultsModel requires exactly
     * three entries and reads keys 0, 1 and 2.
     */
    var mSelectedGenreMap = MutableLiveData<HashMap<Int, String>>()

    /**
     * Requests the first ROWS tab types; an error publishes null.
     */
    fun fetchFirstTierTabs() {
        HuanApi.getInstance().fetchSiftSearchTypes(0, ROWS, object :
            HuanApi.Callback<ResponseEntity<ArrayList<AssetLongVideoType>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<AssetLongVideoType>>?) {
                firstTierList.value = response?.data
            }

            override fun onError(code: Int, message: String?) {
                firstTierList.value = null
            }
        })
    }

    fun fetchSecondTierList(firstTierCategory: String?) {
        LogUtil.v(TAG, "fetchSecondTierList $firstTierCategory ")
        // Empty codes return without touching firstTierCode or the map.
        if (StringUtil.isEmpty(firstTierCategory))
            return
        // Recorded before the request so setSecondTierList can tell whether its reply is still the
        // latest.
        firstTierCode.value = firstTierCategory
        // A null or empty map is replaced by a fresh one, which is only published once a reply for
        // the current code arrives.
        val mapList = if (secondTierListMap.value.isNullOrEmpty()) {
            HashMap<String, ArrayList<AssetLongVideoCollection>>()
        } else {
            secondTierListMap.value
        }
        if (mapList != null) {
            if (mapList.containsKey(firstTierCategory)) {
                val secondTierList = mapList[firstTierCategory]
                // On a cache hit the same map is republished so observers refresh for the newly
                // chosen code.
                if (!secondTierList.isNullOrEmpty()) {
                    secondTierListMap.value = mapList
                    return
                }
            }
        } else {
            return
        }
        // The callbacks capture mapList, so the reply is written into the map that was current
        // when the request was made.
        HuanApi.getInstance().fetchSiftSecondTierTypes(firstTierCategory, 0, ROWS, object :
            HuanApi.Callback<ResponseEntity<ArrayList<AssetLongVideoCollection>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<AssetLongVideoCollection>>?) {
                setSecondTierList(mapList, firstTierCategory, response?.data)
            }

            override fun onError(code: Int, message: String?) {
                setSecondTierList(mapList, firstTierCategory, null)
            }
        })
    }

    private fun setSecondTierList(
        mapList: HashMap<String, ArrayList<AssetLongVideoCollection>>?,
        firstTierCategory: String?,
        list: ArrayList<AssetLongVideoCollection>?
    ) {
        // For example, a reply with two collections yields three entries with 筛选 first. An error
        // or empty reply still yields a one-entry list. Because that list is non-empty, it is
        // cached and served on later calls rather than fetched again.
        val rightList = ArrayList<AssetLongVideoCollection>()
        val collection = AssetLongVideoCollection()
        collection.alias = "筛选"
        collection.name = "筛选"
        rightList.add(collection)
        if (!list.isNullOrEmpty())
            rightList.addAll(list)
        LogUtil.v(TAG, "firstTierCategory : $firstTierCategory || firstTierCode.value : ${firstTierCode.value}")
        // A reply for a code other than the latest requested one is neither cached nor published.
        if (firstTierCategory == firstTierCode.value) {
            // Not null here, because fetchSecondTierList returns early on empty codes.
            mapList?.put(firstTierCategory!!, rightList)
            secondTierListMap.value = mapList
        }
    }

    /**
     * Follows the same cache-or-fetch flow as fetchSecondTierList, but with no empty-code check
     * before recording and sending the code.
     */
    fun fetchSiftTypes(firstTierCategory: String?) {
        LogUtil.v(TAG, "fetchSiftTypes : $firstTierCategory")
        siftTypeFirstTierCode.value = firstTierCategory
        val mapList = if (mSiftTypesMap.value.isNullOrEmpty()) {
            HashMap<String, ArrayList<List<AssetLongVideoFilter>>>()
        } else {
            mSiftTypesMap.value
        }
        if (mapList != null) {
            if (mapList.containsKey(firstTierCategory)) {
                val secondTierList = mapList[firstTierCategory]
                if (!secondTierList.isNullOrEmpty()) {
                    mSiftTypesMap.value = mapList
                    return
                }
            }
        } else {
            return
        }
        HuanApi.getInstance().fetchSiftTypes(firstTierCategory, 0, ROWS, object :
            HuanApi.Callback<ResponseEntity<LongVideoFilter>> {
            override fun onCompleted(response: ResponseEntity<LongVideoFilter>?) {
                setSiftTypes(mapList, firstTierCategory, response?.data)
            }

            override fun onError(code: Int, message: String?) {
                setSiftTypes(mapList, firstTierCategory, null)
            }
        })
    }

    private fun setSiftTypes(
        mapList: HashMap<String, ArrayList<List<AssetLongVideoFilter>>>?,
        firstTierCategory: String?,
        filter: LongVideoFilter?
    ) {
        // An error reply (null filter) publishes nothing and caches nothing, so the next call
        // fetches again. A filter whose three groups are all empty stores an empty list, which is
        // also refetched later.
        if (filter != null && firstTierCategory == siftTypeFirstTierCode.value) {
            // For example, with tags and year present but region empty, the entry holds two
            // groups, tags then year, so a group's position is not fixed.
            val siftTypeList = ArrayList<List<AssetLongVideoFilter>>()
            if (!filter.tags.isNullOrEmpty()) {
                siftTypeList.add(filter.tags!!)
            }
            if (!filter.region.isNullOrEmpty()) {
                siftTypeList.add(filter.region!!)
            }
            if (!filter.year.isNullOrEmpty()) {
                siftTypeList.add(filter.year!!)
            }
            mapList?.put(firstTierCategory!!, siftTypeList)
            mSiftTypesMap.value = mapList
        }
    }

    /**
     * Drops the cached lists, maps and genre choices; the two recorded first-tier codes are left
     * as they are.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.v(TAG, "onCleared")
        secondTierListMap.value = null
        firstTierList.value = null
        mSiftTypesMap.value = null
        mSelectedGenreMap.value = null
    }

}
