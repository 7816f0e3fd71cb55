/*
 * Loads what a content detail screen shows and publishes each result in its own LiveData, which
 * observers pick up when a request finishes. Each fetch method starts one HuanApi request and
 * writes the response data, or null on error, into a single holder. This means null stands for
 * both a failure and an empty answer. Watch history comes from the server for signed-up users and
 * from the local DetailsHistoryDao, through a background HistoryTask, for everyone else; both
 * paths publish only the first record.
 */
package tv.klk.video.ui.viewmodel

import android.content.Context
import android.os.AsyncTask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorvirel.edu.tvplayer.bean.MediaBean

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail
import tv.huan.apilibrary.asset.UpLoaderModel
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.history.dao.DetailsHistoryDao

class MpDetailViewModel : ViewModel() {

    companion object {
        const val TAG = "MpDetailViewModel"
    }

    var bannerAdvert: MutableLiveData<Advert?> = MutableLiveData()

    var assetMetaData: MutableLiveData<LongVideoMetaDataDetail> = MutableLiveData()
    var recommendData: MutableLiveData<List<LongVideoMetaData>?> = MutableLiveData()
    var playIndex: MutableLiveData<Int> = MutableLiveData()
    var blooperPlayIndex: MutableLiveData<Int> = MutableLiveData()
    var playList: MutableLiveData<ArrayList<MediaBean>> = MutableLiveData()
    var blooperPlayList: MutableLiveData<ArrayList<MediaBean>> = MutableLiveData()

    var userHistory: MutableLiveData<UserHistory?> = MutableLiveData()
    var uploaderModel: MutableLiveData<UpLoaderModel?> = MutableLiveData()

    fun fetchMpHistory(context: Context?, contentId: String?){
        LogUtil.v(TAG, "fetchMpHistory!")
        var has = UserService.getInstance().isSignedUp
        // Anything other than true from isSignedUp takes the local database path.
        if(has == true){
            LogUtil.v(TAG, "fetchMpHistory -> isSignedUp")
            HuanApi.getInstance().queryHistoryById("13", contentId, 0, 20, object: HuanApi.Callback<ResponseEntity<MutableList<UserHistory>>>{
                override fun onCompleted(response: ResponseEntity<MutableList<UserHistory>>?) {
                    // Only the first history entry is kept; a null response, null data or an empty
                    // list all publish null.
                    userHistory.value =
                        if(!response?.data.isNullOrEmpty()) {
                            response?.data?.get(0)
                        } else {
                            null
                        }
                }

                override fun onError(code: Int, msg: String?) {
                    userHistory.value = null
                }

            })
        }else{
            // context must be non-null on this path, since it is asserted with !! before the task
            // is built.
            LogUtil.v(TAG, "fetchMpHistory -> is not signedUp")
            // Guests read the history from the local database
            HistoryTask(context!!).execute(contentId)
        }
    }

    /**
     * Passes the caller's arguments through with paging values 0 and 20, then publishes the
     * detail; an error and a response without data both publish null.
     */
    fun fetchMpDetail(contentId: String?, ftype: Int, title: String?, from: String?) {
        HuanApi.getInstance().fetchMpDetail(contentId, ftype, title, from, 0, 20, object : HuanApi.Callback<ResponseEntity<LongVideoMetaDataDetail>> {
            override fun onCompleted(response: ResponseEntity<LongVideoMetaDataDetail>?) {
                this@MpDetailViewModel.assetMetaData.value = response?.data
            }

            override fun onError(code: Int, msg: String?) {
                this@MpDetailViewModel.assetMetaData.value = null
            }

        })
    }

    /**
     * Follows the same pattern as fetchMpDetail, filling recommendData with the list or with null.
     */
    fun fetchRecommend(contentId: String?) {
        HuanApi.getInstance().fetchMpDetailRecommends(contentId, 0, 20, object : HuanApi.Callback<ResponseEntity<MutableList<LongVideoMetaData>>> {
            override fun onCompleted(response: ResponseEntity<MutableList<LongVideoMetaData>>?) {
                this@MpDetailViewModel.recommendData.value = response?.data
            }

            override fun onError(code: Int, msg: String?) {
                this@MpDetailViewModel.recommendData.value = null
            }

        })
    }

    fun getUploaderById(uploaderId: Long?) {
        LogUtil.v(TAG, "getUploaderById : $uploaderId")
        // A null or negative id returns before any request and leaves uploaderModel at its
        // previous value; for example, -1 sends nothing, while 0 is still sent as "0".
        if(uploaderId == null || uploaderId < 0){
            return
        }
        HuanApi.getInstance().getUploaderById(uploaderId.toString(), 0, 20, object: HuanApi.Callback<ResponseEntity<UpLoaderModel>>{
            override fun onCompleted(response: ResponseEntity<UpLoaderModel>?) {
                uploaderModel.value = response?.data
            }

            override fun onError(code: Int, msg: String?) {
                uploaderModel.value = null
            }

        })
    }

    /**
     * Resets the fetched data holders; bannerAdvert, playIndex and blooperPlayIndex keep their
     * values.
     */
    override fun onCleared() {
        super.onCleared()
        assetMetaData.value = null
        recommendData.value = null
        playList.value = null
        blooperPlayList.value = null
        userHistory.value = null
        uploaderModel.value = null
    }

    /**
     * An inner class, so its result can be written into the enclosing ViewModel's userHistory. The
     * database read runs in doInBackground, off the main thread, and the result is published in
     * onPostExecute, on it.
     */
    inner class HistoryTask(context : Context) : AsyncTask<String, Void, List<UserHistory>>(){

        private var mContext : Context

        init {
            mContext = context
        }

        override fun doInBackground(vararg params: String?): List<UserHistory> {
            LogUtil.v(TAG, "doInBackground -> ${params[0]}")
            // Only the first parameter, the content id passed by fetchMpHistory, is read; it goes
            // through ConvertUtil.NVL with 0L before the DAO lookup.
            return DetailsHistoryDao.getInstance(mContext).getHistoryListByCid(ConvertUtil.NVL(params[0], 0L))
        }

        override fun onPostExecute(result: List<UserHistory>?) {
            LogUtil.v(TAG, "onPostExecute!")
            // Mirrors the signed-up path: an empty or null list publishes null, otherwise the
            // first record.
            if(result.isNullOrEmpty()){
                this@MpDetailViewModel.userHistory.value = null
            }else{
                LogUtil.v(TAG, "onPostExecute result is not null or empty")
                this@MpDetailViewModel.userHistory.value = result[0]
            }
        }

    }

}
