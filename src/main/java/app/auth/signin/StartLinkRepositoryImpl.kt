/*
 * Maps start-link states from the datasource into sign-up results for StartLinkHandler consumers.
 * startLinkResults observes the datasource, turns each state into a result, and runs that work on
 * the injected dispatcher. openStartLink feeds a URI into the datasource, and reset marks the
 * current link as consumed, so callers see outcomes only through the observed flow. Success states
 * pick a SignUpOrigin by link kind, while Error states keep only the link's URI.
 */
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

class StartLinkRepositoryImpl constructor(
    private val startLinkDatasource: StartLinkDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : StartLinkHandler {

    /**
     * Each collection builds its own chain. flowOn moves the datasource observation, the mapping
     * and the onStart log onto defaultDispatcher, while the collector keeps its own context.
     */
    override fun startLinkResults(): Flow<StartLinkHandler.StartLinkResult> {
        return startLinkDatasource.observeStartLinks()
            .map { startLinkState -> mapStartLinkState(startLinkState = startLinkState) }
            .onStart {
                // Runs once per collection, before the first state is emitted.
                logger.logConfig("🔓 Fetching start-link datasource result")
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * A null URI is passed to the datasource unchanged, and only the datasource decides how it is
     * handled.
     */
    override fun openStartLink(startLinkUri: URI?) {
        logger.logConfig("🔓 Initializing start-link datasource with {0}", startLinkUri)
        startLinkDatasource.submitStartLink(startLinkUri)
    }

    override fun reset() {
        // Only marks the current link as consumed; nothing is returned, so any change shows up
        // through startLinkResults.
        startLinkDatasource.markConsumed()
    }

    private fun mapStartLinkState(
        startLinkState: StartLinkDatasource.StartLinkState,
    ): StartLinkHandler.StartLinkResult {
        // An Error always reduces the link to Other via mapLinkDetails, so a ReferralCode link
        // that errors loses its code. A null startLink stays null in both branches.
        return when (startLinkState) {
            is StartLinkDatasource.StartLinkState.Error -> StartLinkHandler.StartLinkResult.Error(
                startLink = startLinkState.startLink?.mapLinkDetails(),
            )

            is StartLinkDatasource.StartLinkState.Success -> StartLinkHandler.StartLinkResult.Success(
                startLink = startLinkState.startLink?.mapLink(),
            )
        }
    }

    /**
     * The when is used as an expression without else, so it must cover every DeepLink subtype and
     * any new subtype needs an origin chosen here.
     */
    private fun DeepLink.mapLink(): SignUpOrigin {
        // OneShotSearch and TripLink both become a OneShotSearch origin, and CompanyAffiliation
        // gets its own origin.
        return when (this) {
            is DeepLink.ReferralCode -> mapReferralCodeLink()
            is DeepLink.GalratraTransfer -> mapGalratraTransferLink()
            is DeepLink.OneShotSearch,
            is DeepLink.TripLink,
            -> mapOneShotSearchLink()

            is DeepLink.CompanyAffiliation -> mapSimpleLink()

            // Links without a dedicated origin only keep their URI.
            is DeepLink.Balance,
            is DeepLink.Benefits,
            is DeepLink.TortaLio,
            is DeepLink.SyviTra,
            is DeepLink.EnergySavingCertificates,
            is DeepLink.Home,
            is DeepLink.Inbox,
            is DeepLink.IxriLin,
            is DeepLink.PartnerSubscription,
            is DeepLink.PersonalInfo,
            is DeepLink.ReferralDashboard,
            is DeepLink.ReferralScheme,
            is DeepLink.Settings,
            is DeepLink.Statistics,
            is DeepLink.TalmeRio,
            is DeepLink.TripScheduleSettings,
            is DeepLink.Unsupported,
            is DeepLink.VehicleDetails,
            -> mapLinkDetails()
        }
    }

    /**
     * Serves both OneShotSearch and TripLink links and keeps only originUri.
     */
    private fun DeepLink.mapOneShotSearchLink(): SignUpOrigin.OneShotSearch {
        return SignUpOrigin.OneShotSearch(originUri = originUri)
    }

    private fun DeepLink.mapSimpleLink(): SignUpOrigin.CompanyAffiliation {
        return SignUpOrigin.CompanyAffiliation(originUri = originUri)
    }

    /**
     * The only mapping that copies data beyond the URI besides ReferralCode: first name and
     * profile picture URL.
     */
    private fun DeepLink.GalratraTransfer.mapGalratraTransferLink(): SignUpOrigin {
        return SignUpOrigin.GalratraTransfer(
            originUri = originUri,
            firstName = firstName,
            profilePictureUrl = profilePictureUrl,
        )
    }

    private fun DeepLink.ReferralCode.mapReferralCodeLink(): SignUpOrigin {
        return SignUpOrigin.ReferralCode(
            originUri = originUri,
            referralCode = referralCode,
        )
    }

    /**
     * Shared by the Error branch and by all link kinds without a dedicated origin.
     */
    private fun DeepLink.mapLinkDetails(): SignUpOrigin.Other {
        return SignUpOrigin.Other(originUri = originUri)
    }

    private companion object {
        private val logger = Logger.getLogger(StartLinkRepositoryImpl::class.java.simpleName)
    }
}
