package app.esc.interactor

import app.verification.AddressRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the address step state to its content result, dropping blank helper text.
 */
class GetAddressContentInteractor(
    private val addressStepRepository: AddressRepository,
) {
    sealed interface AddressContentResult {
        object AddressContentLoading : AddressContentResult
        object AddressContentEmpty : AddressContentResult
        /**
         * helperText is null when the validated state has none or only whitespace, so a non-null
         * value always holds visible text.
         */
        data class AddressContentSuccess(val helperText: String?) : AddressContentResult {
            override fun toString(): String = "Success(helperText=$helperText)"
        }
    }

    /**
     * Each repository state becomes one result, in the same order. AddressInitial maps to loading,
     * AddressCompleted to empty, and only Success carries helper text.
     */
    fun getContent(): Flow<AddressContentResult> =
        addressStepRepository.observeState().map { state ->
            when (state) {
                is AddressRepository.AddressState.AddressInitial -> AddressContentResult.AddressContentLoading
                is AddressRepository.AddressState.AddressCompleted -> AddressContentResult.AddressContentEmpty
                is AddressRepository.AddressState.Success ->
                    AddressContentResult.AddressContentSuccess(
                        helperText = state.helperText?.takeIf { it.isNotBlank() },
                    )
            }
        }
}
