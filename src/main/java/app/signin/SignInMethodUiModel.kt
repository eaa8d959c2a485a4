/*
 * Describes one sign-in button: its view id, text label and style attribute, plus the invoker its
 * click calls.
 */
package app.signin

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import app.authentication.navigation.SignInMethodClickHandlerInvoker

data class SignInMethodUiModel(
    @IdRes val buttonId: Int,
    val buttonLabel: String,
    @AttrRes val buttonStyleAttrResId: Int,
    val onMethodClick: SignInMethodClickHandlerInvoker
)
