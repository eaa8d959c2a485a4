/*
 * Sends navigation requests inside the payment method flow to the UI as RegistrationEventMarker
 * values on a shared flow. Public calls map either a direct request or an action string to
 * StartEvent or FinishEvent, then emit it from viewModelScope.
 */
package payment.card.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paymentcard.RegistrationEventMarker
import timber.log.Timber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

public class PaymentMethodInternalNavigationViewModel : ViewModel() {

    /**
     * With replay = 1 the latest event is kept, so a collector that subscribes after the emit
     * still receives it, and receives it again whenever it resubscribes.
     */
    private val _navigationEvents = MutableSharedFlow<RegistrationEventMarker>(
        replay = 1,
    )

    public val navigationEvents: SharedFlow<RegistrationEventMarker>
        get() = _navigationEvents

    private fun navigateTo(event: RegistrationEventMarker) {
        // emit is a suspend function, so it runs in a coroutine bound to this ViewModel's
        // lifetime.
        viewModelScope.launch {
            _navigationEvents.emit(event)
        }
    }

    public fun navigateToAddPaymentMethod() {
        navigateTo(RegistrationEventMarker.StartEvent)
    }

    public fun onNavigationIntent(navigationIntentAction: String?) {
        // The payment options action ends registration with FinishEvent; the add payment method
        // action starts it with StartEvent.
        when (navigationIntentAction) {
            "navigation_intent_action_open_payment_options" -> navigateTo(RegistrationEventMarker.FinishEvent)
            "navigation_intent_action_open_add_payment_method" -> navigateTo(RegistrationEventMarker.StartEvent)

            else -> {
                // A null or unknown action is logged as a warning and then handled like the
                // options action, ending with FinishEvent.
                Timber.w(
                    "💳 Unsupported payment method navigation action: %s",
                    navigationIntentAction
                )
                navigateTo(RegistrationEventMarker.FinishEvent)
            }
        }
    }
}
