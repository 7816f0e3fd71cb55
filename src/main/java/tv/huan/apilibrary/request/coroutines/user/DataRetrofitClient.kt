/*
 * Holds a single Retrofit DataService built by BaseCoroutineRetrofitClient against a default base
 * URL. The service can be rebuilt against another host. The interface maps two POST calls whose
 * path segments come from the arguments and whose body is an ActionType.
 */
package tv.huan.apilibrary.request.coroutines.user

import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import tv.huan.apilibrary.request.ActionType
import tv.huan.apilibrary.request.coroutines.BaseCoroutineRetrofitClient
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User

object DataRetrofitClient: BaseCoroutineRetrofitClient() {


	const val BASE_URL = "https://api-host.example"

	/**
	 * The property is a var so that resetUrl can swap in a new instance. Code that read service
	 * earlier keeps the old instance and its old base URL.
	 */
	var service = getService(
		DataService::class.java,
		BASE_URL
	)

	fun resetUrl(url: String)
	{
		service = getService(
			DataService::class.java,
			url
		)
	}

	interface DataService {

		@POST("/api/v1/klk/tv/user/{module}/")
		suspend fun frequentlyUserInfo(
			@Path("module") module: String,
			@Body actionType: ActionType
		): ResponseEntity<User>

		@POST("/api/v2/klk/tv/longvideo/{module}/{metadataId}")
		suspend fun sheerMpAuth(
			@Path("module") module: String,
			@Path("metadataId")metadataId:String,
			@Body actionType: ActionType
		): ResponseEntity<Any>
	}

	/**
	 * Adds no extra OkHttp settings for this client.
	 */
	override fun handleBuilder(builder: OkHttpClient.Builder) {

	}

}
