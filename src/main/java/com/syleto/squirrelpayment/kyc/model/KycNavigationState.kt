package com.syleto.squirrelpayment.kyc.model

import androidx.annotation.StringRes

/**
 * Internal, unlike the public UI states, so it is visible only within this module.
 */
internal sealed interface KycNavigationState {
    data object AddressCheck : KycNavigationState
    data object GenericCheck : KycNavigationState
    data object Logout : KycNavigationState
    data class Error(@StringRes val messageResId: Int) : KycNavigationState
}
