/*
 * Declares a flow for a trip request that takes the current permission state and whether the
 * permission step was skipped. It yields the tracking state with a screen prompt, or a
 * precondition failure, an auth failure or an error.
 */
package carpool2

import app.content2.PermissionState
import app.content2.ScreenPrompt
import app.content2.TrackingState
import kotlinx.coroutines.flow.Flow

interface LocationPermissionRepository {
    fun observeLocationPermission(
        tripRequestId: String,
        locationPermissionStatus: PermissionState,
        isLocationPermissionActionSkipped: Boolean
    ): Flow<Result>

    sealed interface Result {
        data object InvalidAuthToken : Result
        data class Success(val status: TrackingState, val liveAction: ScreenPrompt) : Result
        data object PreconditionFailed : Result
        data object Error : Result
    }
}
