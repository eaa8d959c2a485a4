/*
 * Declares a pickup for a trip request and observes the server's pickup declaration state, turning
 * network results into the domain types of carpool2.TripRequestApi. Each remote call is wrapped by
 * talveNorApiCallHandler, so its outcome arrives as an AuthenticatedApiResult: success, an API
 * error, or an invalid auth token. submitLocation makes one call and moves to defaultDispatcher
 * with withContext, while observeTripRequest builds a flow and moves its upstream there with
 * flowOn. Private extension mappers convert remote states, tips, locations and error codes, and a
 * shared companion logger records each request.
 */
package app.repository3

import app.content2.LocationDetails
import app.content2.LocationTrackingState
import app.content2.PickupDeclarationLocationTrackingFailureTip
import carpool2.TripRequestApi.SubmitResult
import carpool2.TripRequestApi.TripRequestUpdate
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.NoInternetConnection
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.Other
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.UnavailableApi
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import api.talvenor.common.RemoteLocation
import app.network3.logInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import quickstart.RemoteCurrentLocation
import quickstart.RemoteDeclarePickupRequest
import triprequest2.ApiPassenger
import triprequest2.RemotePickupDeclarationState
import triprequest2.TripRequestApi
import java.util.logging.Logger
import kotlin.time.Duration.Companion.seconds

/**
 * Implements carpool2.TripRequestApi, which is a different type from the injected
 * triprequest2.TripRequestApi even though both have the same simple name.
 */
class PickupDeclarationRepositoryImpl(
    private val tripRequestApi: TripRequestApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : carpool2.TripRequestApi {

    /**
     * A null currentLocation still sends the declaration, with a request body whose location is
     * null.
     */
    override suspend fun submitLocation(
        tripRequestId: String,
        currentLocation: LocationDetails?
    ): SubmitResult {
        // Runs both the call and the result mapping on defaultDispatcher, whatever dispatcher the
        // caller uses.
        return withContext(defaultDispatcher) {
            val apiResult =
                talveNorApiCallHandler.callAuthenticatedApi {
                    // The log sits inside the block given to the handler, so it is written only
                    // when the handler runs the call.
                    logger.info("📍 Declare pickup for trip request with id `$tripRequestId`")
                    tripRequestApi.declarePickup(
                        tripRequestId,
                        RemoteDeclarePickupRequest(
                            currentLocation?.toPickupDeclarationBody()
                        )
                    )
                }

            // Covers all three result kinds. An error keeps its HTTP code when there is one; any
            // other kind of error gives a null code.
            when (apiResult) {
                is AuthenticatedSuccess -> {
                    SubmitResult.Success
                }

                is AuthenticatedApiError -> {
                    SubmitResult.Error(
                        code = apiResult.toErrorCode()
                    )
                }

                is InvalidAuthToken -> {
                    SubmitResult.InvalidAuthToken
                }
            }
        }
    }

    /**
     * The flow is cold, so no request is made until it is collected. flowOn moves the upstream
     * call, onStart and map onto defaultDispatcher.
     */
    override fun observeTripRequest(
        tripRequestId: String
    ): Flow<TripRequestUpdate> = talveNorApiCallHandler
        .callAuthenticatedApiToFlow {
            tripRequestApi.getPickupDeclarationState(tripRequestId)
        }
        .onStart {
            // Logs once for each collection, before the upstream emits anything.
            logger.logInfo(
                "📍 Get remote pickup declaration state of trip request with id {0}", tripRequestId
            )
        }.map { apiResult ->
            apiResult.toStateResult()
        }.flowOn(defaultDispatcher)

    /**
     * Copies only the title and description of each passenger entry into a failure tip.
     */
    private fun ApiPassenger.toDomainModel(): PickupDeclarationLocationTrackingFailureTip =
        PickupDeclarationLocationTrackingFailureTip(
            title = title,
            description = description
        )

    private fun RemotePickupDeclarationState.toDomainModel(): LocationTrackingState =
        when (this) {
            is RemotePickupDeclarationState.Pending -> {
                // Turns the server's integer delay into a Duration. For example, a
                // retryDelayInSeconds of 5 becomes 5.seconds.
                LocationTrackingState.Pending(retryDelayInSeconds.seconds)
            }

            is RemotePickupDeclarationState.Success -> {
                LocationTrackingState.Success
            }

            is RemotePickupDeclarationState.LocationTrackingFailure -> {
                // Maps each remote tip in turn, so an empty tip list gives an empty tips list.
                LocationTrackingState.LocationTrackingFailure(
                    title = title,
                    ctaLabel = cta,
                    tips = tips.map { it.toDomainModel() }
                )
            }

            is RemotePickupDeclarationState.CoriderLocationTrackingFailure -> {
                LocationTrackingState.CoriderLocationTrackingFailure(
                    title = title,
                    description = description,
                    ctaLabel = cta
                )
            }

            is RemotePickupDeclarationState.ProximityTrackingFailure -> {
                LocationTrackingState.ProximityTrackingFailure(
                    title = title,
                    description = description,
                    ctaLabel = cta
                )
            }
        }

    /**
     * An HttpError with code 404 gives 404. No-connection, unavailable and other errors have no
     * code, so they give null.
     */
    private fun AuthenticatedApiError.toErrorCode(): Int? =
        when (this) {
            is HttpError -> code
            is NoInternetConnection, is UnavailableApi, is Other -> null
        }

    /**
     * Accuracy and the mock flag are copied as they are, and latitude and longitude are nested
     * into a RemoteLocation.
     */
    private fun LocationDetails.toPickupDeclarationBody(): RemoteCurrentLocation {
        return RemoteCurrentLocation(
            accuracy = accuracy,
            isMock = isMock,
            location = RemoteLocation(
                latitude = latitude,
                longitude = longitude
            )
        )
    }

    private fun AuthenticatedApiResult<RemotePickupDeclarationState>.toStateResult():
            TripRequestUpdate =
        when (this) {
            is AuthenticatedApiError -> {
                TripRequestUpdate.Error(code = toErrorCode())
            }

            is InvalidAuthToken -> {
                // While observing, an invalid token becomes Idle instead of an error.
                // submitLocation reports the same case as SubmitResult.InvalidAuthToken.
                TripRequestUpdate.Idle
            }

            is AuthenticatedSuccess -> {
                // Only a successful result reaches the state mapper.
                TripRequestUpdate.Success(response.toDomainModel())
            }
        }

    companion object {
        /**
         * The logger is named by the class's simple name and is shared by every instance.
         */
        private val logger = Logger.getLogger(PickupDeclarationRepositoryImpl::class.java.simpleName)
    }
}
