/*
 * Successful result whose data may be null, and handle passes it on as is.
 */
package tv.huan.apilibrary.request.coroutines

class Success<T>(val successData: T?) : Result<T>()
