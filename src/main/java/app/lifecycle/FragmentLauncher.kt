/*
 * Base for helpers that show fragments from an activity, which must be a FragmentActivity or the
 * cast throws. Work runs only while that activity is active, and exceptions are logged rather than
 * thrown. Fragments are found by a tag equal to their class name and are created by reflection
 * when absent.
 */
package app.lifecycle

import android.app.Activity
import android.util.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import logging.Logger2
import java.lang.ref.WeakReference

abstract class FragmentLauncher protected constructor(private val activity: Activity) {
    private val fragmentCache: ArrayMap<Class<*>, WeakReference<out Fragment?>> = ArrayMap()
    val activity2: Activity
        get() = activity

    protected val fragmentActivity: FragmentActivity
        get() = activity2 as FragmentActivity

    fun runIfActive(onSuccess: () -> Unit) {
        if (fragmentActivity.isActive) {
            try {
                onSuccess()
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        } else {
            // When the activity is inactive, the action is dropped and only an exception is
            // logged.
            Logger2.logException(IllegalStateException("getActivity() can not commit the fragment"))
        }
    }

    protected fun <T : Fragment> findOrCreateFragment(fragmentClass: Class<T>): T? {
        // Returns the fragment already tagged with this class name, else a new no-arg instance;
        // gives null if creation fails.
        return try {
            (fragmentActivity.supportFragmentManager.findFragmentByTag(getFragmentTag(fragmentClass)) ?:
            fragmentClass.newInstance()) as T
        } catch (e: Exception) {
            Logger2.logMessage("can't create fragment $fragmentClass - $e")
            null
        }
    }

    /**
     * The fully qualified class name is the tag, so each fragment class maps to one tag.
     */
    protected fun <T : Fragment> getFragmentTag(fragmentClass: Class<T>): String  = fragmentClass.name
}
