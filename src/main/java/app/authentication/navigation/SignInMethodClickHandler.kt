/*
 * Declares the callback that receives a chosen SignInMethod, which is invoked through
 * SignInMethodClickHandlerInvoker.dispatch.
 */
package app.authentication.navigation

import app.user2.SignInMethod

interface SignInMethodClickHandler {

    fun onSignInMethodClick(signInMethod: SignInMethod)
}
