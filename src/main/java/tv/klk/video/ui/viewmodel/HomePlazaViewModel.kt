/*
 * Keeps the uploader-browsing state of a home screen in LiveData that views observe: content per
 * uploader position, recommended and followed uploader names, feature labels, and uploader names
 * per feature position. Both position-keyed fetches record the selected position and reuse the map
 * already held in LiveData. They fill an absent or empty entry with eight fixed items, then
 * re-publish the map so observers fire. The other fetches build fixed string lists directly, and
 * every update goes through the LiveData value setter, so callers must be on the main thread.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.request.coroutines.BaseViewModel
import tv.huan.apilibrary.request.coroutines.user.UserApi
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.util.LogUtil

class HomePlazaViewModel : BaseViewModel() {
    private val userApi = UserApi()
    val userData: MutableLiveData<User> by lazy { MutableLiveData<User>() }
    /**
     * Maps an uploader position to its content list; the same HashMap instance is mutated and
     * re-assigned, so observers receive the whole map each time, not only the changed entry.
     */
    var uploaderShareContentHM: MutableLiveData<HashMap<Int, List<LongVideoMetaData>>> =
        MutableLiveData()
    var uploaderPosition: MutableLiveData<Int> = MutableLiveData()
    var recommendedUploader = MutableLiveData<ArrayList<String>>()
    var followedUploader = MutableLiveData<ArrayList<String>>()
    var allUploaderFeatures = MutableLiveData<ArrayList<String>>()
    var allUploadersHM: MutableLiveData<HashMap<Int, List<String>>> =
        MutableLiveData()
    /**
     * Selected feature position, set by fetchAllUploaders before its map is looked up.
     */
    var allUploaderFeaturePosition = MutableLiveData<Int>()
    /**
     * Sets the selected position first, then makes sure the map has a non-empty list for it. For
     * example, calling with 3 on an empty state creates a new map, adds eight items under key 3
     * and publishes it; calling with 3 again finds the non-empty list and publishes the same map
     * unchanged, which still notifies observers.
     */
    fun fetchUploaderContent(position: Int) {
        LogUtil.v(TAG, "fetchUploaderContent : $position")
        uploaderPosition.value = position
        var hashMap = uploaderShareContentHM.value
        // A null or empty map is replaced by a fresh one, which is not stored until setSharedList
        // publishes it.
        if (hashMap == null || hashMap.isEmpty()) {
            hashMap = HashMap()
        }
        // Reuse cached content for this position, otherwise fill it with placeholder items
        if (hashMap.containsKey(position)) {
            val contentList = hashMap[position]
            if (contentList == null || contentList.isEmpty()) {
                if (position == uploaderPosition.value) {
                    val contentList1 = ArrayList<LongVideoMetaData>()
                    // 0..7 is inclusive, giving eight items that share one cover and name.
                    for (i in 0..7) {
                        val image = LongVideoMetaData().apply {
                            cover =
                                "https://img-cdn.example/project/tvq/qsj_img/2020/04/28/fa7be869d14a4410bc5b76577a7002fc.jpg?imageMogr2/thumbnail/600x/interlace/0"
                            assetName = "没有秘密的你没有秘密的你"
                        }
                        contentList1.add(image)
                    }
                    setSharedList(hashMap, position, contentList1)
                }
            } else {
                // The key holds a non-empty list, so nothing changes, but re-assigning the value
                // makes observers redraw with the cached content.
                uploaderShareContentHM.value = hashMap
            }
        } else {
            if (position == uploaderPosition.value) {
                val contentList1 = ArrayList<LongVideoMetaData>()
                for (i in 0..7) {
                    val image = LongVideoMetaData().apply {
                        cover =
                            "https://img-cdn.example/project/tvq/qsj_img/2020/04/28/fa7be869d14a4410bc5b76577a7002fc.jpg?imageMogr2/thumbnail/600x/interlace/0"
                        assetName = "没有秘密的你没有秘密的你"
                    }
                    contentList1.add(image)
                }
                setSharedList(hashMap, position, contentList1)
            }
        }
    }
    /**
     * Stores the list under the position and publishes the map; an empty list leaves both the map
     * and the LiveData untouched.
     */
    private fun setSharedList(
        hashMap: HashMap<Int, List<LongVideoMetaData>>?,
        position: Int,
        contentList: List<LongVideoMetaData>
    ) {
        LogUtil.v(TAG, "setSharedList : $position")
        if (contentList.isNotEmpty()) {
            hashMap?.put(position, contentList)
            uploaderShareContentHM.value = hashMap
        }
    }
    /**
     * Fills six names only while the value is null or empty, so later calls keep the existing
     * list.
     */
    fun fetchRecommendedUploaders() {
        val recommendedUploaders = recommendedUploader.value
        if (recommendedUploaders == null || recommendedUploaders.isEmpty()) {
            val list = ArrayList<String>()
            for (i in 0..5) {
                list.add("xixixi")
            }
            recommendedUploader.value = list
        }
    }
    /**
     * Unlike fetchRecommendedUploaders, this replaces the list with eight new names on every call.
     */
    fun fetchFollowedUploaders() {
        val list = ArrayList<String>()
        for (i in 0..7) {
            list.add("xixixi")
        }
        followedUploader.value = list
    }
    fun fetchAllUploaderFeature() {
        val list = ArrayList<String>()
        for (i in 0..7) {
            list.add("欧美")
        }
        allUploaderFeatures.value = list
    }
    /**
     * Same flow as fetchUploaderContent but on allUploadersHM, keyed by feature position, with
     * eight names per entry.
     */
    fun fetchAllUploaders(position: Int) {
        LogUtil.v(TAG, "fetchUploaderContent : $position")
        allUploaderFeaturePosition.value = position
        var hashMap = allUploadersHM.value
        if (hashMap == null || hashMap.isEmpty()) {
            hashMap = HashMap()
        }
        // Reuse cached uploaders for this feature, otherwise fill it with placeholder items
        if (hashMap.containsKey(position)) {
            val contentList = hashMap[position]
            if (contentList == null || contentList.isEmpty()) {
                if (position == allUploaderFeaturePosition.value) {
                    val contentList1 = ArrayList<String>()
                    for (i in 0..7) {
                        contentList1.add("test")
                    }
                    setUploaders(hashMap, position, contentList1)
                }
            } else {
                allUploadersHM.value = hashMap
            }
        } else {
            if (position == allUploaderFeaturePosition.value) {
                val contentList1 = ArrayList<String>()
                for (i in 0..7) {
                    contentList1.add("test")
                }
                setUploaders(hashMap, position, contentList1)
            }
        }
    }
    /**
     * Counterpart of setSharedList for allUploadersHM; an empty list is ignored.
     */
    private fun setUploaders(
        hashMap: HashMap<Int, List<String>>?,
        position: Int,
        contentList: List<String>
    ) {
        LogUtil.v(TAG, "setUploaders : $position")
        if (contentList.isNotEmpty()) {
            hashMap?.put(position, contentList)
            allUploadersHM.value = hashMap
        }
    }
    companion object {
        const val TAG = "HomePlazaViewModel"
    }
}
