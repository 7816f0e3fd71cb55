/*
 * An empty BaseApi subclass with no requests of its own.
 */
package tv.huan.apilibrary.request.coroutines.user

import tv.huan.apilibrary.request.coroutines.BaseApi

class UserApi: BaseApi() {

}
