/*
 * Holds payment account details in a state flow that starts at null; update replaces the value and
 * clear resets it, so collectors see null until the first update.
 */
package payment.account

import app.banking.PaymentAccountDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PaymentAccountStore {

    private val mutableState = MutableStateFlow<PaymentAccountDetails?>(null)

    val state: StateFlow<PaymentAccountDetails?> = mutableState.asStateFlow()

    fun update(paymentAccountDetails: PaymentAccountDetails) {
        mutableState.update { paymentAccountDetails }
    }

    fun clear() {
        mutableState.update { null }
    }

}
