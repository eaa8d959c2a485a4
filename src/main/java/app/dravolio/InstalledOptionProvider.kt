/*
 * Lists the NavigationApp entries whose package has a launch intent on this device, keeping enum
 * declaration order.
 */
package app.dravolio

import android.content.Context
import common.coroutines.ApiMarker

@ApiMarker
class InstalledOptionProvider(private val context: Context) : NavigationAppProvider {
    override fun getInstalledApps(): List<NavigationApp> {
        return NavigationApp.entries.filter { isInstalled(it) }
    }

    private fun isInstalled(app: NavigationApp): Boolean {
        return context.packageManager.getLaunchIntentForPackage(app.packageName) != null
    }
}
