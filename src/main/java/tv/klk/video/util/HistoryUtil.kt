package tv.klk.video.util

import android.content.Context

import com.lorvirel.edu.tvplayer.bean.MediaBean

import org.greenrobot.eventbus.EventBus

import tv.huan.apilibrary.asset.LongVideoMetaDataDetail
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.HistoryMessage
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.HuanTvLiveApplication
import tv.klk.video.history.dao.DetailsHistoryDao

/**
 * Watch history: a signed-in user's goes to the server, a guest's to the local database
 * (DetailsHistoryDao, at most 40 rows), which is handed to the server at sign-in.
 */
object HistoryUtil {

    const val TAG = "HistoryUtil"

    interface Callback<T> {
        fun onCompleted(result: T)

        fun onError(code: Int, message: String)
    }

    /**
     * Saves where playback of the current episode stopped. seekedTime becomes the history's
     * duration, the position playback resumes from.
     */
    fun addHistory(context: Context, seekedTime: Int, ctype: Int, assetMetaData: LongVideoMetaDataDetail?, mediaBean: MediaBean?) {
        assetMetaData ?: return
        val history = UserHistory()
        history.cid = assetMetaData.id
        history.ctype = ctype
        history.cname = assetMetaData.assetName
        history.assetType = assetMetaData.assetType
        history.longVideoId = assetMetaData.id
        history.duration = seekedTime
        history.episodesId = ConvertUtil.NVL(mediaBean?.id, 0L)
        history.episodesName = mediaBean?.name
        history.episodesIndex = ConvertUtil.NVL(mediaBean?.episodeIdx, 0)
        history.ccover = mediaBean?.imageUrl
        history.timeStamp = System.currentTimeMillis()
        LogUtil.v(TAG, "addHistory : ${history.cid} | ${history.episodesId} | $seekedTime")
        if (UserService.getInstance().isSignedUp) {
            HuanApi.getInstance().addHistory(0, 1, arrayListOf(history), object : HuanApi.Callback<ResponseEntity<*>> {
                override fun onCompleted(data: ResponseEntity<*>?) {
                    EventBus.getDefault().post(HistoryMessage("add"))
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.e(TAG, "addHistory onError : $code | $msg")
                }
            })
        } else {
            DetailsHistoryDao.getInstance(context.applicationContext).addHistoryToDB(history)
        }
    }

    fun removeHistory(userHistory: UserHistory?, callback: Callback<Int>) {
        if (userHistory == null) {
            callback.onError(-1, "no history")
            return
        }
        if (UserService.getInstance().isSignedUp) {
            HuanApi.getInstance().deleteHistory(0, 1, arrayListOf(userHistory), object : HuanApi.Callback<ResponseEntity<*>> {
                override fun onCompleted(data: ResponseEntity<*>?) {
                    callback.onCompleted(data?.code ?: 0)
                }

                override fun onError(code: Int, msg: String?) {
                    callback.onError(code, msg ?: "")
                }
            })
        } else {
            val context = HuanTvLiveApplication.mContext ?: return callback.onError(-1, "no context")
            val result = DetailsHistoryDao.getInstance(context).delOrderProgramFromDB(userHistory)
            if (result == -1) callback.onError(result, "delete failed") else callback.onCompleted(result)
        }
    }

    /**
     * Runs at sign-in: the guest history is sent to the server and, once it is stored there,
     * removed from the local database.
     */
    fun syncLocalHistory() {
        val context = HuanTvLiveApplication.mContext ?: return
        val dao = DetailsHistoryDao.getInstance(context)
        val histories = dao.historyList
        if (histories.isNullOrEmpty()) return
        LogUtil.v(TAG, "syncLocalHistory : ${histories.size}")
        HuanApi.getInstance().addHistory(0, histories.size, histories, object : HuanApi.Callback<ResponseEntity<*>> {
            override fun onCompleted(data: ResponseEntity<*>?) {
                dao.deleteAll()
                EventBus.getDefault().post(HistoryMessage("refresh"))
            }

            override fun onError(code: Int, msg: String?) {
                LogUtil.e(TAG, "syncLocalHistory onError : $code | $msg")
            }
        })
    }
}
