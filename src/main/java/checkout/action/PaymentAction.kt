/*
 * Models the next step of a payment as one of three closed cases: a 3DS2 challenge, a redirect, or
 * raw details held as JSON.
 */
package checkout.action

import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.components.model.payments.response.Threeds2Action
import org.json.JSONObject

/**
 * Because the class is sealed, a when over these cases needs no else branch.
 */
sealed class PaymentAction {
    class Threeds2PaymentAction(val action: Threeds2Action) : PaymentAction()
    class RedirectPaymentAction(val action: RedirectAction) : PaymentAction()
    class DetailsAction(val details: JSONObject) : PaymentAction()
}
