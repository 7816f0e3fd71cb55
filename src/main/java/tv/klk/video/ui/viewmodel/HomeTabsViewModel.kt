/*
 * Loads the home page tab menus through HuanApi and exposes them as LiveData; a failed request
 * publishes null, so observers must treat null as no tabs.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.HelperMenu
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil

class HomeTabsViewModel : ViewModel() {
    var tabsList: MutableLiveData<ArrayList<HelperMenu>> = MutableLiveData()

    fun fetchTabs() {
        HuanApi.getInstance().fetchHomePageMenus(0,20,object :
            HuanApi.Callback<ResponseEntity<ArrayList<HelperMenu>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<HelperMenu>>?) {
                // A null response or a response without data also yields null.
                tabsList.value = response?.data
            }

            override fun onError(code: Int, message: String?) {
                tabsList.value = null
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        LogUtil.v(TAG, "onCleared")
        // Drops the menu list when the ViewModel is cleared.
        tabsList.value = null
    }

    companion object {
        const val TAG = "HomeTabsViewModel"
    }
}
