/*
 * States an email-entry screen can be in, matching the date-of-birth states but with email and
 * marketing opt-out fields.
 */
package app.signin

import text.TextResource

sealed interface EmailEntryState {
    data object Progress : EmailEntryState {
        override fun toString(): String = "Progress"
    }
    data class Error(val errorMessage: TextResource) : EmailEntryState
    /**
     * prefilledEmail is null when no email is preset; edits and opt-out toggles are reported
     * through the two callbacks.
     */
    data class Success(
        val emailDescription: String,
        val marketingEmailingOptOutLabel: String,
        val isMarketingEmailingOptedOut: Boolean,
        val legalNotice: String,
        val prefilledEmail: String?,
        val onEmailChange: (CharSequence) -> Unit,
        val onMarketingEmailingOptOutStatusChange: (Boolean) -> Unit,
    ) : EmailEntryState
    data object InvalidAuthToken : EmailEntryState {
        override fun toString(): String = "InvalidAuthToken"
    }
}
