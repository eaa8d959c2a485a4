/*
 * Next step of the KYC flow: address check, generic check, logout, or an error holding a string
 * resource id.
 */
package com.syleto.squirrelpayment.kyc.model

import androidx.annotation.StringRes

sealed interface KycNavigationState {
    data object AddressCheck : KycNavigationState
    data object GenericCheck : KycNavigationState
    data object Logout : KycNavigationState
    data class Error(@StringRes val messageResId: Int) : KycNavigationState
}
