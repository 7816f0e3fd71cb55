/*
 * Fetches live communities and publishes them, or null on error, through communityList. The play
 * list, liveChannelData and the community, video and play indices are holders that this class
 * never fills. onCleared nulls communityList and playList only.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvirel.edu.tvplayer.bean.MediaBean
import tv.huan.apilibrary.asset.LiveChannelData
import tv.huan.apilibrary.asset.LiveCommunity
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity

class HomeLiveViewModel: ViewModel() {

    var communityList = MutableLiveData<List<LiveCommunity>>()

    var playList = MutableLiveData<List<MediaBean>>()

    var communityIndex = MutableLiveData<Int>()

    var videoIndex = MutableLiveData<Int>()

    var playIndex = MutableLiveData<Int>()

    var liveChannelData = MutableLiveData<LiveChannelData>()

    fun fetchLive() {

        // Offset 0 and count 20 are fixed, so no community beyond the first 20 is ever requested.
        HuanApi.getInstance().fetchLive(0,
                20, object : HuanApi.Callback<ResponseEntity<ArrayList<LiveCommunity>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<LiveCommunity>>?) {
                communityList.value = response?.data
            }

            override fun onError(code: Int, message: String?) {
                communityList.value = null
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        communityList.value = null
        playList.value = null
    }
}
