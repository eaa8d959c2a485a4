/*
 * Lists the places sign-in can lead to; SignUp carries its starting step and GalratraWelcomeScreen
 * carries that contract's input.
 */
package app.signin

import navigation2.GalratraWelcomeContract

sealed interface SignInNavigation {
    data object Home : SignInNavigation
    data class SignUp(val initialStep: SignUpStep) : SignInNavigation
    data object ScheduleEdition : SignInNavigation
    data class GalratraWelcomeScreen(val navigationInput: GalratraWelcomeContract.Input): SignInNavigation
}
