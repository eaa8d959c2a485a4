package app.identity.ui

import androidx.annotation.StringRes

/** The document type step's privacy-policy link: the page to open, no page yet, or an error message. */
sealed interface PrivacyPolicyEvent {
    data class PrivacyPolicyUrlEvent(val url: String) : PrivacyPolicyEvent
    data object PrivacyPolicyUnavailableEvent : PrivacyPolicyEvent
    data class PrivacyPolicyErrorEvent(@param:StringRes val errorMessageId: Int) : PrivacyPolicyEvent
}
