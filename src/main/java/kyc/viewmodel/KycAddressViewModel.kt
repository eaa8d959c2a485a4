/*
 * Turns address form edits and submissions into a stream of UI states on one shared flow. Each
 * edit is checked for a valid street, zip code and city, and emits either AddressValid or
 * AddressInvalid carrying the input. A submission emits Loading, suspends on the submitter's Rx
 * result, and then emits AddressSent. If the submission fails, it logs the error and emits Error
 * with a generic message. All work runs in viewModelScope, so it is cancelled with the view model.
 */
package kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.R
import com.syleto.squirrelpayment.kyc.model.AddressForKYC
import com.syleto.squirrelpayment.kyc.model.AddressInput
import com.syleto.squirrelpayment.kyc.model.KycAddressUiState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kyc.KycAddressSubmitter
import logging.Logger

class KycAddressViewModel(
    private val kycProviderManager: KycAddressSubmitter
) : ViewModel() {

    /**
     * The flow has no replay, so a collector that subscribes late misses earlier states, and emit
     * suspends until current collectors receive each value.
     */
    private val uiStates = MutableSharedFlow<KycAddressUiState>()
    fun getUiState(): SharedFlow<KycAddressUiState> = uiStates

    private fun isAddressComplete(addressInput: AddressInput): Boolean {
        // A null field counts as invalid, so each of the three must be present and valid.
        val isStreetValid = addressInput.streetInput.let { it != null && it.isValid() }
        val isZipCodeValid = addressInput.zipCodeInput.let { it != null && it.isValid() }
        val isCityValid = addressInput.cityInput.let { it != null && it.isValid() }
        return isStreetValid && isZipCodeValid && isCityValid
    }

    fun onAddressInputUpdated(addressInput: AddressInput) {
        viewModelScope.launch {
            val addressState = if (isAddressComplete(addressInput)) {
                KycAddressUiState.AddressValid
            } else {
                KycAddressUiState.AddressInvalid(addressInput)
            }
            uiStates.emit(addressState)
        }
    }

    fun onSendAddress(addressForKYC: AddressForKYC) {
        // Runs when the submit coroutine fails; that coroutine is already finished, so Error is
        // emitted from a new launch.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "Error while processing sending KYC address")
            viewModelScope.launch {
                uiStates.emit(KycAddressUiState.Error(R.string.an_error_occurred))
            }
        }

        viewModelScope.launch(errorHandler) {
            uiStates.emit(KycAddressUiState.Loading)
            // An Rx error is thrown here, which skips AddressSent and reaches errorHandler.
            kycProviderManager.submitAddress(addressForKYC).await()
            uiStates.emit(KycAddressUiState.AddressSent)
        }
    }
}
