/*
 * Contract for listing which NavigationApp entries are available to offer.
 */
package app.dravolio

import common.coroutines.ApiMarker

@ApiMarker
interface NavigationAppProvider {
    fun getInstalledApps(): List<NavigationApp>
}
