/*
 * Starts an activity of the given class from any Context, optionally for a result, and lets the
 * caller configure the Intent before launch.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logger

fun Context.startActivity(clazz: Class<*>, requestCodeForResult: Int? = null, extra: (Intent.() -> Unit)? = null) {
    val intent = Intent(this, clazz)
    Logger.log("Context.startActivity")
    // Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, set before extra runs so extra can still
    // change the flags.
    if (this !is Activity) {
        Logger.log("add FLAG_ACTIVITY_NEW_TASK")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    when {
        requestCodeForResult != null -> (this as Activity).apply {
            extra?.let { it(intent) }
            startActivityForResult(intent, requestCodeForResult)
        }
        else -> startActivity(intent.apply { extra?.let { it(intent) } })
    }
}
