package referral.navigation

import com.syleto.squirrel.common.braze.BrazeMessage

/**
 * Screens that a Braze in-app message leads to.
 */
interface BrazeNavigator {
    fun showBrazeMessage(message: BrazeMessage)

    fun navigateToBrazeLanding()
}
