/*
 * Adapts the location datasource's flows into repository results. Both observe methods take a
 * datasource flow, log once when collection starts, and map each emitted datasource result through
 * one shared conversion. A single class-wide logger is used for both.
 */
package app.repository3

import app.location2.LocationDatasource
import app.network3.logInfo
import carpool2.LocationRepository
import java.util.logging.Logger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationRepositoryImpl(
    private val locationDatasource: LocationDatasource,
) : LocationRepository {

  /**
   * onStart runs once for each new collector, before the first location arrives.
   */
  override fun observeLocation(): Flow<LocationRepository.Result> {
    return locationDatasource.currentLocation()
        .onStart { logger.logInfo("\uD83D\uDCCD Fetching current location") }
        .map { it.toState() }
  }

  /**
   * The Long is read as milliseconds, so 5000 becomes a five-second Duration for the datasource.
   */
  override fun observeLocationAtInterval(interval: Long): Flow<LocationRepository.Result> {
    return locationDatasource.locationUpdates(interval.milliseconds)
        .onStart { logger.logInfo("\uD83D\uDCCD Fetching location updates") }
        .map { it.toState() }
  }

  /**
   * Success copies latitude, longitude, accuracy and the mock flag unchanged, while Failure
   * carries no detail.
   */
  private fun LocationDatasource.LocationResult.toState(): LocationRepository.Result {
    return when (this) {
      is LocationDatasource.LocationResult.Success -> LocationRepository.Result.Success(
          latitude = latitude,
          longitude = longitude,
          accuracy = accuracy,
          isMock = isMock)
      is LocationDatasource.LocationResult.Failure -> LocationRepository.Result.Failure
    }
  }

  private companion object {
    val logger: Logger = Logger.getLogger(LocationRepositoryImpl::class.java.simpleName)
  }
}
