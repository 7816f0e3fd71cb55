/*
 * Builds request bodies and turns server replies into results for coroutine API subclasses. The
 * shared companion fields (developer, device, param, user) are read each time rebuildActionType
 * builds an ActionType, so they must be set before requests are built. toJson then turns that
 * ActionType into a Gson string. execute runs a suspending call and maps its ResponseEntity, or
 * any thrown Exception, into Success or Failure.
 */
package tv.huan.apilibrary.request.coroutines

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import tv.huan.apilibrary.request.ActionType
import tv.huan.apilibrary.request.ActionTypeBuilder
import tv.huan.apilibrary.request.Developer
import tv.huan.apilibrary.request.Device
import tv.huan.apilibrary.request.Param
import tv.huan.apilibrary.request.User
import tv.huan.apilibrary.response.ResponseEntity

/**
 * 网络请求的基类
 */
abstract class BaseApi {

    companion object {
        /**
         * 过滤字符
         */
        const val TAG = "BaseApi"

        /**
         * These four fields are shared by every BaseApi instance, stay null until assigned from
         * outside, and are read with no locking.
         */
        var mDeveloper: Developer? = null
        var mDevice: Device? = null
        var mParam: Param? = null
        var mUser: User? = null
    }


    /**
     * create request json body
     */
    protected fun rebuildActionType(module: String, action: String): ActionType {
        // A new builder is made on each call with the current field values, so changes to the
        // companion fields apply to the next request built.
        val actionBuilder = ActionTypeBuilder<Any>(mUser, mDevice, mDeveloper)
        val result = actionBuilder.buildActionType(module, action, mParam)
        return result
    }

    /**
     * make json more easier
     */
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    /**
     * transfer to json
     */
    protected fun toJson(actionType: ActionType): String {
        // The Type comes from an anonymous TypeToken subclass; for the non-generic ActionType it
        // resolves to ActionType itself.
        val subtype: Type = genericType<ActionType>()
        val jsonStr = Gson().toJson(actionType, subtype)
        return jsonStr
    }


    /**
     * deal with all the exceptions,avoid to create try catch everytime
     */
    protected suspend fun <T : Any, R> execute(
        block: suspend () -> ResponseEntity<T>,
        transform: (T) -> R
    ): Result<R> {
        // Any Exception thrown by block or transform becomes an ExceptionError failure, and a null
        // exception message falls back to "Exception".
        return try {
            val resultBody: ResponseEntity<T> = block()
            Log.i(TAG, "code : ${resultBody.code}")
            // Only code 0 counts as success: a reply with code 1 returns ResultError carrying the
            // server message, and transform is never called.
            if (resultBody.code != 0) {
                Failure(ResultError(resultBody.message))
            } else {
                Success(transform(resultBody.data))
            }
        } catch (e: Exception) {
            Log.i(TAG, "execute exception : ")
            e.printStackTrace()
            Failure(ExceptionError(e.message ?: "Exception"))
        }
    }

    /**
     * deal with response
     */
    private fun <T : Any, R> ResponseEntity<T>.dealWithBody(
        transform: (T) -> R
    ): Result<R> {
        // Uses the same code-to-result mapping as execute, but without catching exceptions.
        Log.i(TAG, "code : $code")
        if (code != 0) {
            return Failure(
                ResultError(message)
            )
        } else {
            val data = transform(data)
            return Success(data)
        }
    }
}
