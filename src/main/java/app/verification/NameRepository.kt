/*
 * Declares a name step shaped like AddressRepository, where observeState emits loading, success
 * with optional helper text, or completed, and submitName returns idle, completed, a next step, or
 * a validation failure.
 */
package app.verification

import app.carpooling.bonus.OnboardingStep
import kotlinx.coroutines.flow.Flow

interface NameRepository {
    fun observeState(): Flow<NameState>
    suspend fun submitName(firstName: String, lastName: String): NameSubmitResult

    sealed interface NameState {
        object NameLoading : NameState
        data class Success(
            val helperText: String?,
        ) : NameState

        object NameCompleted : NameState
    }

    sealed interface NameSubmitResult {
        object NameSubmitIdle : NameSubmitResult
        object NameSubmitCompleted : NameSubmitResult
        data class Success(val nextStep: OnboardingStep) : NameSubmitResult
        /**
         * Holds an overall message and an optional message each for first and last name.
         */
        data class InvalidName(
            val errorMessage: String,
            val firstNameErrorMessage: String?,
            val lastNameErrorMessage: String?,
        ) : NameSubmitResult
    }
}
