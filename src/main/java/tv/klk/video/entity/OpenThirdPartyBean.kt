/*
 * Holds six mutable strings, and each one defaults to empty.
 */
package tv.klk.video.entity

class OpenThirdPartyBean {
    var packageName:String = ""
    var activityName:String = ""
    var action:String = ""
    var url:String = ""
    var params:String = ""
    var openType:String = ""
}
