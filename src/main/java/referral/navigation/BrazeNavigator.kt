package referral.navigation

import com.syleto.squirrel.common.braze.BrazeMessage

/**
 * Where a Braze in-app message that names an app screen leads.
 */
interface BrazeNavigator {
    fun showBrazeMessage(message: BrazeMessage)

    fun navigateToBrazeLanding()
}
