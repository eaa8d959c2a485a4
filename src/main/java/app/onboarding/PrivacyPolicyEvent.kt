/*
 * Loading the privacy policy gives a loading marker, the policy's URL, or a string-resource error.
 */
package app.onboarding

import androidx.annotation.StringRes

sealed interface PrivacyPolicyEvent {
    data object Loading : PrivacyPolicyEvent
    data class Url(val url: String) : PrivacyPolicyEvent
    data class Error(@StringRes val resId: Int) : PrivacyPolicyEvent
}
