/*
 * Backs a two-tab screen of watch history and favorites, publishing each page, its start offset
 * and a loading flag through LiveData. Signed-in users page history from the server, while
 * signed-out users get only the first page from a local DAO through an AsyncTask. Favorites come
 * from the server in pages of ROWS. Removing a history entry shows a processing dialog until
 * HistoryUtil answers, then reports the outcome through removeResult.
 */
package tv.klk.video.ui.viewmodel

import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.history.dao.DetailsHistoryDao
import tv.klk.video.ui.dialog.GeneralProcessingDialog
import tv.klk.video.util.HistoryUtil

class HafViewModel: ViewModel() {

    var tabs = MutableLiveData<List<String>>()

    var historyData = MutableLiveData<List<UserHistory>>()

    var historyLoading = MutableLiveData<Boolean>()

    var historyStart = MutableLiveData<Int>()

    var favoritesData = MutableLiveData<ArrayList<UserFavorite>>()

    var favoriteLoading = MutableLiveData<Boolean>()

    var favoriteStart = MutableLiveData<Int>()

    /**
     * Set to 0 when a removal succeeds and to -1 when it fails.
     */
    var removeResult = MutableLiveData<Int>()

    companion object {
        const val TAG = "HafViewModel"
        // Page size sent with every server query for history and favorites.
        const val ROWS = 20
    }

    fun fetchTabs() {
        val mutableList = mutableListOf<String>()
        mutableList.add("观看记录")
        mutableList.add("我的收藏")
        tabs.value = mutableList
    }

    /**
     * Chooses the data source by sign-in state; context is dereferenced only on the signed-out
     * path with start 0, where it must not be null.
     */
    fun fetchHistory(start: Int, context: Context?) {

        if (UserService.getInstance().isSignedUp) {
            queryHistory(start)
        }
        else {
            // Signed-out users read the first page from the local history store
            historyStart.value = start
            if (start == 0) {
                HistoryTask(context!!).execute()
            }
            else {
                // The local store is read in one go, so any nonzero offset publishes null.
                historyData.value = null
            }
        }

    }

    fun queryHistory(start: Int) {

        // A call made while an earlier query is pending is dropped, not queued; both callbacks
        // reset the flag.
        if (historyLoading.value == true) {
            return
        }
        historyLoading.value = true
        // The offset is published before the page arrives, so observers of historyData can read
        // which start the page belongs to.
        historyStart.value = start

        HuanApi.getInstance().queryHistory("13",
                start,
                ROWS, object : HuanApi.Callback<ResponseEntity<ArrayList<UserHistory>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<UserHistory>>?) {
                historyData.value = response?.data
                historyLoading.value = false
            }

            override fun onError(code: Int, message: String?) {
                historyData.value = null
                historyLoading.value = false
            }
        })

    }

    fun removeHistory(context: Context?, userHistory: UserHistory?) {

        // context must be non-null here; the dialog is dismissed in both callbacks before the
        // result is published.
        val dialog = GeneralProcessingDialog(context!!,
                R.style.GeneralDialog)
        dialog.show()

        HistoryUtil.removeHistory(userHistory, object : HistoryUtil.Callback<Int> {
            override fun onCompleted(result: Int) {

                dialog.dismiss()
                removeResult.value = 0
            }

            override fun onError(code: Int, message: String) {

                dialog.dismiss()
                removeResult.value = -1
            }
        })
    }

    fun fetchFavorites(start: Int) {

        if (favoriteLoading.value == true) {
            return
        }
        favoriteLoading.value = true
        favoriteStart.value = start
        HuanApi.getInstance().queryFavourites("13", start,
                ROWS, object : HuanApi.Callback<ResponseEntity<ArrayList<UserFavorite>>> {
            override fun onCompleted(response: ResponseEntity<ArrayList<UserFavorite>>?) {
                favoritesData.value = response?.data
                favoriteLoading.value = false
            }

            override fun onError(code: Int, message: String?) {
                favoritesData.value = null
                favoriteLoading.value = false
            }
        })
    }

    /**
     * Inner so that onPostExecute can write this view model's historyData; the DAO read runs on a
     * worker thread and the result is set on the main thread.
     */
    inner class HistoryTask(private val mContext: Context): AsyncTask<Void, Void, List<UserHistory>>() {

        override fun doInBackground(vararg params: Void?): List<UserHistory> {

            val dao = DetailsHistoryDao.getInstance(mContext)
            return dao.getHistoryList()
        }

        override fun onPostExecute(result: List<UserHistory>?) {
            historyData.value = result
        }

    }

    /**
     * Only the three lists are nulled; the loading flags, offsets and removeResult keep their last
     * values.
     */
    override fun onCleared() {
        super.onCleared()

        LogUtil.v(TAG, "onCleared")
        tabs.value = null
        historyData.value = null
        favoritesData.value = null
    }

}
