/*
 * Adapts the location datasource's stream to the current-location repository contract. It logs
 * once when collection starts, then maps each datasource result one-to-one into Success with its
 * coordinates or Failure.
 */
package quickstart.data

import app.location2.LocationDatasource
import app.location2.LocationDatasource.LocationResult
import app.network3.logInfo
import carpool.flow.CurrentLocationRepository
import carpool.flow.CurrentLocationRepository.CurrentLocationResult
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

public class LocationRepositoryImpl(
    private val locationDatasource: LocationDatasource,
) : CurrentLocationRepository {
    /**
     * Unlike a one-shot call, this relays every location the datasource emits. Exceptions thrown
     * by the datasource flow reach the collector unchanged.
     */
    public override fun fetchCurrentLocation(): Flow<CurrentLocationResult> {
        return locationDatasource.currentLocation()
            .onStart { LOGGER.logInfo("\uD83C\uDFCE\uFE0F Fetching current location") }
            .map { it.toLocationResult() }
    }

    /**
     * Failure carries no details, so any failure the datasource reports maps to the same value.
     */
    private fun LocationResult.toLocationResult(): CurrentLocationResult =
        when (this) {
            is LocationResult.Success -> CurrentLocationResult.Success(latitude, longitude)
            is LocationResult.Failure -> CurrentLocationResult.Failure
        }

    public companion object {
        private val LOGGER = Logger.getLogger(LocationRepositoryImpl::class.java.simpleName)
    }
}
