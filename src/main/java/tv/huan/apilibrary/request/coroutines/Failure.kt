/*
 * Failed result holding its Reason; Result<Nothing> lets it stand for any Result<T>.
 */
package tv.huan.apilibrary.request.coroutines

class Failure(val errorData: Reason) : Result<Nothing>()
