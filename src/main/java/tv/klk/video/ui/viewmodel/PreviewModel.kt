/*
 * Keeps a play list of MediaBean items in LiveData and drops that reference when the ViewModel is
 * cleared.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvirel.edu.tvplayer.bean.MediaBean

class PreviewModel : ViewModel() {

    var playList: MutableLiveData<List<MediaBean>?>? = MutableLiveData()

    fun getPlayList_2(){
    }

    override fun onCleared() {
        super.onCleared()
        playList = null
    }
}
