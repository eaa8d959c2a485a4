package app.onboarding2

import androidx.annotation.StringRes
import app.carpool.navigation2.NavigationInput

/** Loading the payment information of the selected availabilities, step by step. */
sealed interface PaymentInfoEvent {

    data object Progress : PaymentInfoEvent

    data object InvalidAuthToken : PaymentInfoEvent

    data class Success(
        val paymentInfoNavigation: NavigationInput,
    ) : PaymentInfoEvent

    data class Error(
        @StringRes val resId: Int,
    ) : PaymentInfoEvent
}
