/*
 * Contract for handling an add-payment output and exposing result and error action collectors.
 */
package feature.triprequest.viewmodel

import actions.ActionCollector
import app.identitycheck.AddPaymentContract.Output as AddPaymentResult

interface TripRequestContract {
    fun handleResult(result: AddPaymentResult)
    val results:  ActionCollector
    val errors:  ActionCollector
}
