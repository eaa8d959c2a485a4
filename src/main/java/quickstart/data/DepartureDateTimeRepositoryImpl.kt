/*
 * Fetches and submits a carpooler's departure date-time window through the quickstart API, with
 * each request wrapped by the authenticated call handler. The fetch path is a cold flow that runs
 * on the injected dispatcher and emits one mapped result. The submit path is a suspend call that
 * returns its result directly. Private extension functions turn the handler's result into the
 * repository's fetch or submit result and convert remote fields to domain types. Apart from the
 * companion logger, no state is kept between calls.
 */
package quickstart.data

import app.carpool.model.DepartureDateTime
import app.carpool.model.Redirection.CarpoolerAvailabilitiesRedirection
import app.carpool.model.Redirection.NoRedirection
import app.deeplink.response.ApiResponseMapper
import kotlinx.serialization.json.Json
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import carpool.flow.DepartureDateTimeRepository
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeFetchResult
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeFetchResult.Error as DepartureDateTimeFetchError
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeFetchResult.InvalidAuthToken as DepartureDateTimeFetchInvalidAuthToken
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeFetchResult.Success as DepartureDateTimeFetchSuccess
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult.Error as DepartureDateTimeSubmitError
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult.InvalidAuthToken as DepartureDateTimeSubmitInvalidAuthToken
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult.InvalidDepartureDatetime as DepartureDateTimeSubmitInvalidDatetime
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult.Success as DepartureDateTimeSubmitSuccess
import quickstart.QuickstartApi
import quickstart.RemoteDepartureDateTimePossibleRedirection
import quickstart.RemoteDepartureDateTimeRequest
import quickstart.RemoteDepartureDateTimeResponse
import quickstart.RemoteQuickstartErrorResponse
import quickstart.NextStepResponse
import java.time.OffsetDateTime
import java.util.logging.Logger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Relies on the call handler to sort each response into success, invalid token or API error;
 * defaultDispatcher only affects the fetch path.
 */
internal class DepartureDateTimeRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : DepartureDateTimeRepository {
    /**
     * Each collection makes a new API call and emits exactly one value, and nothing is requested
     * until the flow is collected. flowOn moves the upstream block, including the network call,
     * onto defaultDispatcher.
     */
    override fun fetchDepartureDateTime(carpoolerId: String) = flow<DepartureDateTimeFetchResult> {
        logger.info("🏎️ Get Quickstart departure datetime from remote API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.getDepartureDatetime(carpoolerId)
        }
        emit(apiResult.mapFetchResult())
    }.flowOn(defaultDispatcher)

    /**
     * Unlike fetch, this runs in the caller's coroutine context, because no dispatcher switch is
     * applied.
     */
    override suspend fun submitDepartureDateTime(
        carpoolerId: String,
        departureDateTime: OffsetDateTime,
    ): DepartureDateTimeSubmitResult {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.postDepartureDatetime(RemoteDepartureDateTimeRequest(carpoolerId, departureDateTime))
        }
        return apiResult.mapPostResult()
    }

    /**
     * stepSeconds becomes a Duration in seconds, so 900 becomes a 15-minute step between
     * selectable departure times.
     */
    private fun RemoteDepartureDateTimeResponse.toDepartureDateTime(): DepartureDateTime = DepartureDateTime(
        startDateTime = startDateTime.toLocalDateTime(),
        endDateTime = endDateTime.toLocalDateTime(),
        step = stepSeconds.toDuration(DurationUnit.SECONDS),
        suggestedDateTime = suggestedDateTime.toLocalDateTime(),
        title = title,
        cta = cta,
        possibleRedirection = redirection.toDomainType()
    )

    /**
     * With no else branch, this when must list every remote value, so a newly added one has to be
     * mapped here before the code compiles again.
     */
    private fun RemoteDepartureDateTimePossibleRedirection.toDomainType() = when (this) {
        RemoteDepartureDateTimePossibleRedirection.NONE -> NoRedirection
        RemoteDepartureDateTimePossibleRedirection.CARPOOLER_AVAILABILITIES -> CarpoolerAvailabilitiesRedirection
    }

    /**
     * An invalid token and every API error collapse into results without a payload, so callers
     * cannot tell error kinds apart.
     */
    private fun AuthenticatedApiResult<RemoteDepartureDateTimeResponse>.mapFetchResult() = when (this) {
        is AuthenticatedSuccess -> DepartureDateTimeFetchSuccess(response.toDepartureDateTime())
        is InvalidAuthToken -> DepartureDateTimeFetchInvalidAuthToken
        is AuthenticatedApiError -> DepartureDateTimeFetchError
    }

    /**
     * A success is passed through nextStepResponseMapper. HTTP errors other than 418, and all
     * other API errors, give the generic submit Error.
     */
    private fun AuthenticatedApiResult<NextStepResponse>.mapPostResult() = when (this) {
        is AuthenticatedSuccess -> DepartureDateTimeSubmitSuccess(nextStepResponseMapper.map(response))
        is InvalidAuthToken -> DepartureDateTimeSubmitInvalidAuthToken
        // Status 418 carries an error body describing an invalid departure date-time
        is HttpError -> if (code == 418) {
            // A new lenient Json instance skips unknown keys. A null errorBody makes the !! throw,
            // and a malformed body fails to decode; runCatching turns either failure into null,
            // which falls back to the generic Error. Only a decoded body passes its message and
            // trackingTag on.
            runCatching { Json { ignoreUnknownKeys = true }.decodeFromString<RemoteQuickstartErrorResponse>(errorBody!!) }
                .getOrNull()
                ?.let { response -> DepartureDateTimeSubmitInvalidDatetime(response.message, response.trackingTag) }
                ?: DepartureDateTimeSubmitError
        } else {
            DepartureDateTimeSubmitError
        }

        is AuthenticatedApiError -> DepartureDateTimeSubmitError
    }

    private companion object {
        /**
         * The logger is named after the class's simple name and shared by all instances.
         */
        private val logger = Logger.getLogger(DepartureDateTimeRepositoryImpl::class.java.simpleName)
    }
}
