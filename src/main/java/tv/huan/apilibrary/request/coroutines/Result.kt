package tv.huan.apilibrary.request.coroutines

/**
 * 结果
 */
sealed class Result<out T>
