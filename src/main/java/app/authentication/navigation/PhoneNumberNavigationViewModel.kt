/*
 * Publishes sign-up steps through a shared flow: goNext and goBack each launch an emit in
 * viewModelScope, and screens collect the steps from getSteps.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.SignUpStep2
import app.signin.SignUpStep2.PhoneNumberStep
import app.signin.SignUpStep2.VerificationCodeStep
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PhoneNumberNavigationViewModel : ViewModel() {

    /**
     * replay = 1 hands the latest step to a collector that subscribes after the emit, such as a
     * recreated screen.
     */
    private val stepEvents = MutableSharedFlow<SignUpStep2>(replay = 1)

    fun getSteps(): SharedFlow<SignUpStep2> {
        return stepEvents
    }

    fun goNext() = navigateToStep(PhoneNumberStep)

    private fun navigateToStep(step: SignUpStep2) {
        viewModelScope.launch { stepEvents.emit(step) }
    }

    fun goBack() = navigateToStep(VerificationCodeStep)
}
