package analytics.install

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException
import marketing.attribution.AttributionApi

/**
 * Interactor to track data when app is installed
 */
class TrackAppInstallInteractor(
    private val trackedEventRepository: AttributionApi
) {

    /** Result of track app install */
    sealed interface Result {
        /** Tracking an event succeeded */
        object Success : Result

        /** Tracking an event failed */
        object Failure : Result
    }

    /**
     * Invoke the interactor to track user agent, device id, and utm tracking information
     */
    suspend operator fun invoke(
        userAgent: String?,
        deviceId: String?,
        utmSource: String?,
        utmMedium: String?,
        utmCampaign: String?,
        utmTerm: String?,
        utmContent: String?
    ): Result {
        return try {
            // Used as an expression with no else branch, so every AttributionResult case must be
            // handled here.
            when (
                trackedEventRepository.fetchAttribution(
                        userAgent.orEmpty(),
                        deviceId.orEmpty(),
                        utmSource.orEmpty(),
                        utmMedium.orEmpty(),
                        utmCampaign.orEmpty(),
                        utmTerm.orEmpty(),
                        utmContent.orEmpty()
                )) {
                AttributionApi.AttributionResult.AttributionSuccess -> Result.Success
                AttributionApi.AttributionResult.AttributionFailure -> Result.Failure
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LOG.log(
                Level.INFO,
                "📈 Error while writing app install event",
                e
            )
            // Any thrown error other than cancellation is logged at INFO and reported as Failure.
            Result.Failure
        }
    }

    companion object {
        /**
         * The logger is named by the class's simple name.
         */
        private val LOG = Logger.getLogger(TrackAppInstallInteractor::class.java.simpleName)
    }
}
