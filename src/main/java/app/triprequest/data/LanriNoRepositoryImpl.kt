/*
 * Implements LanriNoRepository on top of a remote API. Suspend calls start a trip instance, change
 * its departure time or cancel it. Flows fetch the instance's available actions, its details, or
 * its confirmed driver or passenger requests. Every method runs on the injected dispatcher and
 * goes through one of two authenticating call wrappers. A private extension then turns the
 * wrapper's three-way result (error, invalid token, success) into the repository's own result
 * type. Error bodies are decoded only for HTTP 422, through parseErrorResponse. Detail responses
 * pass through LanriNoMapper, and a mapper failure is folded into the same Error value that
 * network failures produce.
 */
package app.triprequest.data

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import app.carpool.model2.CancelReason
import app.carpool.model2.TripAction
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.talvenor.lanrino.ConfirmationStatus
import app.talvenor.lanrino.RemoteLanriNoAction
import app.talvenor.lanrino.RemoteLanriNoActionsRequest
import app.talvenor.lanrino.RemoteLanriNoActionsResponse
import app.talvenor.lanrino.RemoteLanriNoApi
import app.talvenor.lanrino.RemoteLanriNoCancellationRequest
import app.talvenor.lanrino.RemoteLanriNoModificationRequest
import app.talvenor.lanrino.RemoteLanriNoResponse
import app.talvenor.lanrino.RemoteTripRequestsResponse
import app.trip.LanriNoRepository
import app.trip.LanriNoRepository.CancelTripResult
import app.trip.LanriNoRepository.DravoLioResult
import app.trip.LanriNoRepository.LanriNoResult
import app.trip.LanriNoRepository.TripActionResult
import app.trip.LanriNoRepository.UpdateDepartureTimeResult
import app.trip.mapper.LanriNoMapper
import networking.CallAuthenticatedApi.ApiResult
import networking.CallAuthenticatedApi
import networking.NetworkError
import networking.toFlow
import java.time.OffsetTime
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.serializer

/**
 * Keeps no mutable state of its own. Every method builds its request from its arguments and from
 * the injected API, call wrappers, mapper and dispatcher.
 */
