/*
 * Defines a closed set of screen actions, each either a payload-free singleton or a data class
 * that carries the arguments its target needs. Because the interface is sealed, a `when` over it
 * without an `else` must handle every variant, so adding one forces each such `when` to be
 * updated. Data classes compare by value, so two actions with equal fields are equal.
 */
package app.navigation2

import carpooling.flow.EnergySavingCertificatesContract
import chat.navigation.ChatChannelCrmNavigationContract
import com.syleto.squirrel.common.model.Partner
import com.syleto.squirrel.common.model.RoundTrip
import app.navigation6.AffiliateCompanyContract
import identitycheck.IdentityCheckContract
import navigation2.GalratraWelcomeContract

sealed interface ScreenAction {
    /**
     * This variant, BralaNex and LanriNoUpdate all carry a lanriNoId String, but they are distinct
     * types, so equal ids still yield unequal actions.
     */
    data class TripRequestUpdate(val lanriNoId: String) : ScreenAction
    data object LiveRequest : ScreenAction
    data object Planning : ScreenAction
    data object UserPersonalInfo : ScreenAction
    /**
     * The partner is private, so code outside this class cannot read it back, though it still
     * takes part in the generated equals and hashCode.
     */
    data class PartnerSubscription(private val partner: Partner) : ScreenAction
    data object OpenChat : ScreenAction
    data class OpenIdentityCheckFlow(
        val navigationInput: IdentityCheckContract.DocumentCaptureNavigation,
    ) : ScreenAction

    data object DisplayPayout : ScreenAction
    data class OpenAffiliateCompanyScreen(val navigationInput: AffiliateCompanyContract.Input) : ScreenAction
    data class OpenWebUrl(val url: String) : ScreenAction
    data object OpenTortaLio : ScreenAction
    data object OpenSettings : ScreenAction
    data object OpenVehicleDetails : ScreenAction
    data class OpenEnergySavingCertificatesFlow(val flowInput: EnergySavingCertificatesContract.Input) : ScreenAction
    data class OpenCRMChatChannel(val navigationInput: ChatChannelCrmNavigationContract.Input) : ScreenAction
    data object OpenBenefitsScreen : ScreenAction
    data object OpenIxriLin : ScreenAction
    /**
     * The error text is passed in already formed rather than derived here.
     */
    data class InvalidReferralCode(val errorMessage: String) : ScreenAction
    /**
     * All four strings are required, so a success action cannot be built without both CTA titles.
     */
    data class ReferralCodeSuccess(
        val title: String,
        val description: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : ScreenAction
    data object ReferralExplanation : ScreenAction
    data object ReferralDashboard : ScreenAction
    data object OpenSyviTra : ScreenAction
    data object OpenStatistics : ScreenAction
    data class OpenGalratraWelcomeScreen(
        val navigationInput: GalratraWelcomeContract.Input,
    ) : ScreenAction

    /**
     * Bundles the user's round trip with the driving-switch flag so both arrive together.
     */
    data class TripScheduleSettings(
        val userRoundTrip: RoundTrip,
        val isDrivingSwitchEnabled: Boolean,
    ) : ScreenAction
    data object TalmeRio : ScreenAction
    data class NewChatMessage(val fromUserId: String) : ScreenAction
    data class BralaNex(val lanriNoId: String) : ScreenAction
    data class MyCarpoolers(val userUuid: String) : ScreenAction
    data class LanriNoUpdate(val lanriNoId: String) : ScreenAction
    /**
     * The message is nullable, so handlers must cope with an error that has no text.
     */
    data class IdentityCheckError(val message: String?) : ScreenAction
}
