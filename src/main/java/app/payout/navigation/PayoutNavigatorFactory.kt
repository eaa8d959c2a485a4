/*
 * Returns the payout-flow TripRequestActionCallback for the given Context.
 */
package app.payout.navigation

import android.content.Context
import app.tripdetails.meetingpoint.TripRequestActionCallback

object PayoutNavigatorFactory {
    fun createNavigator(context: Context):TripRequestActionCallback = PayoutNavigatorImpl(context)
}
