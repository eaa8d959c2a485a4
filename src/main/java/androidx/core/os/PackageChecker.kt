/*
 * Reports a package as installed only if the package manager returns a launch intent for it.
 */
package androidx.core.os

import android.content.Context

class PackageChecker(applicationContext: Context) {
    private val context = applicationContext

    fun isAppInstalled(packageName: String): Boolean {
        return context.packageManager.getLaunchIntentForPackage(packageName) != null
    }
}
