/*
 * Routes a Result to one of two callbacks: the success data, which may be null, or the failure
 * Reason.
 */
package tv.huan.apilibrary.request.coroutines

/**
 * extra function transfor
 */
fun <T : Any> Result<T>.handle(
    failureBlock: (Reason) -> Unit,
    successBlock: (T?) -> Unit
) {
    if (this is Success) {
        successBlock.invoke(successData)
    } else if (this is Failure) {
        failureBlock.invoke(errorData)
    }
}
