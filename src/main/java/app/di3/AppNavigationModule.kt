/*
 * Adapts the navigator to the MaintenanceCallbacks interface: a maintenance message is shown as a
 * server issue, a start is passed on, and an end hides the error the navigator shows.
 */
package app.di3

import app.network3.MaintenanceCallbacks
import referral.navigation.TripRequestNavigator

object AppNavigationModule {
    fun provideMaintenanceCallbacks(appNavigator: TripRequestNavigator): MaintenanceCallbacks {
        return object : MaintenanceCallbacks {
            override fun onMaintenanceMessage(maintenanceMessage: String) {
                appNavigator.showServerIssue(maintenanceMessage)
            }
            override fun onMaintenanceStart() {
                appNavigator.onMaintenanceStart()
            }
            override fun onMaintenanceEnd() {
                appNavigator.hideError()
            }
        }
    }
}
