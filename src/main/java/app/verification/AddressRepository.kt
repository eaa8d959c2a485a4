/*
 * Declares an address step where callers collect a flow of AddressState and send the address
 * fields through a suspending submit that returns an AddressSubmitResult. Both result sets are
 * sealed, so a when over them can be exhaustive.
 */
package app.verification

import app.carpooling.bonus.OnboardingStep
import kotlinx.coroutines.flow.Flow

interface AddressRepository {
    fun observeState(): Flow<AddressState>

    /**
     * Only additionalInfo is nullable, while the other four fields are always required strings.
     */
    suspend fun submitAddress(
        additionalInfo: String?,
        city: String,
        country: String,
        street: String,
        zipCode: String,
    ): AddressSubmitResult

    sealed interface AddressState {
        object AddressInitial : AddressState
        data class Success(val helperText: String?) : AddressState
        object AddressCompleted : AddressState
    }

    sealed interface AddressSubmitResult {
        object AddressSubmitIdle : AddressSubmitResult
        object AddressSubmitDismissed : AddressSubmitResult
        /**
         * Carries one overall message plus an optional message for each field, where null means
         * that field has no error.
         */
        data class InvalidAddress(
            val errorMessage: String,
            val additionalInfoErrorMessage: String?,
            val cityErrorMessage: String?,
            val countryErrorMessage: String?,
            val streetErrorMessage: String?,
            val zipCodeErrorMessage: String?,
        ) : AddressSubmitResult

        data class Success(val nextStep: OnboardingStep) : AddressSubmitResult
    }
}
