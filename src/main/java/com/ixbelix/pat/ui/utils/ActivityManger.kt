/*
 * Tracks activities through application lifecycle callbacks so that a whole stack of screens can
 * be closed at once. registerActivityLifecycleCallbacks must run before the first activity is
 * created, or the activities created earlier are never seen.
 */
package com.ixbelix.pat.ui.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the live activities, from creation to destruction. */
object ActivityManger {
    /**
     * The set keeps creation order and ignores duplicates, so adding the same activity twice has
     * no effect.
     */
    private val activities = LinkedHashSet<Activity>()

    fun registerActivityLifecycleCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Finishes every live activity that is not of class [except]. */
    fun finishAllActivity(except: Class<*>) {
        // filter copies the matches into a list first, so finish() cannot disturb the iteration.
        // The class match is exact, so subclasses of except are finished too.
        activities.filter { it.javaClass != except && !it.isFinishing }.forEach { it.finish() }
    }
}
