/*
 * Adapts a start-link datasource to the StartLinkHandler interface. Opening a link and dismissing
 * it are forwarded straight to the datasource. Observing reads the datasource's stream and maps
 * each state into a handler state, turning the carried DeepLink into a Destination. The class
 * keeps no state of its own beyond the shared logger.
 */
package home.data.repository

import app.deeplink.DeepLink
import app.deeplink.StartLinkDatasource
import app.destination.Destination
import app.network3.logConfig
import deeplink.StartLinkHandler
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

public class StartLinkRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher,
    private val startLinkDatasource: StartLinkDatasource,
) : StartLinkHandler {

    /**
     * flowOn affects only the upstream operators: the datasource stream, the onStart log and the
     * mapping run on defaultDispatcher, while the collector keeps its own context. Every new
     * collection logs once before its first value.
     */
    override fun getStartLink(): Flow<StartLinkHandler.StartLinkState> = startLinkDatasource.observeStartLinks()
        .onStart { logger.logConfig("\uD83C\uDFE0 Fetching the potential app start-link from the datasource") }
        .map(::mapStartLink)
        .flowOn(defaultDispatcher)

    /**
     * Only logs and submits the link. Whether and when observers of getStartLink see it depends on
     * the datasource.
     */
    override fun openStartLink(startLinkUri: URI) {
        logger.logConfig("\uD83C\uDFE0 Initializing start-link datasource with {0}", startLinkUri)
        startLinkDatasource.submitStartLink(uri = startLinkUri)
    }

    /**
     * Marking the link consumed is left entirely to the datasource; nothing is cleared here.
     */
    override fun dismiss() {
        startLinkDatasource.markConsumed()
    }

    /**
     * Success passes isConsumedForUserInteraction through unchanged. A null link and a
     * DeepLink.Unsupported both end up as Success with startLink null, so callers cannot tell them
     * apart. Error carries no detail.
     */
    private fun mapStartLink(startLinkState: StartLinkDatasource.StartLinkState): StartLinkHandler.StartLinkState = when (startLinkState) {
        is StartLinkDatasource.StartLinkState.Success ->
            StartLinkHandler.StartLinkState.Success(
                startLink = startLinkState.startLink?.let(::mapLink),
                isConsumedForUserInteraction = startLinkState.isConsumedForUserInteraction,
            )
        is StartLinkDatasource.StartLinkState.Error ->
            StartLinkHandler.StartLinkState.Error
    }

    /**
     * The when has no else branch, so the compiler requires every DeepLink subtype to be listed
     * here. Every branch copies originUri, keeping the source URI for the destination. Only the
     * trip, search, referral code, partner and inbox branches map extra fields.
     */
    private fun mapLink(link: DeepLink): Destination? = when (link) {
        // Skipping unsupported start-links
        is DeepLink.Unsupported -> null

        is DeepLink.TripLink.PickupToDropOff -> Destination.TripLocation.PickupToDropOff(
            originUri = link.originUri,
            pickup = link.pickup,
            dropOff = link.dropOff,
        )

        is DeepLink.TripLink.PickupToMyLocation -> Destination.TripLocation.PickupToMyLocation(
            originUri = link.originUri,
            pickup = link.pickup,
        )

        is DeepLink.TripLink.MyLocationToDropOff -> Destination.TripLocation.MyLocationToDropOff(
            originUri = link.originUri,
            dropOff = link.dropOff,
        )

        is DeepLink.OneShotSearch -> Destination.OneShotSearch(
            originUri = link.originUri,
            departureDateTime = link.departureDateTime,
            departureLocation = link.departureLocation,
            arrivalLocation = link.arrivalLocation,
        )

        is DeepLink.ReferralCode -> Destination.ReferralCode(
            originUri = link.originUri,
            referralCode = link.referralCode,
        )

        is DeepLink.ReferralScheme -> Destination.ReferralScheme(
            originUri = link.originUri,
        )

        is DeepLink.Home -> Destination.Home(
            originUri = link.originUri,
        )

        is DeepLink.PartnerSubscription -> Destination.PartnerSubscription(
            originUri = link.originUri,
            partner = mapProductType(link.partner),
        )

        is DeepLink.TripScheduleSettings -> Destination.TripScheduleSettings(
            originUri = link.originUri,
        )

        is DeepLink.TalmeRio -> Destination.TalmeRio(
            originUri = link.originUri,
        )

        is DeepLink.PersonalInfo -> Destination.PersonalInfo(
            originUri = link.originUri,
        )

        is DeepLink.SyviTra -> Destination.SyviTra(
            originUri = link.originUri,
        )

        is DeepLink.EnergySavingCertificates -> Destination.EnergySavingCertificates(
            originUri = link.originUri,
        )

        is DeepLink.GalratraTransfer -> Destination.GalratraTransfer(
            originUri = link.originUri,
        )

        is DeepLink.Balance -> Destination.Balance(
            originUri = link.originUri,
        )

        is DeepLink.Benefits -> Destination.Benefits(
            originUri = link.originUri,
        )

        is DeepLink.TortaLio -> Destination.TortaLio(
            originUri = link.originUri,
        )

        is DeepLink.IxriLin -> Destination.IxriLin(
            originUri = link.originUri,
        )

        is DeepLink.Settings -> Destination.Settings(
            originUri = link.originUri,
        )

        is DeepLink.Statistics -> Destination.Statistics(
            originUri = link.originUri,
        )

        is DeepLink.VehicleDetails -> Destination.VehicleDetails(
            originUri = link.originUri,
        )

        is DeepLink.Inbox -> Destination.Inbox(originUri = link.originUri, type = link.type?.let(::mapAudience))

        is DeepLink.ReferralDashboard -> Destination.ReferralDashboard(
            originUri = link.originUri,
        )

        is DeepLink.CompanyAffiliation -> Destination.CompanyAffiliation(
            originUri = link.originUri,
        )
    }

    /**
     * This maps one constant by name. With no else branch, any new Partner2 value stops
     * compilation until it is mapped.
     */
    private fun mapProductType(partner: DeepLink.Partner2) = when (partner) {
        DeepLink.Partner2.ALTETRO -> Destination.Partner.ALTETRO
    }

    /**
     * Maps each constant to the Destination constant of the same name. An Inbox link with no type
     * stays null, because the caller applies this through let.
     */
    private fun mapAudience(audience: DeepLink.InboxType) = when (audience) {
        DeepLink.InboxType.B2B -> Destination.InboxType.B2B
        DeepLink.InboxType.B2G -> Destination.InboxType.B2G
        DeepLink.InboxType.MARKETING -> Destination.InboxType.MARKETING
    }

    /**
     * A single logger is shared by every instance and is named by the class's simple name.
     */
    private companion object {
        val logger = Logger.getLogger(StartLinkRepositoryImpl::class.java.simpleName)
    }
}
