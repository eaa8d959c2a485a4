/*
 * Closed set of navigation destinations, so a when over Screen can be exhaustive without an else
 * branch. Objects stand for destinations that take no arguments. Data classes carry the input
 * their destination needs, usually a contract type imported from another package under an alias.
 * Equality for these classes is by value, so two requests built from equal input compare equal.
 */
package app.navigation4

import text.TextResource
import app.navigation6.AffiliateCompanyContract.Input as AffiliateCompanyNavigationInput
import app.subscription2.IdfmSubscriptionContract.Input
import carpooling.flow.EnergySavingCertificatesContract.Input as EnergySavingCertificatesInput
import identitycheck.DocumentCaptureContract.DocumentCaptureNavigation
import identitychecknavigation.DocumentCaptureErrorRoute.Input as DocumentCaptureErrorInput
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput as ChatChannelCarpoolerNavigationInput
import chat.navigation.ChatChannelCrmNavigationContract.Input as CrmNavigationInput
import navigation2.GalratraWelcomeContract.Input as GalratraWelcomeInput
import trip.navigation.EditTripScheduleContract.NavigationInput
import navigation.ReferralSuccessNavInput.ReferralDetails

sealed interface Screen {
    data object KycExplanation : Screen

    data object Logout : Screen

    data object ReferralDashboard : Screen

    data class ReferralSuccess(
        val navigationInput: ReferralDetails,
    ) : Screen

    data class CarpoolerChatChannel(
        val navigationInput: ChatChannelCarpoolerNavigationInput,
    ) : Screen

    data class CRMChatChannel(
        val navigationInput: CrmNavigationInput,
    ) : Screen

    data object PersonalInfo : Screen

    data object BenefitsScreen : Screen

    data object SyviTra : Screen

    data object TortaLio : Screen

    data object TalmeRio : Screen

    data object IxriLin : Screen

    data object Statistics : Screen

    data class DocumentCaptureError(
        val navigationInput: DocumentCaptureErrorInput,
    ) : Screen

    data class DocumentCapture(
        val navigationInput: DocumentCaptureNavigation,
    ) : Screen

    /**
     * Carries the URL as a raw string, and nothing here checks its format.
     */
    data class WebUrl(
        val url: String,
    ) : Screen

    /**
     * Holds a TextResource, not a plain string, for the message to show.
     */
    data class Error(
        val messageRes: TextResource,
    ) : Screen

    data object ReferrerInformation : Screen

    data object Payout : Screen

    data object VehicleDetailsEdition : Screen

    data class TripEdition(
        val navigationInput: NavigationInput,
    ) : Screen

    /**
     * Identified only by the carpooler id, which is stored as given, with no check for blank
     * values.
     */
    data class CarpoolerAvailabilities(
        val carpoolerId: String,
    ) : Screen

    data class AffiliateCompanyScreen(
        val navigationInput: AffiliateCompanyNavigationInput,
    ) : Screen

    /**
     * Input here is the subscription contract type imported without an alias, and it is distinct
     * from the trip NavigationInput used by TripEdition.
     */
    data class PartnerSubscription(
        val navigationInput: Input,
    ) : Screen

    data class Esc(
        val navigationInput: EnergySavingCertificatesInput
    ) :Screen

    data class GalratraWelcomeScreen(
        val navigationInput: GalratraWelcomeInput,
    ) : Screen
}
