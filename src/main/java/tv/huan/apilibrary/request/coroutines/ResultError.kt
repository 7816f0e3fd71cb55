package tv.huan.apilibrary.request.coroutines

/**
 * http请求code不为0造成的错误
 */
class ResultError(
    message: String? = "Result code is not 0"
) : Reason(message ?: "Result error")
