/*
 * Turns address form input into UI states and submits the finished address to the KYC provider,
 * publishing all results through one shared flow. onAddressInputUpdated emits a valid or invalid
 * state per edit. onSendAddress emits Loading, then AddressSent once the provider call completes;
 * on failure the private handler emits Error instead.
 */
package com.syleto.squirrelpayment.kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syleto.squirrelpayment.kyc.model.AddressForKYC
import com.syleto.squirrelpayment.kyc.model.AddressInput
import com.syleto.squirrelpayment.kyc.model.KycAddressUiState

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import kyc.KycProviderManager

import resources.StringResources

class KycAddressViewModel(
    private val kycProviderManager: KycProviderManager,
) : ViewModel() {
    /**
     * With no replay or buffer, a value emitted while nobody is collecting is dropped, so the
     * screen must be collecting before updates arrive.
     */
    private val uiState: MutableSharedFlow<KycAddressUiState> = MutableSharedFlow()

    fun getUiStateFlow(): SharedFlow<KycAddressUiState> = uiState

    /**
     * A missing street, zip code or city input counts as invalid.
     */
    private fun isAddressInputValid(addressInput: AddressInput) =
        addressInput.streetInput?.isValid() == true &&
            addressInput.zipCodeInput?.isValid() == true && addressInput.cityInput?.isValid() == true

    fun onAddressInputUpdated(addressInput: AddressInput) {
        viewModelScope.launch {
            uiState.emit(
                if (isAddressInputValid(addressInput = addressInput)) {
                    KycAddressUiState.AddressValid
                } else {
                    KycAddressUiState.AddressInvalid(addressInput = addressInput)
                },
            )
        }
    }

    fun onSendAddress(addressForKyc: AddressForKYC) {
        val handler = SendAddressExceptionHandler(model = this)
        viewModelScope.launch(handler) {
            uiState.emit(KycAddressUiState.Loading)
            // await suspends on the Rx result; if it fails, the exception goes to the handler and
            // AddressSent is skipped.
            kycProviderManager.sendKycAddress(addressForKyc).await()
            uiState.emit(KycAddressUiState.AddressSent)
        }
    }

    // Logs a failed address submission and reports it as an error state.
    private class SendAddressExceptionHandler(
        private val model: KycAddressViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            Rq.a_2.a.b(exception, "Error while processing sending KYC address")
            // emit suspends but handleException cannot, so the error state is sent from a new
            // coroutine.
            model.viewModelScope.launch { model.uiState.emit(KycAddressUiState.Error(StringResources.sendAddressError)) }
        }
    }
}
