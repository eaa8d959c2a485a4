/*
 * Wires the real start-link chain into one repository. The chain is processor, mappers and a
 * tracker with no analytics backends. A StartLinkManager sets links on that repository, and the
 * interactor emits destinations from it. Each test sets a link, then reads the interactor's next
 * destination under a timeout. A null result means nothing was emitted in that time.
 */
package app.chatstatus

import analytics.tracking.AnalyticsTracker
import app.deeplink.StartLinkDatasource
import app.deeplink.StartLinkProcessor
import app.deeplink.uri.DeepLinkMapper
import app.deeplink.uri.OneShotSearchFromGoogleMapsMapper
import app.deeplink.uri.OneShotSearchMapper
import app.destination.Destination
import app.network2.UrlRepository
import deeplink.tracking.StartLinkTracker
import home.data.repository.StartLinkRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.URI

/** A start link reaches the home once: consumed links and links of no destination are not emitted. */
class UnconsumedStartLinkInteractorTest {
    /**
     * SupervisorJob keeps one failed child from cancelling the datasource's other work in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repository = StartLinkRepositoryImpl(
        Dispatchers.Default,
        StartLinkDatasource(
            scope,
            StartLinkProcessor(UrlRepository(Dispatchers.IO), DeepLinkMapper(OneShotSearchMapper(), OneShotSearchFromGoogleMapsMapper())),
            StartLinkTracker(AnalyticsTracker(scope, emptySet())),
        ),
    )
    private val interactor = UnconsumedStartLinkInteractor(Dispatchers.Default, repository)
    private val manager = StartLinkManager(repository)

    /**
     * Returns null when no destination arrives within timeoutMillis; the tests use this to assert
     * that nothing was emitted.
     */
    private fun nextDestination(timeoutMillis: Long) =
        runBlocking { withTimeoutOrNull(timeoutMillis) { interactor.observeUnconsumedStartLink().first() } }

    @Test
    fun aStartLinkIsDeliveredOnceThenConsumed() {
        val link = URI("https://example.org/inbox")
        manager.setStartLink(link)

        assertEquals(Destination.Inbox(link, null), runBlocking { withTimeout(5_000) { interactor.observeUnconsumedStartLink().first() } })
        // Once the link has been delivered it is not emitted again, so a new subscription sees
        // nothing within 300 ms.
        assertNull(nextDestination(300))
    }

    @Test
    fun unsupportedAndMissingLinksOpenNothing() {
        manager.setStartLink(URI("https://example.org/no-such-screen"))
        // 500 ms gives the unsupported link time to be processed and still produce no destination.
        assertNull(nextDestination(500))

        manager.setStartLink(null)
        assertNull(nextDestination(300))

        val home = URI("https://example.org/home")
        manager.setStartLink(home)
        // A supported link set after the unsupported and null ones is still delivered, so those
        // earlier links leave nothing that blocks it.
        assertEquals(Destination.Home(home), nextDestination(5_000))
    }
}
