/*
 * Either an error string resource id, or the title, code length and SMS label to show.
 */
package app.signin

import androidx.annotation.StringRes
import text.TextResource

sealed interface SmsVerificationState {
    data class Error(@StringRes val errorMessageResId: Int) : SmsVerificationState
    data class Success(
        val titleRes: TextResource,
        val codeLength: Int,
        val smsInformationLabel: TextResource
    ) : SmsVerificationState
}
