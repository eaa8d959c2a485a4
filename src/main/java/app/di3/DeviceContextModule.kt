package app.di3

import android.content.Context
import referral.navigation.BrazeNavigator
import referral.navigation.ContextBrazeNavigator

/**
 * Opens what Braze's messages ask for from the given context (BrazeNavigatorFactory).
 */
class DeviceContextModule {
    fun provideBrazeNavigator(context: Context): BrazeNavigator = ContextBrazeNavigator(context)
}
