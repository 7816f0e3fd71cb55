/*
 * Sends one authentication request for a metadata id through the shared data Retrofit service. It
 * builds the request body with rebuildActionType and logs both the id and the JSON. It returns the
 * service response through BaseApi.execute, whose second block passes the value on as it is.
 */
package tv.huan.apilibrary.request.coroutines.payment

import android.util.Log
import tv.huan.apilibrary.request.ActionType
import tv.huan.apilibrary.request.coroutines.BaseApi
import tv.huan.apilibrary.request.coroutines.Result
import tv.huan.apilibrary.request.coroutines.user.DataRetrofitClient

class PaymentApi: BaseApi() {

	suspend fun sheerMpAuth(metadataId:String): Result<Any?> {

		val method:String = "authentication"
		val module:String = "detail"

		return execute(
			{
				Log.i(TAG, "sheerMpAuth_metadataId : ${metadataId}")
				val requestJson:ActionType = rebuildActionType(method, module)
				Log.i(TAG, "sheerMpAuth_requestJson: : ${toJson(requestJson)}")
				DataRetrofitClient.service.sheerMpAuth(
					method,
					metadataId,
					requestJson
				)
			}
		){
			// The identity mapping hands execute the service response without change.
			it
		}
	}

	companion object{

		const val TAG = "PaymentApi"

	}

}
