/*
 * Exposes the datasource's last known location as a LocationSource flow, converting each
 * datasource result through a private mapper before passing it on.
 */
package planning.repository

import app.carpool3.LocationSource
import app.location2.LocationDatasource
import app.network3.logInfo
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationRepositoryImpl(
    private val locationDatasource: LocationDatasource,
): LocationSource {

    /**
     * A success keeps only latitude and longitude, and every failure becomes the field-less
     * LocationResult2.Failure.
     */
    private fun LocationDatasource.LocationResult.toPresentationLocation(): LocationSource.LocationResult2 {

        return when(this) {

            is LocationDatasource.LocationResult.Success -> LocationSource.LocationResult2.Success(this.latitude, this.longitude)

            is LocationDatasource.LocationResult.Failure -> LocationSource.LocationResult2.Failure
        }
    }

    override fun getLastLocation(): Flow<LocationSource.LocationResult2> {

        // onStart runs once for each collection, before any upstream value, so the log line
        // appears once per collector, not once per location.
        return locationDatasource.lastLocation().onStart {

            logger.logInfo("\uD83D\uDCC5 Fetching last location")
        }.map { location ->

            location.toPresentationLocation()
        }
    }

    companion object {

        private val logger = Logger.getLogger(LocationRepositoryImpl::class.java.simpleName)
    }
}
