package tv.huan.apilibrary.request.coroutines

/**
 * 异常
 */
class ExceptionError(message: String? = "There is an Exception") : Reason(message ?: "Exception")
