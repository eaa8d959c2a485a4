package app.carpool.ui

import com.syleto.squirrel.common.model.Route

/**
 * The carpool's route as the live map loads it.
 */
sealed interface CarpoolItineraryState {
    data object Loading : CarpoolItineraryState
    data class Success(val route: Route) : CarpoolItineraryState
    data class Error(val messageResId: Int) : CarpoolItineraryState
}
