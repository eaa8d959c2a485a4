/*
 * Defines the closed set of one-shot commands a screen can be told to perform: moving the map,
 * showing banners, dialogs and messages, launching an intent, and opening other screens with the
 * inputs they need. Because the interface is sealed, a `when` over it can cover every variant
 * without an else branch, so adding a variant forces each exhaustive handler to be updated.
 */
package carpool.details

import app.carpool.navigation2.NavigationInput
import text.TextResource
import text.TextResource2
import app.navigation3.NavigationUriBuilder
import app.network3.GeoPoint
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.android.localdatetime.LocalDateTime
import profile.navigation.PublicProfileContract

sealed interface CalneVanAction {
    /**
     * The list may hold one or many points; nothing here requires it to be non-empty.
     */
    data class CenterMapOnLocation(val locations: List<GeoPoint>) : CalneVanAction
    data class SelectNewDepartureTime(val currentDepartureTime: LocalDateTime) : CalneVanAction
    data class ShowSuccessBanner(val messageRes: TextResource) : CalneVanAction
    data class ShowWarningBanner(val messageRes: TextResource) : CalneVanAction
    /**
     * A data object is a single shared instance with no payload, so every emission of it is equal
     * to every other.
     */
    data object ShowOptionSelectionDialog : CalneVanAction
    data class StartIntent(val intentAction: String, val intentUri: String) : CalneVanAction
    /**
     * Equality of two instances also compares the onConfirm lambdas, which for distinct lambda
     * objects is reference identity rather than behaviour.
     */
    data class ShowConfirmationMessage(
        val titleRes: TextResource2,
        val bodyRes: TextResource2,
        val positiveButtonLabelRes: TextResource2,
        val negativeButtonLabelRes: TextResource2,
        val onConfirm: () -> Unit,
    ) : CalneVanAction
    data class ShowWarningMessage(
        val titleRes: TextResource2,
        val bodyRes: TextResource2,
        val closeButtonLabelRes: TextResource2,
    ) : CalneVanAction
    data class OpenNavigationApp(
        val intentBuilder: NavigationUriBuilder.Result,
    ) : CalneVanAction
    data class OpenCarpoolerPublicProfile(val navigationInput: PublicProfileContract.PublicProfileInput) :
        CalneVanAction

    data class OpenCarpoolerChatChannel(
        val navigationInput: ChatChannelCarpoolerNavigationContract.NavigationInput,
    ) : CalneVanAction

    data class OpenMeetingPointEdition(
        val navigationInput: ChangeMeetingPointDataHolder,
    ) : CalneVanAction

    data class OpenPendingCarpoolCancellation(
        val tripRequestId: String,
        val isAuthenticatedUserDriving: Boolean,
    ) : CalneVanAction

    /**
     * Unlike the pending variant, this one also carries the total passenger count alongside the
     * request id and driving flag.
     */
    data class OpenConfirmedCarpoolCancellation(
        val tripRequestId: String,
        val isAuthenticatedUserDriving: Boolean,
        val passengersTotalCount: Int,
    ) : CalneVanAction

    data class OpenPricingDetails(
        val navigationInput: NavigationInput,
    ) : CalneVanAction
}
