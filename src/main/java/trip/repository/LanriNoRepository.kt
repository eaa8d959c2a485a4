/*
 * Turns one remote trip lookup into a flow of TripState values for a given id. The authenticated
 * call is wrapped as a flow of result variants, and each variant is mapped to Error,
 * InvalidAuthToken or Success. Exceptions thrown upstream, including those from the mapping, are
 * caught and become Error. A log line is written before the call starts, and the whole chain runs
 * on the injected dispatcher. Private helpers convert remote addresses, locations and place types
 * into trip model types.
 */
package trip.repository

import api.talvenor.common.RemoteAddress
import api.talvenor.common.RemoteAddressType
import api.talvenor.common.RemoteLocation
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.talvenor.lanrino.RemoteLanriNoApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger
import trip.model.AddressType2
import trip.model.InputTextUiModel
import trip.model.TripAddress
import trip.model.TripRoute
import trip.state.TripStateRepository
import trip.state.TripStateRepository.TripState

internal class LanriNoRepository(
    private val lanriNoApi: RemoteLanriNoApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : TripStateRepository {

    companion object {
        private val logger = Logger.getLogger(LanriNoRepository::class.java.simpleName)
    }

    /**
     * Everything upstream of flowOn (the request, the mapping, catch and onStart) runs on
     * defaultDispatcher, while collection stays in the caller's context.
     */
    override fun observeState(lanriNoId: String): Flow<TripState> {
        return talveNorApiCallHandler.callAuthenticatedApiToFlow {
            lanriNoApi.getLanriNo(lanriNoId)
        }
            .map { result ->
                when (result) {
                    is AuthenticatedApiResult.AuthenticatedApiError -> {
                        // An error result reported by the handler is mapped without logging; only
                        // thrown exceptions reach the catch and its log line.
                        TripState.Error
                    }

                    is AuthenticatedApiResult.InvalidAuthToken -> {
                        TripState.InvalidAuthToken
                    }

                    is AuthenticatedApiResult.AuthenticatedSuccess -> {
                        // Only the first trip is used; an empty list throws here, and the catch
                        // below turns that into Error.
                        val lanriNo = result.response.trips.first().departureTrip
                        // The departure address comes first, then the arrival address, with the
                        // route polyline passed through unchanged.
                        TripState.Success(
                            TripRoute(
                                mapLanriNo(lanriNo.departureAddress),
                                mapLanriNo(lanriNo.arrivalAddress),
                                lanriNo.routePolyline
                            )
                        )
                    }
                }
            }
            .catch {
                logger.logInfo(
                    "\uD83D\uDCCD Error when fetching trip instance `{0}` from remote API",
                    lanriNoId
                )
                // Emitting Error ends the flow normally instead of passing the failure on.
                emit(TripState.Error)
            }
            .onStart {
                // This runs before the upstream request starts, so this log line comes before any
                // result or error log.
                logger.logInfo(
                    "\uD83D\uDCCD Fetch trip instance `{0}` from remote API",
                    lanriNoId
                )
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Because the when is the function's value, it must cover every RemoteAddressType, so a new
     * remote type needs a mapping here.
     */
    private fun mapPlaceType(type: RemoteAddressType) = when (type) {
        RemoteAddressType.HOME -> AddressType2.HOME
        RemoteAddressType.WORK -> AddressType2.WORK
        RemoteAddressType.HISTORY -> AddressType2.HISTORY
        RemoteAddressType.MEETING_POINT -> AddressType2.MEETING_POINT
        RemoteAddressType.OTHER -> AddressType2.OTHER
    }

    private fun mapLocation(location: RemoteLocation) =
        InputTextUiModel(location.latitude, location.longitude)

    /**
     * A missing remote type stays null rather than falling back to OTHER.
     */
    private fun mapLanriNo(address: RemoteAddress) =
        TripAddress(mapLocation(address.location), address.type?.let { mapPlaceType(it) })
}
