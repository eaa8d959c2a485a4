/*
 * Turns each incentive content variant into the matching PlanningBanner UI model and attaches
 * click callbacks taken from a BannerActionsHandler. toUiModel is the only public entry point. It
 * dispatches on the concrete incentive type to one private extension per variant, and each
 * extension copies fields across and picks one handler lambda. The when has no else branch, so it
 * must cover every subtype and a new one needs its own branch here. The pending-requests banner is
 * the only one that takes no handler and gets no click action.
 */
package banner.mapping

import app.carpool.quickstart.PlanningBanner
import app.carpool2.IncentivizationContent
import app.carpool2.IncentivizationContent.CompanyAffiliationIncentive
import app.carpool2.IncentivizationContent.EscalationIncentive
import app.carpool2.IncentivizationContent.IdentityCheckIncentive
import app.carpool2.IncentivizationContent.PendingRequestsIncentive
import app.carpool2.IncentivizationContent.ReferralIncentive
import app.carpool2.IncentivizationContent.TelbeLorIncentive
import app.network3.TestableCallback
import app.quickstart.common.ResourceIds
import icons.IconIds
import uikit.ButtonSpec
import uikit.PluralText
import uikit.StringText

class BannerUiMapper {

    /**
     * Each branch is chosen by runtime type. Go by the banner each helper builds, not its name:
     * PendingRequestsIncentive yields PendingRequests, EscalationIncentive yields
     * EnergySavingCertificates, ReferralIncentive yields Referral, TelbeLorIncentive yields
     * TelbeLor, IdentityCheckIncentive yields IdentityCheck and CompanyAffiliationIncentive yields
     * CompanyAffiliation.
     */
    fun toUiModel(
        banner: IncentivizationContent,
        actionsHandler: BannerActionsHandler,
    ): PlanningBanner =
        when (banner) {
            is PendingRequestsIncentive -> banner.mapReferralBanner()
            is EscalationIncentive -> banner.mapCompanyAffiliationBanner(actionsHandler)
            is ReferralIncentive -> banner.mapTelbeLorBanner(actionsHandler)
            is TelbeLorIncentive -> banner.mapPlainBanner(actionsHandler)
            is IdentityCheckIncentive -> banner.mapIdentityCheckBanner(actionsHandler)
            is CompanyAffiliationIncentive -> banner.mapEscBanner(actionsHandler)
        }

    /**
     * Passes description and logoUrl through unchanged and routes the click to
     * onCompanyAffiliationBannerClick.
     */
    private fun CompanyAffiliationIncentive.mapEscBanner(actionsHandler: BannerActionsHandler): PlanningBanner =
        PlanningBanner.CompanyAffiliation(
            description = description,
            logoUrl = logoUrl,
            onClick = actionsHandler.onCompanyAffiliationBannerClick,
        )

    /**
     * The incentive's reward becomes remunerationAmount, and the click goes to onEscBannerClick.
     */
    private fun EscalationIncentive.mapCompanyAffiliationBanner(actionsHandler: BannerActionsHandler): PlanningBanner =
        PlanningBanner.EnergySavingCertificates(
            title = title,
            description = description,
            remunerationAmount = reward,
            onClick = actionsHandler.onEscBannerClick,
        )

    private fun IdentityCheckIncentive.mapIdentityCheckBanner(
        actionsHandler: BannerActionsHandler,
    ): PlanningBanner {
        // Inside this block, unqualified names such as isHighLevel and text resolve against
        // state.identity first.
        return with(state.identity) {
            PlanningBanner.IdentityCheck(
                bannerIcon = ButtonSpec.Resource(IconIds.identityCheckIcon),
                isError = isHighLevel,
                onClick = TestableCallback(
                    state.callbackArg,
                    if (isHighLevel) {
                        // A high-level check is shown as an error and calls the mandatory handler;
                        // any other check calls the optional handler. Either way,
                        // state.callbackArg is wrapped with the handler in a TestableCallback.
                        actionsHandler.onMandatoryIdentityCheckBannerClick
                    } else {
                        actionsHandler.onOptionalIdentityCheckBannerClick
                    },
                ),
                message = StringText(text)
            )
        }
    }

    /**
     * Takes no handler, so this banner has no click action. numberOfPendingRequests is handed to
     * PluralText twice after the plural resource id.
     */
    private fun PendingRequestsIncentive.mapReferralBanner(): PlanningBanner =
        PlanningBanner.PendingRequests(
            message = PluralText(ResourceIds.pendingRequestsPlural, numberOfPendingRequests, numberOfPendingRequests),
        )

    private fun ReferralIncentive.mapTelbeLorBanner(
        actionsHandler: BannerActionsHandler,
    ): PlanningBanner {
        // The incentive text becomes the message unchanged, and the click goes to
        // onReferralBannerClick.
        return PlanningBanner.Referral(
            message = text,
            onClick = actionsHandler.onReferralBannerClick,
        )
    }

    /**
     * Copies title and description and routes the click to onTelbeLorBannerClick.
     */
    private fun TelbeLorIncentive.mapPlainBanner(actionsHandler: BannerActionsHandler): PlanningBanner =
        PlanningBanner.TelbeLor(
            title = title,
            description = description,
            onClick = actionsHandler.onTelbeLorBannerClick,
        )

    /**
     * Holds one callback per clickable banner. Only the two identity-check callbacks receive the
     * nullable callbackArg from the incentive state. As a data class, two handlers built from the
     * same lambda instances compare equal.
     */
    data class BannerActionsHandler(
        val onEscBannerClick: () -> Unit,
        val onMandatoryIdentityCheckBannerClick: (callbackArg: Boolean?) -> Unit,
        val onOptionalIdentityCheckBannerClick: (callbackArg: Boolean?) -> Unit,
        val onCompanyAffiliationBannerClick: () -> Unit,
        val onReferralBannerClick: () -> Unit,
        val onTelbeLorBannerClick: () -> Unit,
    )
}
