package app.carpool3

import kotlinx.coroutines.flow.Flow

interface LocationSource {

    /**
     * Failure carries no detail; only Success holds coordinates, given as latitude then longitude.
     */
    sealed interface LocationResult2 {
        data class Success(
            val latitude: Double,
            val longitude: Double
        ) : LocationResult2

        data object Failure : LocationResult2
    }

    /**
     * Returns a Flow that emits a result
     * representing the last known location of the device.
     */
    fun getLastLocation(): Flow<LocationResult2>
}
