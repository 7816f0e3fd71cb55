/*
 * Keeps a stack of live activities, filled and emptied by the lifecycle callbacks, so code can get
 * the top activity or finish one activity, a named activity, or all of them.
 */
package tv.klk.video.util

import android.app.Activity

import java.util.Stack

object ApActivityManager {

    var stack: Stack<Activity>? = null

    fun push(activity: Activity): Boolean {
        if (stack == null) {
            stack = Stack()
        }
        stack?.push(activity)
        return true
    }

    /**
     * Returns null only before the first push; once the stack exists but is empty, lastElement
     * throws.
     */
    fun getTop() = stack?.lastElement()

    fun remove(activity: Activity?): Boolean {
        if (activity != null) {
            stack?.remove(activity)
        }
        return true
    }

    fun pop(): Boolean {
        stack?.pop()?.finish()
        return true
    }

    fun popName(activityName: String): Boolean {
        stack?.forEach {
            if (it.javaClass.simpleName == activityName) {
                it.finish()
                return true
            }
        }
        return false
    }

    fun appExit(): Boolean {
        stack?.let {
            if (!it.isEmpty()) {
                it.forEach {
                    it.finish()
                }
            }
        }
        return true
    }
}
