/*
 * Submits links to a StartLinkDatasource built on the real processor and mappers, and reads back
 * the first state it offers. A tracker stub records every analytics event. Everything runs on one
 * unconfined scope, so the tracker's collector and the datasource's work run on the test thread
 * until they suspend. The cases are a home link with a campaign, a link wrapped in
 * adjust_deeplink, a search with negative coordinates, and links that become Unsupported.
 */
package app.deeplink

import analytics.tracking.AnalyticsTracker
import app.analytics.events.AnalyticsEvent
import app.analytics.events.CarpoolAndConsentEvent
import app.deeplink.uri.DeepLinkMapper
import app.deeplink.uri.OneShotSearchFromGoogleMapsMapper
import app.deeplink.uri.OneShotSearchMapper
import app.network2.UrlRepository
import app.network3.GeoPoint
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import deeplink.tracking.StartLinkTracker
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartLinkDatasourceTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val trackedEvents = mutableListOf<AnalyticsEvent>()
    /**
     * The stub only records: collectEvents starts a collector that appends each event, and
     * setStatus ignores changes, so status stays ENABLED.
     */
    private val recordingTracker = object : Tracker {
        override val status = TrackerStatus.ENABLED
        override val provider = AnalyticsProvider.TRACKTOR
        override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) {
            // Launched in the test's unconfined scope, so each event is appended as soon as it is
            // emitted.
            scope.launch { eventsFlow.collect { trackedEvents += it } }
        }
        override fun setStatus(trackerStatus: TrackerStatus) = Unit
    }
    private val processor = StartLinkProcessor(
        UrlRepository(Dispatchers.IO),
        DeepLinkMapper(OneShotSearchMapper(), OneShotSearchFromGoogleMapsMapper()),
    )
    private val datasource = StartLinkDatasource(scope, processor, StartLinkTracker(AnalyticsTracker(scope, setOf(recordingTracker))))

    /**
     * Returns the first state observed after submitting; the tests cast it to Success to reach the
     * mapped link.
     */
    private fun submit(link: String) = runBlocking {
        datasource.submitStartLink(URI.create(link))
        datasource.observeStartLinks().first()
    }

    @Test
    fun submittedHomeLinkIsObservedAndItsCampaignTracked() {
        val uri = "https://app.example/home?utm_campaign=spring"

        val state = submit(uri)

        // The utm_campaign value spring becomes the home link's campaign. The false flag becomes
        // true after markConsumed, as the next test shows.
        assertEquals(StartLinkDatasource.StartLinkState.Success(DeepLink.Home(URI.create(uri), "spring"), false), state)
        // Exactly one event is tracked: the campaign, sent as a marketing code.
        assertEquals(listOf(CarpoolAndConsentEvent.MarketingCode("spring")), trackedEvents)
    }

    @Test
    fun adjustWrappedLinkIsUnwrappedAndConsumptionIsReported() {
        val inner = "app://partner_subscription?partner=ALTETRO"

        // The inner link is URL-encoded into adjust_deeplink; the expected result is the decoded
        // inner URI, not the outer one.
        val state = submit("https://app.adj.example/x?adjust_deeplink=" + java.net.URLEncoder.encode(inner, "UTF-8"))
        // markConsumed changes the stored state, so the next observation returns the same link
        // flagged as consumed.
        datasource.markConsumed()

        assertEquals(DeepLink.PartnerSubscription(URI.create(inner), DeepLink.Partner2.ALTETRO), (state as StartLinkDatasource.StartLinkState.Success).startLink)
        assertEquals(true, (runBlocking { datasource.observeStartLinks().first() } as StartLinkDatasource.StartLinkState.Success).isConsumedForUserInteraction)
    }

    @Test
    fun searchLinkWithSouthernAndWesternPlacesIsASearch() {
        // Locations are written as lat and lon pairs with negative values for south and west, so
        // the mapper must keep each sign.
        val link = "app://search?departure_datetime=2026-03-02T08:00:00Z&departure_location=lat=-22.9;lon=-43.2&arrival_location=lat=-23.5;lon=-46.6"
        val search = (submit(link) as StartLinkDatasource.StartLinkState.Success).startLink as DeepLink.OneShotSearch
        // Compared as one pair, so swapped departure and arrival points also fail.
        assertEquals(GeoPoint(-22.9, -43.2) to GeoPoint(-23.5, -46.6), search.departureLocation to search.arrivalLocation)
    }

    @Test
    fun unknownOrBrokenLinksBecomeUnsupported() {
        val unknown = "app://nowhere"
        assertEquals(DeepLink.Unsupported(URI.create(unknown)), (submit(unknown) as StartLinkDatasource.StartLinkState.Success).startLink)
        val missingPartner = "app://partner_subscription"
        // A partner subscription with no partner parameter is mapped to Unsupported rather than
        // failing.
        assertEquals(DeepLink.Unsupported(URI.create(missingPartner)), (submit(missingPartner) as StartLinkDatasource.StartLinkState.Success).startLink)
        // Neither unsupported link tracks any event.
        assertEquals(emptyList<AnalyticsEvent>(), trackedEvents)
    }
}
