/*
 * Address step states: loading, sent, valid, an error as a string resource id, or invalid with its
 * AddressInput kept.
 */
package com.syleto.squirrelpayment.kyc.model

import androidx.annotation.StringRes

sealed interface KycAddressUiState {
    object Loading : KycAddressUiState
    data class Error(@StringRes val errorMessageResId: Int) : KycAddressUiState
    data class AddressInvalid(val addressInput: AddressInput) : KycAddressUiState
    object AddressSent : KycAddressUiState
    object AddressValid : KycAddressUiState
}
