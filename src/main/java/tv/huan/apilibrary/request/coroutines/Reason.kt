/*
 * Sealed base for error causes, always carrying non-null message text.
 */
package tv.huan.apilibrary.request.coroutines

sealed class Reason(
    val message: String
)
