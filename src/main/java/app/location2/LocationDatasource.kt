/*
 * Wraps the fused location client's one-shot and periodic location APIs as Kotlin flows of a
 * sealed success-or-failure result. The two one-shot calls share an extension that turns a task's
 * listeners into a callbackFlow. Periodic updates register a LocationCallback instead. Every
 * public flow maps a nullable Location to Success or Failure, emits Failure in place of an
 * upstream exception, and registers on the given dispatcher. Ending collection cancels a pending
 * current-location request or removes the update callback.
 */
package app.location2

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build
import com.google.android.gms.tasks.CancellationTokenSource
import app.network3.logSevereThrowable
import kotlin.time.Duration
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

/**
 * Permission checks are left to callers, who must grant location access before collecting.
 */
@SuppressLint("MissingPermission")
class LocationDatasource(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
) {

    companion object {
        private val logger = Logger.getLogger(LocationDatasource::class.java.simpleName)
    }

    sealed interface LocationResult {
        data class Success(
            val latitude: Double,
            val longitude: Double,
            val accuracy: Float,
            val isMock: Boolean,
        ) : LocationResult

        data object Failure : LocationResult
    }

    /**
     * A null location, such as when no fix is cached, maps to Failure. The mock flag comes from
     * isMock on API 31 and newer, and from the deprecated isFromMockProvider before that.
     */
    @Suppress("DEPRECATION")
    private fun mapLocation(location: Location?): LocationResult = location?.run {
        LocationResult.Success(
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            isMock =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) this.isMock
            else this.isFromMockProvider
        )
    } ?: LocationResult.Failure

    /**
     * The flow stays open after the task's single result until the collector stops, and only then
     * runs onClose.
     */
    private fun Task<Location>.toResultFlow(onClose: (() -> Unit)? = null) = callbackFlow {
        addOnSuccessListener { location ->
            trySend(mapLocation(location))
        }
        addOnFailureListener { e ->
            logger.logSevereThrowable(e, "Error while getting last location")
            trySend(LocationResult.Failure)
        }
        // Without a close handler the channel is closed directly
        awaitClose { onClose?.invoke() ?: close() }
    }.catch { e ->
        logger.logSevereThrowable(e, "Error while getting last location")
        // Collectors get one Failure value instead of an exception.
        emit(LocationResult.Failure)
    }.flowOn(mainCoroutineDispatcher)

    fun currentLocation(): Flow<LocationResult> {
        // Cancelling this token when collection ends stops an unfinished high-accuracy request.
        val cancellationTokenSource = CancellationTokenSource()
        return fusedLocationClient
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
            .toResultFlow { cancellationTokenSource.cancel() }
    }

    fun lastLocation(): Flow<LocationResult> =
        fusedLocationClient
            .lastLocation
            .toResultFlow()

    fun locationUpdates(interval: Duration): Flow<LocationResult> = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: com.google.android.gms.location.LocationResult) {
                // Only the newest location of a batched result is sent.
                trySend(mapLocation(result.lastLocation))
            }
        }
        // A null looper delivers callbacks on the looper of the calling thread, which flowOn sets.
        // The interval is truncated to whole milliseconds, so 1.5 ms becomes 1.
        fusedLocationClient
            .requestLocationUpdates(
                LocationRequest.Builder(interval.inWholeMilliseconds).build(),
                callback,
                null
            )
        awaitClose { fusedLocationClient.removeLocationUpdates(callback) }
    }.catch { e ->
        logger.logSevereThrowable(e, "Error while getting location updates")
        emit(LocationResult.Failure)
    }.flowOn(mainCoroutineDispatcher)

}
