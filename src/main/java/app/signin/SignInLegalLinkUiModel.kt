/*
 * Pairs a string resource label with the action that clicking its link runs.
 */
package app.signin

import androidx.annotation.StringRes

data class SignInLegalLinkUiModel(@StringRes val label: Int, val onLinkClick: () -> Unit)
