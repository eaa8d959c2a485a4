package app.triprequest.data

import api.talvenor.common.ErrorResponse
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
import app.trip.mapper.LanriNoMapper
import networking.ApiResult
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

class LanriNoRepositoryImpl(
    private val lanriNoApi: RemoteLanriNoApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteTripRequestsMapper: LanriNoMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : LanriNoRepository {
    /**
     * The outcome is mapped to TripActionResult. A 422 response can carry a server message and
     * tracking tag.
     */
    override suspend fun startLanriNoImmediately(lanriNoId: String): TripActionResult {
        // The caller suspends while logging, the call and the mapping run on defaultDispatcher.
        return withContext(defaultDispatcher) {
            logInfo(logger, "🚗 Start trip instance `{0}` immediately", lanriNoId)

            val result = callAuthenticatedApi {
                lanriNoApi.startNow(
                    defaultHeaders = defaultHeaders,
                    authorizationToken = authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                )
            }
            result.mapCancelResult()
        }
    }

    /**
     * newDepartureTime keeps its offset, so the request carries a time of day together with its
     * UTC offset.
     */
    override suspend fun editLanriNoDepartureTime(
        lanriNoId: String,
        newDepartureTime: OffsetTime,
    ): UpdateDepartureTimeResult {
        return withContext(defaultDispatcher) {
            logInfo(
                logger,
                "🚗 Edit departure time of trip instance `{0}` to {1}",
                lanriNoId,
                newDepartureTime,
            )

            val result = callAuthenticatedApi {
                lanriNoApi.modify(
                    defaultHeaders = defaultHeaders,
                    authorizationToken = authorizationHeaderValue,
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

    override fun getLanriNoActions(lanriNoId: String): Flow<DravoLioResult> {
        return callAuthenticatedApi
            .toFlow {
                lanriNoApi.performActions(
                    defaultHeaders = defaultHeaders,
                    authorizationToken = authorizationHeaderValue,
                    request = RemoteLanriNoActionsRequest(lanriNoIds = listOf(lanriNoId)),
                )
            }.map { result ->
                result.mapActionsResult()
            }.onStart {
                // onStart runs each time the flow is collected, before the request is made.
                logInfo(
                    logger,
                    "🚗 Fetch actions of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Uses TalveNorApiCallHandler, whose results are AuthenticatedApiResult rather than
     * ApiResult, so its branches differ from the other fetches.
     */
    override fun getLanriNo(lanriNoId: String): Flow<LanriNoResult> {
        return talveNorApiCallHandler
            .callAuthenticatedApiToFlow {
                lanriNoApi.getLanriNo(lanriNoId)
            }.map { result ->
                when (result) {
                    is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                        LanriNoError
                    }

                    is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                        LanriNoInvalidAuthToken
                    }

                    is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                        result.response.mapLanriNo()
                    }
                }
            }.onStart {
                logInfo(
                    logger,
                    "🚗 Fetch trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Requests only CONFIRMED requests for the instance, as the driver. The result is mapped like
     * a single trip instance.
     */
    override fun getConfirmedTripRequestsAsDriver(lanriNoId: String): Flow<LanriNoResult> {
        return callAuthenticatedApi
            .toFlow {
                lanriNoApi.getDriverRequests(
                    defaultHeaders = defaultHeaders,
                    authorizationToken = authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                    status = ConfirmationStatus.CONFIRMED,
                    null,
                )
            }.map { result ->
                when (result) {
                    is ApiResult.Error -> {
                        LanriNoError
                    }

                    is ApiResult.InvalidAuthToken -> {
                        LanriNoInvalidAuthToken
                    }

                    is ApiResult.Success -> {
                        result.response.mapTripRequest()
                    }
                }
            }.onStart {
                logInfo(
                    logger,
                    "🚗 Fetch driver's confirmed requests of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * Passenger counterpart of getConfirmedTripRequestsAsDriver, with the same status filter and
     * mapping.
     */
    override fun getConfirmedTripRequestsAsPassenger(lanriNoId: String): Flow<LanriNoResult> {
        return callAuthenticatedApi
            .toFlow {
                lanriNoApi.getPassengerRequests(
                    defaultHeaders = defaultHeaders,
                    authorizationToken = authorizationHeaderValue,
                    lanriNoId = lanriNoId,
                    status = ConfirmationStatus.CONFIRMED,
                    null,
                )
            }.map { result ->
                when (result) {
                    is ApiResult.Error -> {
                        LanriNoError
                    }

                    is ApiResult.InvalidAuthToken -> {
                        LanriNoInvalidAuthToken
                    }

                    is ApiResult.Success -> {
                        result.response.mapTripRequest()
                    }
                }
            }.onStart {
                logInfo(
                    logger,
                    "🚗 Fetch passenger's confirmed requests of trip instance `{0}` from remote API",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)
    }

    /**
     * The outcome is reduced to success, invalid token or a detail-free CancelTripError.
     */
    override suspend fun cancelLanriNo(
        lanriNoId: String,
        reason: CancelReason,
        comment: String?,
        blockUser: Boolean?,
    ): CancelTripResult {
        return withContext(defaultDispatcher) {
            logInfo(logger, "🚗 Cancel trip instance with id `{0}`", lanriNoId)

            val result =
                callAuthenticatedApi {
                    lanriNoApi.cancel(
                        defaultHeaders = defaultHeaders,
                        authorizationToken = authorizationHeaderValue,
                        lanriNoId = lanriNoId,
                        request =
                            RemoteLanriNoCancellationRequest(
                                reason = null,
                                comment = comment,
                                blockPassenger = blockUser,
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
     * Returns null when the body is missing or cannot be decoded as ErrorResponse. Catching
     * Throwable covers both the NullPointerException from `!!` and any decoding failure, so
     * callers only need to handle null.
     */
    private fun parseErrorResponse(error: NetworkError.HttpError): ErrorResponse? {
        val json = JsonConfig.json
        return try {
            json.decodeFromString<ErrorResponse>(json.serializersModule.serializer(), error.errorBody!!)
        } catch (_: Throwable) {
            null
        }
    }

    private fun ApiResult<Unit>.mapEditResult(): UpdateDepartureTimeResult {
        return when (this) {
            is ApiResult.Error -> {
                mapEditError(error = error)
            }

            is ApiResult.InvalidAuthToken -> {
                UpdateDepartureTimeInvalidAuthToken
            }

            is ApiResult.Success -> {
                UpdateDepartureTimeSuccess
            }
        }
    }

    private fun mapEditError(error: NetworkError): UpdateDepartureTimeResult {
        // Only a 422 whose body decodes becomes UpdateDepartureTimeInvalidTime with the server's
        // message and tracking tag. A 422 with an unreadable body, any other HTTP code and
        // non-HTTP failures all become the generic UpdateDepartureTimeError.
        return if (error is NetworkError.HttpError && error.code == validationHttpErrorCode) {
            val errorResponse = parseErrorResponse(error = error)
            if (errorResponse != null) {
                UpdateDepartureTimeInvalidTime(
                    errorMessage = errorResponse.message,
                    trackingTag = errorResponse.trackingTag,
                )
            } else {
                UpdateDepartureTimeError
            }
        } else {
            UpdateDepartureTimeError
        }
    }

    /**
     * A successful call has no payload (Unit), so success carries no data.
     */
    private fun ApiResult<Unit>.mapCancelResult(): TripActionResult {
        return when (this) {
            is ApiResult.Error -> {
                mapCancelError(error = error)
            }

            is ApiResult.InvalidAuthToken -> {
                TripActionInvalidAuthToken
            }

            is ApiResult.Success -> {
                TripActionSuccess
            }
        }
    }

    private fun mapCancelError(error: NetworkError): TripActionResult {
        // Always yields TripActionError. On a 422 the message and tracking tag come from the body
        // when it decodes, otherwise they are null. Every other failure gets null for both.
        return if (error is NetworkError.HttpError && error.code == validationHttpErrorCode) {
            val errorResponse = parseErrorResponse(error = error)
            TripActionError(
                errorMessage = errorResponse?.message,
                trackingTag = errorResponse?.trackingTag,
            )
        } else {
            TripActionError(
                errorMessage = null,
                trackingTag = null,
            )
        }
    }

    /**
     * Network errors and token failures carry no detail here. Only success carries the mapped
     * actions.
     */
    private fun ApiResult<RemoteLanriNoActionsResponse>.mapActionsResult(): DravoLioResult {
        return when (this) {
            is ApiResult.Error -> {
                DravoLioError
            }

            is ApiResult.InvalidAuthToken -> {
                DravoLioInvalidAuthToken
            }

            is ApiResult.Success -> {
                // Actions are mapped one by one and keep the order of the response.
                DravoLioSuccess(actions = response.actions.map { action -> mapTripAction(action) })
            }
        }
    }

    /**
     * Any ApiResult.Error becomes CancelTripError, with no status code or body inspection.
     */
    private fun ApiResult<Unit>.mapStartResult(): CancelTripResult {
        return when (this) {
            is ApiResult.Error -> {
                CancelTripError
            }

            is ApiResult.InvalidAuthToken -> {
                CancelTripInvalidAuthToken
            }

            is ApiResult.Success -> {
                CancelTripSuccess
            }
        }
    }

    /**
     * Converts a single trip instance response into the domain result through the shared mapper.
     */
    private fun RemoteLanriNoResponse.mapLanriNo(): LanriNoResult {
        val input =
            LanriNoMapper.Input(
                remoteInstance = instance,
                remoteTripRequests = instance.tripRequests ?: listOf(),
                remoteUserMap = users,
                transitLineMap = transitLines,
            )
        // A mapper failure is reported as LanriNoError, the same value used for network
        // errors.
        return when (val result = remoteTripRequestsMapper.map(input)) {
            is LanriNoMapper.Result.Error -> {
                LanriNoError
            }

            is LanriNoMapper.Result.Success -> {
                LanriNoSuccess(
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
        val input =
            LanriNoMapper.Input(
                remoteInstance = lanriNo,
                remoteTripRequests = tripRequests,
                remoteUserMap = users,
                transitLineMap = lines,
            )
        return when (val result = remoteTripRequestsMapper.map(input)) {
            is LanriNoMapper.Result.Error -> {
                LanriNoError
            }

            is LanriNoMapper.Result.Success -> {
                LanriNoSuccess(
                    lanriNo = result.lanriNo,
                    tripRequests = result.tripRequests,
                )
            }
        }
    }

    private companion object {
        /**
         * HTTP 422 Unprocessable Content:
         * the request was well-formed (i.e., syntactically correct) but not
         * meaningful or valid.
         */
        const val validationHttpErrorCode = 422

        /**
         * Named after the simple class name, so log records show it without the package.
         */
        val logger: Logger = Logger.getLogger(LanriNoRepositoryImpl::class.java.simpleName)
    }
}
