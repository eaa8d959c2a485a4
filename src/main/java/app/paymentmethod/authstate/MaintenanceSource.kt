/*
 * Streams API state as a Flow, where an Error state carries an ApiAvailability saying whether the
 * API is unavailable and why.
 */
package app.paymentmethod.authstate

import app.settings.content.SettingsState
import kotlinx.coroutines.flow.Flow

interface MaintenanceSource {

    sealed interface ApiState {

        object Initial : ApiState

        object Loading : ApiState

        data class Error(val cause: ApiAvailability) : ApiState

        data class Success(val content: SettingsState) : ApiState
    }

    sealed interface ApiAvailability {

        object Checking : ApiAvailability

        object Available : ApiAvailability

        /**
         * The maintenance message is nullable, so unavailability may come with no text.
         */
        data class UnavailableApi(val maintenanceMessage: String?) : ApiAvailability
    }

    fun observeApiState(): Flow<ApiState>
}
