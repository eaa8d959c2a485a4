package app.triprequest.data

import api.talvenor.common.RemoteIncentiveHint
import api.talvenor.common.RemoteIncentiveReward
import reward.RewardIncentiveData
import reward.RewardType
import app.carpool.model2.TripRequestRoute
import app.network.TalveNorApiCallHandler
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.network3.meters
import app.trip.TripResultSource
import app.trip.mapper.RemoteAddressMapper
import app.trip.mapper.TripResponseMapper
import java.util.logging.Logger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import triprequest2.RemoteIncentiveRewardType
import triprequest2.RemoteIncentiveResponse
import triprequest2.RemoteLeg
import triprequest2.RemoteTripRequestResponse
import triprequest2.RemoteTripRequestRoute
import triprequest.RemoteTravelMode
import triprequest2.TripRequestApi
import triprequest2.TripRequestRouteApi

/**
 * Adapts the trip request, incentive and route endpoints to TripResultSource. Each call is reduced
 * to Error, InvalidAuthToken or Success, and nothing is cached, so every collection asks the API
 * again.
 */
internal class TripRequestRepositoryImpl(
    private val tripRequestApi: TripRequestApi,
    private val routeApi: TripRequestRouteApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val remoteTripRequestResponseMapper: TripResponseMapper,
    private val remoteAddressMapper: RemoteAddressMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : TripResultSource {

    /**
     * Maps a [RemoteLeg] model object received from the backend to our specific
     * [app.carpool.model2.TripRequestRoute.Segment] model.
     *
     * @param remoteLeg leg model to map
     * @return mapped [app.carpool.model2.TripRequestRoute.Segment]
     */
    private fun mapSegment(remoteLeg: RemoteLeg) =
        app.carpool.model2.TripRequestRoute.Segment(
            travelMode = when (remoteLeg.travelMode) {
                // The when is exhaustive over the remote enum, so a new remote travel mode stops
                // compilation here until it is mapped.
                RemoteTravelMode.FOOT -> app.carpool.model2.TripRequestRoute.Segment.TravelMode.FOOT
                RemoteTravelMode.CAR -> app.carpool.model2.TripRequestRoute.Segment.TravelMode.CAR
                RemoteTravelMode.LINE -> app.carpool.model2.TripRequestRoute.Segment.TravelMode.LINE
            },
            departureDateTime = remoteLeg.departureDateTime,
            departureAddress = remoteAddressMapper.mapAddress(remoteLeg.departureAddress),
            arrivalDateTime = remoteLeg.arrivalDateTime,
            arrivalAddress = remoteAddressMapper.mapAddress(remoteLeg.arrivalAddress),
            distance = remoteLeg.distanceInMeters.meters,
            duration = remoteLeg.durationInSeconds.seconds,
            encodedPolyline = remoteLeg.encodedPolyline
        )

    /**
     * Maps a [RemoteIncentiveRewardType] model object received from the backend to our specific
     * [RewardType] model.
     *
     * @param remoteType incentive type model to map
     * @return mapped [RewardType]
     */
    private fun mapIncentiveType(remoteType: RemoteIncentiveRewardType) =
        when (remoteType) {
            RemoteIncentiveRewardType.ENERGY_SAVING_CERTIFICATES ->
                RewardType.ENERGY_SAVING_CERTIFICATES
            RemoteIncentiveRewardType.REFERRAL ->
                RewardType.REFERRAL
            // An unsupported reward type still produces a reward, but with a null type, so callers
            // must handle a reward whose type is missing.
            RemoteIncentiveRewardType.UNSUPPORTED ->
                null
        }

    /**
     * Extracts relevant value from a [RemoteIncentiveHint].
     *
     * @param hint incentive hint model to extract value from
     * @return the extracted value or `null` if it could not be extracted
     */
    private fun extractIncentiveValue(hint: RemoteIncentiveHint): String? {
        // Only the display text is kept. The link or redirection carried by the richer variants is
        // dropped, and an unsupported hint reads the same as no hint at all.
        return when(hint) {
            is RemoteIncentiveHint.Text -> hint.text
            is RemoteIncentiveHint.TextWithLink -> hint.textWithLink.text
            is RemoteIncentiveHint.TextWithRedirection -> hint.textWithRedirection.text
            is RemoteIncentiveHint.Unsupported -> null
        }
    }

    /**
     * Maps [RemoteIncentiveReward] model object received from the backend to our specific
     * [RewardIncentiveData] model.
     *
     * @param remoteReward reward model to map
     * @return mapped [RewardIncentiveData]
     */
    private fun mapAddress(remoteReward: RemoteIncentiveReward) =
        RewardIncentiveData(
            formattedAmount = remoteReward.formattedAmount,
            type = mapIncentiveType(remoteReward.type)
        )

    /**
     * Maps the result of a call to the TalveNor API response to trip incentive to a
     * [app.trip.TripResultSource.RewardResult] type.
     *
     * @param result the result of the call to the TalveNor API to be mapped
     * @return mapped [app.trip.TripResultSource.RewardResult]
     */
    private fun mapIncentive(
        result: TalveNorApiCallHandler.AuthenticatedApiResult<RemoteIncentiveResponse>
    ) = when (result) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
            TripResultSource.RewardResult.Error
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
            TripResultSource.RewardResult.InvalidAuthToken
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
            // A successful call may carry no incentive. That still yields Success, with both hint
            // and reward null, never Error.
            val incentive = result.response.incentive
            TripResultSource.RewardResult.Success(
                hint = incentive?.hint?.let { it ->
                    extractIncentiveValue(it)
                },
                reward = incentive?.reward?.let { mapAddress(it) }
            )
        }
    }

    /**
     * Maps the result of a call to the TalveNor API response to trip request to a
     * [app.trip.TripResultSource.TripRequestResult] type.
     *
     * @param result the result of the call to the TalveNor API to be mapped
     * @return mapped [app.trip.TripResultSource.TripRequestResult]
     */
    private fun mapTripRequest(
        result: TalveNorApiCallHandler.AuthenticatedApiResult<RemoteTripRequestResponse>
    ) = when(result) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
            TripResultSource.TripRequestResult.Error
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
            TripResultSource.TripRequestResult.InvalidAuthToken
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
            // A successful call can still end as Error when the response mapper rejects it.
            // Callers see the same Error as for a failed request.
            when(
                val mapped = remoteTripRequestResponseMapper.map(result.response)
            ) {
                is TripResponseMapper.Result.Error -> TripResultSource.TripRequestResult.Error
                is TripResponseMapper.Result.Success -> TripResultSource.TripRequestResult.Success(
                    lanriNo = mapped.lanriNo,
                    tripRequest = mapped.tripRequest,
                )
            }
        }
    }

    /**
     * Maps the result of a call to the TalveNor API response to trip request route to a
     * [app.trip.TripResultSource.RouteResult] type.
     *
     * @param result the result of the call to the TalveNor API to be mapped
     * @return mapped [app.trip.TripResultSource.RouteResult]
     */
    private fun mapRoute(
        result: TalveNorApiCallHandler.AuthenticatedApiResult<RemoteTripRequestRoute>
    ) = when(result) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
            TripResultSource.RouteResult.Error
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
            TripResultSource.RouteResult.InvalidAuthToken
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
            TripResultSource.RouteResult.Success(
                route = TripRequestRoute(
                    segments = result.response.legs.map { mapSegment(it) })
            )
    }

    /**
     * @see app.trip.TripResultSource.observeReward
     */
    override fun observeReward(tripRequestId: String): Flow<TripResultSource.RewardResult> {
        val result = talveNorApiCallHandler.callAuthenticatedApiToFlow {
            tripRequestApi.getIncentive(tripRequestId)
        }
        // flowOn applies to everything above it: the source flow unless it sets its own context,
        // this map and onStart. So mapping and logging run on defaultDispatcher, not on the
        // collector's context.
        return result.map { mapIncentive(it) }
            .onStart { logger.logInfo("🚗 Get incentive of trip request `{0}` from remote API",
                tripRequestId )
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * @see app.trip.TripResultSource.observeTripRequest
     */
    override fun observeTripRequest(tripRequestId: String): Flow<TripResultSource.TripRequestResult> {
        val remoteTripRequest = talveNorApiCallHandler.callAuthenticatedApiToFlow {
            tripRequestApi.getTripRequest(tripRequestId)
        }
        return remoteTripRequest.map { mapTripRequest(it) }
            .onStart {
                // onStart runs once per collection, before the first value, so a flow collected
                // twice logs twice.
                logger.logInfo("🚗 Get trip request `{0}` from remote API", tripRequestId)
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * @see app.trip.TripResultSource.observeRoute
     */
    override fun observeRoute(tripRequestId: String): Flow<TripResultSource.RouteResult> {
        // Routes come from routeApi rather than tripRequestApi, but the result goes through the
        // same authenticated call handler.
        val remoteRoute = talveNorApiCallHandler.callAuthenticatedApiToFlow {
            routeApi.getTripRequestRoute(tripRequestId)
        }
        return remoteRoute.map { mapRoute(it) }
            .onStart {
                logger.logInfo("🚗 Get route of trip request `{0}` from remote API", tripRequestId)
            }
            .flowOn(defaultDispatcher)
    }

    companion object {
        /**
         * The logger is named after the simple class name. That name has no dots, so it sits
         * directly under the root logger and ignores any level set for the package.
         */
        private val logger = Logger.getLogger(
            TripRequestRepositoryImpl::class.java.simpleName)
    }
}
