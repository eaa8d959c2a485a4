/*
 * Screen state: a fully resourced Success, an error as a string resource id, or an invalid auth
 * token carrying no data.
 */
package com.syleto.squirrelpayment.kyc.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed interface KycUiState {
    data class Success(
        val showBackAction: Boolean,
        @DrawableRes val headerImageResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val explanationResId: Int,
        @StringRes val pendingHelperResId: Int?,
        @StringRes val sendButtonLabelResId: Int,
        val isSendButtonEnabled: Boolean,
    ) : KycUiState

    data class Error(@StringRes val messageResId: Int) : KycUiState

    data object InvalidAuthToken : KycUiState
}
