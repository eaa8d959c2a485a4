/*
 * Builds intents for PaymentMethodActivity and picks the screen through the intent action string.
 * Callers must start the returned intent themselves.
 */
package payment.navigation

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity

class PaymentMethodNavigator(private val context: Context) {

    fun createAddPaymentMethodIntent(): Intent {
        // The context is used only to resolve the target component; nothing is started here.
        return Intent(context, PaymentMethodActivity::class.java).apply { 
            action = "navigation_intent_action_open_add_payment_method"
        }
    }

    fun createPaymentOptionsIntent(): Intent {
        return Intent(context, PaymentMethodActivity::class.java).apply { 
            action = "navigation_intent_action_open_payment_options"
        }
    }
}
