package feature.triprequest.viewmodel

import common.actions.ActionCollector
import payment.add.AddPaymentContract.AddPaymentResult

interface TripRequestContract {
    fun handleResult(result: AddPaymentResult)
    /**
     * Results and errors go through separate collectors.
     */
    val results:  ActionCollector
    val errors:  ActionCollector
}
