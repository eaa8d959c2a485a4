/*
 * Wraps the app environment's network check in a NetworkAvailabilityProvider, and the check runs
 * on every query, not once at creation.
 */
package app.di3

import app.lifecycle.AppEnvironment
import networking.NetworkAvailabilityProvider

object NetworkStateModule {
    fun provideNetworkStateChecker(appInfo: AppEnvironment) = NetworkAvailabilityProvider {
        isNetworkAvailable(appInfo)
    }

    private fun isNetworkAvailable(appInfo: AppEnvironment) = appInfo.isNetworkAvailable()
}