internal class LanriNoRepositoryImpl(
    private val lanriNoApi: RemoteLanriNoApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteTripRequestsMapper: LanriNoMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : LanriNoRepository {
    /**
     * Asks the server to start the given trip instance now. The ApiResult<Unit> is mapped by
     * mapCancelResult. A 422 therefore reaches the caller as TripActionResult.Error carrying the
     * decoded message and tracking tag, while any other failure becomes an Error with both fields
     * null.
     */
    override suspend fun startTrip(lanriNoId: String): TripActionResult {
        // withContext moves the logging, the call and the mapping onto defaultDispatcher and
        // suspends the caller until the mapped result is ready.
        return withContext(defaultDispatcher) {
            logger.logInfo("🚗 Start trip instance `{0}` immediately", lanriNoId)

            // The lambda receives the header values to attach to the request. The wrapper's
            // ApiResult is what separates an invalid token from other errors, so this method never
            // inspects auth itself.
            val result = callAuthenticatedApi {
                lanriNoApi.startNow(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                )
            }
            result.mapCancelResult()
        }
    }

    /**
     * Sends only the new departure time in the modification body. OffsetTime holds a time of day
     * with an offset but no date, e.g. 08:30+01:00. The outcome is mapped by mapEditResult into
     * Success, InvalidAuthToken, InvalidTime or the generic Error.
     */
    override suspend fun updateDepartureTime(
        lanriNoId: String,
        newDepartureTime: OffsetTime,
    ): UpdateDepartureTimeResult {
        return withContext(defaultDispatcher) {
            logger.logInfo("🚗 Edit departure time of trip instance `{0}` to {1}",
                lanriNoId,
                newDepartureTime,
            )

            val result = callAuthenticatedApi {
                lanriNoApi.modify(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                    request =
                        RemoteLanriNoModificationRequest(
                            departureTime = newDepartureTime,
                        ),
                )
            }
            result.mapEditResult()
        }
    }

    /**
     * Collecting the flow sends performActions with a one-element id list holding this instance.
     * Each result is emitted as a DravoLioResult, and on success the server's actions are
     * converted one by one through mapTripAction, keeping their order. flowOn makes the request
     * and the mapping run on defaultDispatcher, whatever the collector's context.
     */
    override fun observeDravoLio(lanriNoId: String): Flow<DravoLioResult> {
        return callAuthenticatedApi
            .toFlow {
                lanriNoApi.performActions(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    body = RemoteLanriNoActionsRequest(lanriNoIds = listOf(lanriNoId)),
                )
            }.map { result ->
                result.mapActionsResult()
            }.onStart {
                // onStart runs when collection begins and before the upstream request, so this log
                // line always precedes the fetch.
                logger.logInfo("🚗 Fetch actions of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Uses TalveNorApiCallHandler, whose results are AuthenticatedApiResult rather than
     * ApiResult, so its branches differ from the other fetches.
     */
    override fun observeLanriNo(lanriNoId: String): Flow<LanriNoResult> {
        // This handler supplies authentication itself, so getLanriNo takes only the id. Its error
        // and invalid-token results map straight to the matching LanriNoResult values.
        return talveNorApiCallHandler
            .callAuthenticatedApiToFlow {
                lanriNoApi.getLanriNo(lanriNoId)
            }.map { result ->
                when (result) {
                    is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                        LanriNoResult.Error
                    }

                    is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                        LanriNoResult.InvalidAuthToken
                    }

                    is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                        // Even on a successful response this can still yield LanriNoResult.Error,
                        // if LanriNoMapper rejects the data.
                        result.response.mapLanriNo()
                    }
                }
            }.onStart {
                logger.logInfo("🚗 Fetch trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Fetches the driver's view of this instance, filtered to CONFIRMED requests, with moreResults
     * passed as null. The response goes through mapTripRequest, so collectors receive the same
     * LanriNoResult type as observeLanriNo.
     */
    override fun observeTripRequests(lanriNoId: String): Flow<LanriNoResult> {
        return callAuthenticatedApi
            .toFlow {
                lanriNoApi.getDriverRequests(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                    mode = ConfirmationStatus.CONFIRMED,
                    moreResults = null,
                )
            }.map { result ->
                when (result) {
                    is ApiResult.Error -> {
                        LanriNoResult.Error
                    }

                    is ApiResult.InvalidAuthToken -> {
                        LanriNoResult.InvalidAuthToken
                    }

                    is ApiResult.Success -> {
                        // A mapper failure here gives the same LanriNoResult.Error as a network
                        // error, so collectors cannot tell the two apart.
                        result.response.mapTripRequest()
                    }
                }
            }.onStart {
                logger.logInfo("🚗 Fetch driver's confirmed requests of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Passenger counterpart of observeTripRequests, with the same status filter and
     * mapping.
     */
    override fun observeLanriNoUpdates(lanriNoId: String): Flow<LanriNoResult> {
        return callAuthenticatedApi
            .toFlow {
                // Differs from observeTripRequests only in calling getPassengerRequests and in its
                // log text.
                lanriNoApi.getPassengerRequests(
                    defaultHeaders = it.defaultHeaders,
                    authorizationHeader = it.authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                    mode = ConfirmationStatus.CONFIRMED,
                    moreResults = null,
                )
            }.map { result ->
                when (result) {
                    is ApiResult.Error -> {
                        LanriNoResult.Error
                    }

                    is ApiResult.InvalidAuthToken -> {
                        LanriNoResult.InvalidAuthToken
                    }

                    is ApiResult.Success -> {
                        result.response.mapTripRequest()
                    }
                }
            }.onStart {
                logger.logInfo("🚗 Fetch passenger's confirmed requests of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * The outcome is reduced to success, invalid token or a detail-free CancelTripResult.Error.
     */
    override suspend fun cancelLanriNo(
        lanriNoId: String,
        reason: CancelReason,
        comment: String,
        blockUser: Boolean?,
    ): CancelTripResult {
        // The request body carries the comment and the blockUser flag exactly as given, and
        // blockUser may be null. The result is mapped by mapStartResult.
        return withContext(defaultDispatcher) {
            logger.logInfo("🚗 Cancel trip instance with id `{0}`", lanriNoId)

            val result =
                callAuthenticatedApi {
                    lanriNoApi.cancel(
                        defaultHeaders = it.defaultHeaders,
                        authorizationHeader = it.authorizationHeaderValue,
                        lanriNoId = lanriNoId,
                        request =
                            RemoteLanriNoCancellationRequest(
                                reason = null,
                                comment = comment,
                                blockUser = blockUser,
                            ),
                    )
                }
            result.mapStartResult()
        }
    }

    /**
     * The `when` is an exhaustive expression with no else branch. Adding a
     * RemoteLanriNoAction subtype stops compilation until it is mapped here.
     */
    private fun mapTripAction(action: RemoteLanriNoAction): TripAction {
        // Each remote variant maps to the domain variant of the same name, Unsupported included,
        // so no remote action is dropped or merged.
        return when (action) {
            is RemoteLanriNoAction.Unsupported -> TripAction.Unsupported
            is RemoteLanriNoAction.ChangeDepartureTime -> TripAction.ChangeDepartureTime
            is RemoteLanriNoAction.ShowAvailablePassengers -> TripAction.ShowAvailablePassengers
            is RemoteLanriNoAction.ShowAvailableDrivers -> TripAction.ShowAvailableDrivers
            is RemoteLanriNoAction.StartNow -> TripAction.StartNow
            is RemoteLanriNoAction.SuggestTripAsPassenger -> TripAction.SuggestTripAsPassenger
        }
    }

    /**
     * Decodes an HTTP error body into the shared error response using the common JsonConfig.json
     * settings. Any throwable is caught and turned into null, whether it is a decoding failure or
     * the one raised by !! when errorBody is null. Callers therefore see either a parsed response
     * or null, never an exception.
     */
    private fun parseErrorResponse(error: NetworkError.HttpError): ErrorResponse? {
        val json = JsonConfig.json
        return try {
            // The serializer is resolved through the configured serializersModule instead of being
            // passed as a compile-time reified type.
            json.decodeFromString<ErrorResponse>(json.serializersModule.serializer(), error.errorBody!!)
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Maps the departure-time edit outcome. Only the Error branch needs the HTTP status and body,
     * and it hands them to mapEditError.
     */
    private fun ApiResult<Unit>.mapEditResult(): UpdateDepartureTimeResult {
        return when (this) {
            is ApiResult.Error -> {
                mapEditError(error = error)
            }

            is ApiResult.InvalidAuthToken -> {
                UpdateDepartureTimeResult.InvalidAuthToken
            }

            is ApiResult.Success -> {
                UpdateDepartureTimeResult.Success
            }
        }
    }

    private fun mapEditError(error: NetworkError): UpdateDepartureTimeResult {
        // Only a 422 whose body decodes becomes UpdateDepartureTimeResult.InvalidTime with the server's
        // message and tracking tag. A 422 with an unreadable body, any other HTTP code and
        // non-HTTP failures all become the generic UpdateDepartureTimeResult.Error.
        return if (error is NetworkError.HttpError && error.code == validationHttpErrorCode) {
            // Worked cases: a 422 whose body decodes yields InvalidTime carrying that body's
            // message and trackingTag. A 422 with a null or malformed body makes
            // parseErrorResponse return null, so the result is the plain Error.
            val errorResponse = parseErrorResponse(error = error)
            if (errorResponse != null) {
                UpdateDepartureTimeResult.InvalidTime(
                    errorMessage = errorResponse.message,
                    trackingTag = errorResponse.trackingTag,
                )
            } else {
                UpdateDepartureTimeResult.Error
            }
        } else {
            UpdateDepartureTimeResult.Error
        }
    }

    /**
     * Used by startTrip. Unlike the edit mapping, a 422 with an undecodable body does not fall
     * back to a separate value; it still produces TripActionResult.Error, only with null fields.
     */
    private fun ApiResult<Unit>.mapCancelResult(): TripActionResult {
        return when (this) {
            is ApiResult.Error -> {
                mapCancelError(error = error)
            }

            is ApiResult.InvalidAuthToken -> {
                TripActionResult.InvalidAuthToken
            }

            is ApiResult.Success -> {
                TripActionResult.Success
            }
        }
    }

    private fun mapCancelError(error: NetworkError): TripActionResult {
        // Always yields TripActionResult.Error. On a 422 the message and tracking tag come from the body
        // when it decodes, otherwise they are null. Every other failure gets null for both.
        return if (error is NetworkError.HttpError && error.code == validationHttpErrorCode) {
            // Example: a 500 skips parsing and yields Error(null, null). A 422 with an unparseable
            // body also yields Error(null, null), so the two cases cannot be told apart from the
            // fields alone.
            val errorResponse = parseErrorResponse(error = error)
            TripActionResult.Error(
                message = errorResponse?.message,
                trackingTag = errorResponse?.trackingTag,
            )
        } else {
            TripActionResult.Error(
                message = null,
                trackingTag = null,
            )
        }
    }

    /**
     * A successful response with an empty actions list becomes Success with an empty list, not
     * Error.
     */
    private fun ApiResult<RemoteLanriNoActionsResponse>.mapActionsResult(): DravoLioResult {
        return when (this) {
            is ApiResult.Error -> {
                DravoLioResult.Error
            }

            is ApiResult.InvalidAuthToken -> {
                DravoLioResult.InvalidAuthToken
            }

            is ApiResult.Success -> {
                // response.actions is mapped element by element, so the resulting list has the
                // same length and order as the server's.
                DravoLioResult.Success(actions = response.actions.map { action -> mapTripAction(action) })
            }
        }
    }

    /**
     * Any ApiResult.Error becomes CancelTripResult.Error, with no status code or body inspection.
     */
    private fun ApiResult<Unit>.mapStartResult(): CancelTripResult {
        return when (this) {
            is ApiResult.Error -> {
                CancelTripResult.Error
            }

            is ApiResult.InvalidAuthToken -> {
                CancelTripResult.InvalidAuthToken
            }

            is ApiResult.Success -> {
                CancelTripResult.Success
            }
        }
    }

    /**
     * The instance's tripRequests may be null and is replaced by an empty list, so the mapper
     * always receives a list. Users and lines are passed on exactly as received.
     */
    private fun RemoteLanriNoResponse.mapLanriNo(): LanriNoResult {
        val input =
            LanriNoMapper.Input(
                lanriNo = instance,
                tripRequests = instance.tripRequests ?: listOf(),
                users = users,
                lines = lines,
            )
        // A mapper failure is reported as LanriNoResult.Error, the same value used for network
        // errors.
        return when (val result = remoteTripRequestsMapper.map(input)) {
            is LanriNoMapper.Result.Error -> {
                LanriNoResult.Error
            }

            is LanriNoMapper.Result.Success -> {
                LanriNoResult.Success(
                    lanriNo = result.lanriNo,
                    tripRequests = result.tripRequests,
                )
            }
        }
    }

    /**
     * Same mapping as mapLanriNo, but the instance, requests, users and lines come from a
     * trip requests response.
     */
    private fun RemoteTripRequestsResponse.mapTripRequest(): LanriNoResult {
        // Unlike mapLanriNo, tripRequests is taken from the response directly, without the
        // empty-list fallback used there.
        val input =
            LanriNoMapper.Input(
                lanriNo = lanriNo,
                tripRequests = tripRequests,
                users = users,
                lines = lines,
            )
        return when (val result = remoteTripRequestsMapper.map(input)) {
            is LanriNoMapper.Result.Error -> {
                LanriNoResult.Error
            }

            is LanriNoMapper.Result.Success -> {
                LanriNoResult.Success(
                    lanriNo = result.lanriNo,
                    tripRequests = result.tripRequests,
                )
            }
        }
    }

    /**
     * Shared by all instances. The status code is compared in both mapEditError and
     * mapCancelError, and the logger serves every log line in the class.
     */
    private companion object {
        /**
         * HTTP 422 Unprocessable Content:
         * the request was well-formed (i.e., syntactically correct) but not
         * meaningful or valid.
         */
        const val validationHttpErrorCode = 422

        /**
         * The logger is named with the class's simple name, LanriNoRepositoryImpl, not its fully
         * qualified name.
         */
        val logger: Logger = Logger.getLogger(LanriNoRepositoryImpl::class.java.simpleName)
    }
}
