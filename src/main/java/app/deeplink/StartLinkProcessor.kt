/*
 * Turns an incoming start-link URI into a DeepLink. It first unwraps an adjust_deeplink query
 * parameter, then follows http(s) links on the redirect hosts through the location header that
 * UrlRepository returns, and finally hands any other URI to DeepLinkMapper. Each unwrapped or
 * redirected URI goes back through process, so chains are followed recursively. Any failure other
 * than cancellation is logged and reported as Unsupported.
 */
package app.deeplink

import app.deeplink.uri.DeepLinkMapper
import app.network2.UrlRepository
import app.network3.getQueryParameter
import app.network3.logInfoThrowable
import java.net.URI
import java.net.URL
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Responsible for processing and resolving start link-based deep links.
 *
 * Supported URIs:
 * - http(s) redirect link URLs
 */
class StartLinkProcessor(
    private val urlRepository: UrlRepository,
    private val startLinkMapper: DeepLinkMapper,
) {

    /**
     * Throws only on cancellation. Because resolve calls back into process, a failure deep in a
     * chain yields Unsupported for that inner URI, not for the original one.
     */
    suspend fun process(uri: URI): DeepLink {
        return runCatching { resolve(uri) }
            .getOrElse { error ->
                if (error is CancellationException) throw error
                logger.logInfoThrowable(error, "Error while processing start link URI `{0}`", uri)
                DeepLink.Unsupported(uri)
            }
    }

    private suspend fun resolve(uri: URI): DeepLink {
        val adjustDeepLink = extractAdjustDeeplink(uri)
        if (adjustDeepLink != null) {
            return process(adjustDeepLink)
        }

        if (isRedirectLinkUri(uri)) {
            // Handle web URI by resolving the location URL
            val locationUrl = resolveLocation(uri.toURL()) ?: error("Missing expected SendGrid location header")
            return process(URI.create(locationUrl))
        }

        return startLinkMapper.parse(uri)
    }

    private fun extractAdjustDeeplink(uri: URI): URI? {
        return uri
            .getQueryParameter("adjust_deeplink")
            ?.let { URI.create(it) }
    }

    private fun isRedirectLinkUri(uri: URI): Boolean {
        val scheme = uri.scheme
        // Both regexes are anchored and case-insensitive, so an authority that carries a port or
        // an extra subdomain does not count as a redirect link.
        return scheme.matches(httpSchemeRegex) && uri.authority.matches(redirectHostRegex)
    }

    private suspend fun resolveLocation(url: URL): String? {
        return urlRepository.getUrlLocationHeader(url)
    }

    private companion object {
        private val logger = Logger.getLogger(StartLinkProcessor::class.java.simpleName)
        private val httpSchemeRegex = Regex("^http(s)?$", RegexOption.IGNORE_CASE)
        private val redirectHostRegex = Regex("^links\\.rideshare(daily|commute)\\.example$", RegexOption.IGNORE_CASE)
    }
}
