/*
 * Pairs a tab's page type with whatever data that page last loaded.
 */
package solradex.blueprint.app

/**
 * A tab of the browser and the page it opens: type picks the page presenter, obj keeps the page's
 * loaded list.
 */
open class DataTabItem(var type: String? = null) {
    var obj: Any? = null
}
