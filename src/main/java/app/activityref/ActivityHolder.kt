/*
 * Holds one Activity through a WeakReference, which doesn't stop it being collected, and returns
 * it only while it is neither finishing nor destroyed.
 */
package app.activityref

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityHolder {
    private var activityRef: WeakReference<Activity>? = null

    private fun isAlive(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        return !activity.isFinishing && !activity.isDestroyed
    }

    val activity: Activity?
        get() {
            if (activityRef == null) {
                return null
            }
            // A collected Activity reads as null here, and isAlive rejects null too.
            val activity = activityRef!!.get()
            return if (!isAlive(activity)) {
                null
            } else {
                activity
            }
        }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
