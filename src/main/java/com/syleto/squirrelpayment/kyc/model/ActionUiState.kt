/*
 * Closed set of outcomes a screen reacts to: navigation, composing an email, loading, or an error
 * given as a string resource id.
 */
package com.syleto.squirrelpayment.kyc.model

import androidx.annotation.StringRes

sealed interface ActionUiState {
    data object NavigateToIdentityCheck : ActionUiState
    /**
     * Only the last name may be null.
     */
    data class NavigateToChangeUsername(val firstName: String, val lastName: String?) : ActionUiState
    data class SendEmail(val emailDestination: String, val emailSubject: String, val emailBody: String) : ActionUiState
    data object Loading : ActionUiState
    data class Error(@StringRes val messageResId: Int) : ActionUiState
}
