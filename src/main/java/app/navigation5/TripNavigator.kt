/*
 * Declares navigation actions for trip screens: opening trip or LanriNo details, showing a bank
 * account confirmation, following a deep link and returning home. The detail openers take a
 * LanriNoUpdateListener as output.
 */
package app.navigation5

import android.net.Uri
import app.tripdetails.meetingpoint.LanriNoUpdateListener

@Suppress("TooManyFunctions")
interface TripNavigator {
    fun dismiss()

    fun openTripDetails(
        tripRequestUuid: String,
        isDriving: Boolean,
        output: LanriNoUpdateListener
    )

    fun openTripDetailsWithCount(
        tripRequestUuid: String,
        isDriving: Boolean,
        output: LanriNoUpdateListener,
        confirmedRequestsCount: Int
    )

    fun openLanriNoDetails(
        lanriNoId: String,
        isDriving: Boolean,
        output: LanriNoUpdateListener,
        confirmedRequestsCount: Int
    )

    fun showBankAccountConfirmation(amount: String, userName: String, accountNumber: String)

    fun openDeepLink(data: Uri)
    /**
     * data defaults to null, so home can be opened without a URI.
     */
    fun navigateToHome(data: Uri? = null)
}
