/*
 * Serves a user's personal page: watch history, favourites, VIP status and the outcome of history
 * removal, each published through LiveData. History comes from the server for signed-up users and
 * otherwise from a local DAO, which is read on an AsyncTask background thread. Server calls go
 * through HuanApi callbacks that publish the data, or null on error. Removal shows a processing
 * dialog until HistoryUtil reports back.
 */
package tv.klk.video.ui.viewmodel

import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.huan.apilibrary.asset.KlkUserVipModel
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

class MineViewModel : ViewModel() {
    var historyData = MutableLiveData<List<UserHistory>>()
    var favouritesData = MutableLiveData<ArrayList<UserFavorite>>()
    /**
     * Holds 0 after a successful history removal and -1 after a failed one.
     */
    var removeResult = MutableLiveData<Int>()
    var vipStatusModel = MutableLiveData<KlkUserVipModel>()
    fun fetchHistory(context: Context?) {
        val userService = UserService.getInstance()
        // Signed-up users get the server history, others the local one
        if (userService.isSignedUp) {
            queryHistory()
        } else {
            // The context is needed only for the local DAO, so a null context fails here but not
            // on the signed-up path.
            if (context == null) throw  NullPointerException()
            HistoryTask(context).execute()
        }
    }

    private fun queryHistory() {
        HuanApi.getInstance()
            .queryHistory("13", 0, 10, object :
                HuanApi.Callback<ResponseEntity<ArrayList<UserHistory>>> {
                override fun onCompleted(response: ResponseEntity<ArrayList<UserHistory>>?) {
                    historyData.value = response?.data
                    LogUtil.v(TAG, "queryHistory -> size : " + (response?.data?.size ?: 0))
                }

                override fun onError(code: Int, message: String?) {
                    // Errors publish null, the same as a response without data, so observers
                    // cannot tell the two apart.
                    historyData.value = null
                }
            })
    }

    fun removeHistory(context: Context?, userHistory: UserHistory?) {
        LogUtil.v(TAG, "removeHistory")
        // Checked before the dialog is created, so a null context throws without showing anything.
        if (context == null) throw  NullPointerException()
        val generalProcessingDialog = GeneralProcessingDialog(context, R.style.GeneralDialog)
        generalProcessingDialog.show()
        HistoryUtil.removeHistory(userHistory, object : HistoryUtil.Callback<Int> {
            override fun onCompleted(code: Int) {
                LogUtil.v(TAG, "removeHistory onCompleted : $code")
                // The dialog is dismissed on both outcomes; the result code from HistoryUtil is
                // only logged, and success is always reported as 0.
                generalProcessingDialog.dismiss()
                removeResult.value = 0
            }

            override fun onError(code: Int, message: String) {
                LogUtil.v(TAG, "removeHistory onError : $code")
                generalProcessingDialog.dismiss()
                removeResult.value = -1
            }
        })
    }

    fun fetchFavourites() {
        HuanApi.getInstance()
            .queryFavourites(13.toString(),0,20,object :
                HuanApi.Callback<ResponseEntity<ArrayList<UserFavorite>>> {
                override fun onCompleted(response: ResponseEntity<ArrayList<UserFavorite>>?) {
                    favouritesData.value = response?.data
                }

                override fun onError(code: Int, message: String?) {
                    favouritesData.value = null
                }
            })
    }

    fun fetchVipStatus(){
        HuanApi.getInstance().fetchUserVipStatus(0,20,object : HuanApi.Callback<ResponseEntity<KlkUserVipModel>>{
            override fun onCompleted(response: ResponseEntity<KlkUserVipModel>?) {
                vipStatusModel.value = response?.data
            }

            override fun onError(code: Int, message: String?) {
                vipStatusModel.value = null
            }
        })
    }

    /**
     * Only history and favourites are reset; removeResult and vipStatusModel keep their values.
     */
    override fun onCleared() {
        super.onCleared()
        historyData.value = null
        favouritesData.value = null
    }

    /**
     * As an inner class it holds the ViewModel and writes historyData directly, and it keeps the
     * Context passed to fetchHistory until the task finishes.
     */
    inner class HistoryTask(private var mContext: Context) :
        AsyncTask<Void, Void, List<UserHistory>?>() {
        override fun doInBackground(vararg params: Void?): List<UserHistory>? {
            val dao = DetailsHistoryDao.getInstance(mContext)
            return dao.historyList
        }

        /**
         * AsyncTask runs this on the main thread, where the LiveData value setter may be called.
         */
        override fun onPostExecute(result: List<UserHistory>?) {
            historyData.value = result
        }

    }

    companion object {
        const val TAG = "MineViewModel"
    }
}
