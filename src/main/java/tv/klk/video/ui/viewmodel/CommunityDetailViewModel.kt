/*
 * Fetches a page of a community's details, passing start and a fixed count of 20, and publishes
 * the whole response entity through communityDetail. An error publishes null, and clearing the
 * view model also resets it to null.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import tv.huan.apilibrary.asset.Community
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity

class CommunityDetailViewModel: ViewModel() {

    val communityDetail = MutableLiveData<ResponseEntity<Community>>()

    /**
     * Each reply replaces the previous value, so pages fetched from earlier offsets are not kept
     * here.
     */
    fun fetchCommunityDetail(communityId: String?, start: Int) {
        HuanApi.getInstance().fetchCommunityDetail(communityId, start, 20, object: HuanApi.Callback<ResponseEntity<Community>>{
            override fun onCompleted(response: ResponseEntity<Community>?) {
                communityDetail.value = response
            }

            override fun onError(code: Int, message: String?) {
                communityDetail.value = null
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        communityDetail.value = null
    }

}
