/*
 * Navigation outcomes: the general KYC screen, the address screen, or an error.
 */
package com.syleto.squirrelpayment.kyc.model

sealed interface KycNavigationUiState {
    object NavigateToKycFragment : KycNavigationUiState
    object NavigateToKycAddressFragment : KycNavigationUiState
    object Error : KycNavigationUiState
}
