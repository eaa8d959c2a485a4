/*
 * Holds one SignInMethod and passes it to whatever handler dispatch receives; as a data class,
 * invokers with equal methods compare equal.
 */
package app.authentication.navigation

import app.user2.SignInMethod

data class SignInMethodClickHandlerInvoker(private val signInMethod: SignInMethod) {

    fun dispatch(handler: SignInMethodClickHandler) =
        handler.onSignInMethodClick(signInMethod)
}
