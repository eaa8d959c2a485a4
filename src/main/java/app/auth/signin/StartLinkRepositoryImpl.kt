package app.auth.signin

import app.deeplink.DeepLink
import app.deeplink.StartLinkDatasource
import app.network3.logConfig
import app.user2.SignUpOrigin
import auth.onboarding.StartLinkHandler
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Adapts StartLinkDatasource to StartLinkHandler by turning each deep-link state into a result
 * that carries a SignUpOrigin.
 */
class StartLinkRepositoryImpl constructor(
    private val startLinkDatasource: StartLinkDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : StartLinkHandler {

    /**
     * flowOn moves the datasource, map and onStart work onto defaultDispatcher. The log in onStart
     * runs once each time the flow is collected.
     */
    override fun getStartLink(): Flow<StartLinkHandler.StartLinkResult> {
        return startLinkDatasource.observeStartLinks()
            .map { startLinkState -> mapStartLinkState(startLinkState = startLinkState) }
            .onStart {
                logger.logConfig("🔓 Fetching start-link datasource result")
            }
            .flowOn(defaultDispatcher)
    }

    override fun openStartLink(startLinkUri: URI?) {
        logger.logConfig("🔓 Initializing start-link datasource with {0}", startLinkUri)
        startLinkDatasource.submitStartLink(startLinkUri)
    }

    override fun reset() {
        startLinkDatasource.markConsumed()
    }

    private fun mapStartLinkState(
        startLinkState: StartLinkDatasource.StartLinkState,
    ): StartLinkHandler.StartLinkResult {
        // An error keeps only the link URI as an OtherOrigin, whatever the link type. A success
        // maps the link by type. A null startLink gives a null origin in both cases.
        return when (startLinkState) {
            is StartLinkDatasource.StartLinkState.StartLinkError -> StartLinkHandler.StartLinkResult.StartLinkError(
                origin = startLinkState.startLink?.mapLinkDetails(),
            )

            is StartLinkDatasource.StartLinkState.StartLinkSuccess -> StartLinkHandler.StartLinkResult.StartLinkSuccess(
                origin = startLinkState.startLink?.mapLink(),
            )
        }
    }

    /**
     * This when has no else branch, so a new DeepLink subtype will not compile until it is given
     * an origin here.
     */
    private fun DeepLink.mapLink(): SignUpOrigin {
        return when (this) {
            is DeepLink.ReferralCodeLink -> mapReferralCodeLink()
            is DeepLink.GalratraTransferLink -> mapGalratraTransferLink()
            is DeepLink.OneShotSearchLink,
            is DeepLink.TripLink,
            -> mapOneShotSearchLink()

            is DeepLink.CompanyAffiliationLink -> mapSimpleLink()

            // Links without a dedicated origin only keep their URI.
            is DeepLink.BalanceLink,
            is DeepLink.BenefitsLink,
            is DeepLink.TortaLioLink,
            is DeepLink.SyviTraLink,
            is DeepLink.EnergySavingCertificatesLink,
            is DeepLink.HomeLink,
            is DeepLink.InboxLink,
            is DeepLink.IxriLinLink,
            is DeepLink.PartnerSubscriptionLink,
            is DeepLink.PersonalInfoLink,
            is DeepLink.ReferralDashboardLink,
            is DeepLink.ReferralSchemeLink,
            is DeepLink.SettingsLink,
            is DeepLink.StatisticsLink,
            is DeepLink.TalmeRioLink,
            is DeepLink.TripScheduleSettingsLink,
            is DeepLink.UnsupportedLink,
            is DeepLink.VehicleDetailsLink,
            -> mapLinkDetails()
        }
    }

    private fun DeepLink.mapOneShotSearchLink(): SignUpOrigin.OneShotSearchOrigin {
        return SignUpOrigin.OneShotSearchOrigin(originUri = originUri)
    }

    private fun DeepLink.mapSimpleLink(): SignUpOrigin.CompanyAffiliationOrigin {
        return SignUpOrigin.CompanyAffiliationOrigin(originUri = originUri)
    }

    /**
     * The link's profilePictureUrl becomes the origin's pictureUri.
     */
    private fun DeepLink.GalratraTransferLink.mapGalratraTransferLink(): SignUpOrigin {
        return SignUpOrigin.GalratraTransferOrigin(
            originUri = originUri,
            firstName = firstName,
            pictureUri = profilePictureUrl,
        )
    }

    private fun DeepLink.ReferralCodeLink.mapReferralCodeLink(): SignUpOrigin {
        return SignUpOrigin.ReferralCodeOrigin(
            originUri = originUri,
            referralCode = referralCode,
        )
    }

    private fun DeepLink.mapLinkDetails(): SignUpOrigin.OtherOrigin {
        return SignUpOrigin.OtherOrigin(originUri = originUri)
    }

    private companion object {
        private val logger = Logger.getLogger(StartLinkRepositoryImpl::class.java.simpleName)
    }
}
