/*
 * Converts each payment mode received from the API into the app's PaymentMethod2 model. Each
 * remote constant maps to exactly one app constant.
 */
package quickstart.data

import api.talvenor.common.RemotePaymentMode
import api.talvenor.common.RemotePaymentMode.FREE
import api.talvenor.common.RemotePaymentMode.PAY_BY_BBL_TO_WALLET
import api.talvenor.common.RemotePaymentMode.PAY_BY_BBL_VIA_PAYPAL
import api.talvenor.common.RemotePaymentMode.PAY_IN_CASH
import api.talvenor.common.RemotePaymentMode.PAY_ONLINE
import api.talvenor.common.RemotePaymentMode.PAY_TO_WALLET
import app.carpool.model.PaymentMethod2
import app.carpool.model.PaymentMethod2.CarpoolerToUserWallet
import app.carpool.model.PaymentMethod2.Cash
import app.carpool.model.PaymentMethod2.DailyToUserWallet
import app.carpool.model.PaymentMethod2.Free
import app.carpool.model.PaymentMethod2.Online
import app.carpool.model.PaymentMethod2.PayPal

/**
 * The when is used as an expression and has no else branch. A payment mode added on the remote
 * side without its own arm here stops compilation instead of falling through to a default.
 */
fun RemotePaymentMode.toPaymentMethod(): PaymentMethod2 = when (this) {
	PAY_IN_CASH -> Cash
	PAY_BY_BBL_VIA_PAYPAL -> PayPal
	FREE -> Free
	PAY_BY_BBL_TO_WALLET -> DailyToUserWallet
	PAY_TO_WALLET -> CarpoolerToUserWallet
	PAY_ONLINE -> Online
}
