/*
 * Asks the server for the advert switch and stores the outcome as 1 or 0 under advert_switch
 * through MainSpUtil. The response body is not inspected: any completed call counts as on and any
 * error as off.
 */
package tv.klk.video.ui.viewmodel

import androidx.lifecycle.ViewModel

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil

class AdViewModel : ViewModel() {
    fun getSwitchState(){
        HuanApi.getInstance().getSwitchState("KLK_SDK", 0, 20,object: HuanApi.Callback<ResponseEntity<Advert>> {
            override fun onCompleted(response: ResponseEntity<Advert>?) {
                LogUtil.e("GeneralAdView", "-------> 开关打开")
                MainSpUtil.putInt("advert_switch",1)
            }

            override fun onError(code: Int, message: String?) {
                LogUtil.e("GeneralAdView", "-------> 开关关闭")
                MainSpUtil.putInt("advert_switch",0)
            }
        })
    }
}
