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

/**
 * Adapts datasource start-link states into handler states, turning each DeepLink into a
 * Destination the app can navigate to.
 */
public class StartLinkRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher,
    private val startLinkDatasource: StartLinkDatasource,
) : StartLinkHandler {

    /**
     * Each datasource emission becomes exactly one handler state. flowOn applies upstream, so the
     * onStart log and the mapping both run on defaultDispatcher. The log fires once per
     * collection, before the first state.
     */
    override fun getStartLink(): Flow<StartLinkHandler.StartLinkState> = startLinkDatasource.observeStartLinks()
        .onStart { logger.logConfig("\uD83C\uDFE0 Fetching the potential app start-link from the datasource") }
        .map(::mapStartLink)
        .flowOn(defaultDispatcher)

    override fun openStartLink(startLinkUri: URI) {
        // Logged before submission, so the URI is recorded even if submitting fails.
        logger.logConfig("\uD83C\uDFE0 Initializing start-link datasource with {0}", startLinkUri)
        startLinkDatasource.submitStartLink(startLinkUri = startLinkUri)
    }

    /**
     * Marks the start link consumed in the datasource. Nothing is emitted from this call directly.
     */
    override fun dismiss() {
        startLinkDatasource.markConsumed()
    }

    /**
     * A success with no link, or with an unsupported link, still yields Success with a null
     * startLink and keeps the consumed flag. Only StartLinkError becomes Error.
     */
    private fun mapStartLink(startLinkState: StartLinkDatasource.StartLinkState): StartLinkHandler.StartLinkState = when (startLinkState) {
        is StartLinkDatasource.StartLinkState.StartLinkSuccess ->
            StartLinkHandler.StartLinkState.Success(
                startLink = startLinkState.startLink?.let(::mapLink),
                isConsumedForUserInteraction = startLinkState.isConsumedForUserInteraction,
            )
        is StartLinkDatasource.StartLinkState.StartLinkError ->
            StartLinkHandler.StartLinkState.Error
    }

    /**
     * This when has no else branch, so a new DeepLink subtype will not compile until it is mapped
     * here. Every Destination carries the link's originUri unchanged.
     */
    private fun mapLink(link: DeepLink): Destination? = when (link) {
        // Skipping unsupported start-links
        is DeepLink.UnsupportedLink -> null

        is DeepLink.TripLink.PickupToDropOffLink -> Destination.TripLocation.PickupToDropOff(
            originUri = link.originUri,
            pickup = link.pickup,
            dropOff = link.dropOff,
        )

        is DeepLink.TripLink.PickupToMyLocationLink -> Destination.TripLocation.PickupToMyLocation(
            originUri = link.originUri,
            pickup = link.pickup,
        )

        is DeepLink.TripLink.MyLocationToDropOffLink -> Destination.TripLocation.MyLocationToDropOff(
            originUri = link.originUri,
            dropOff = link.dropOff,
        )

        is DeepLink.OneShotSearchLink -> Destination.OneShotSearch(
            originUri = link.originUri,
            departureDateTime = link.departureDateTime,
            departureLocation = link.departureLocation,
            arrivalLocation = link.arrivalLocation,
        )

        is DeepLink.ReferralCodeLink -> Destination.ReferralCode(
            originUri = link.originUri,
            referralCode = link.referralCode,
        )

        is DeepLink.ReferralSchemeLink -> Destination.ReferralScheme(
            originUri = link.originUri,
        )

        is DeepLink.HomeLink -> Destination.Home(
            originUri = link.originUri,
        )

        is DeepLink.PartnerSubscriptionLink -> Destination.PartnerSubscription(
            originUri = link.originUri,
            partner = mapProductType(link.partner),
        )

        is DeepLink.TripScheduleSettingsLink -> Destination.TripScheduleSettings(
            originUri = link.originUri,
        )

        is DeepLink.TalmeRioLink -> Destination.TalmeRio(
            originUri = link.originUri,
        )

        is DeepLink.PersonalInfoLink -> Destination.PersonalInfo(
            originUri = link.originUri,
        )

        is DeepLink.SyviTraLink -> Destination.SyviTra(
            originUri = link.originUri,
        )

        is DeepLink.EnergySavingCertificatesLink -> Destination.EnergySavingCertificates(
            originUri = link.originUri,
        )

        is DeepLink.GalratraTransferLink -> Destination.GalratraTransfer(
            originUri = link.originUri,
        )

        is DeepLink.BalanceLink -> Destination.Balance(
            originUri = link.originUri,
        )

        is DeepLink.BenefitsLink -> Destination.Benefits(
            originUri = link.originUri,
        )

        is DeepLink.TortaLioLink -> Destination.TortaLio(
            originUri = link.originUri,
        )

        is DeepLink.IxriLinLink -> Destination.IxriLin(
            originUri = link.originUri,
        )

        is DeepLink.SettingsLink -> Destination.Settings(
            originUri = link.originUri,
        )

        is DeepLink.StatisticsLink -> Destination.Statistics(
            originUri = link.originUri,
        )

        is DeepLink.VehicleDetailsLink -> Destination.VehicleDetails(
            originUri = link.originUri,
        )

        is DeepLink.InboxLink -> Destination.Inbox(originUri = link.originUri, type = link.type?.let(::mapAudience))

        is DeepLink.ReferralDashboardLink -> Destination.ReferralDashboard(
            originUri = link.originUri,
        )

        is DeepLink.CompanyAffiliationLink -> Destination.CompanyAffiliation(
            originUri = link.originUri,
        )
    }

    /**
     * Exhaustive, so any new partner value must be mapped here.
     */
    private fun mapProductType(partner: DeepLink.Partner) = when (partner) {
        DeepLink.Partner.ALTETRO -> Destination.Partner.ALTETRO
    }

    /**
     * Only reached for a non-null inbox type. An InboxLink without a type gives Destination.Inbox
     * with a null type rather than a default audience.
     */
    private fun mapAudience(audience: DeepLink.InboxType) = when (audience) {
        DeepLink.InboxType.B2B -> Destination.InboxType.B2B
        DeepLink.InboxType.B2G -> Destination.InboxType.B2G
        DeepLink.InboxType.MARKETING -> Destination.InboxType.MARKETING
    }

    private companion object {
        val logger = Logger.getLogger(StartLinkRepositoryImpl::class.java.simpleName)
    }
}
