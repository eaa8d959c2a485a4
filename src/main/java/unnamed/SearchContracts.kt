package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import app.identitycheck.IdentityCheckRoute
import identitycheck.DocumentCaptureContract
import payment.navigation.PaymentMethodNavigator

/**
 * The screens the search results open. Those given an intent open it; the others name their screen.
 */
open class IntentContract<O>(private val parse: (Int) -> O) : ActivityResultContract<Intent, O>() {
    override fun createIntent(context: Context, input: Intent): Intent = input
    override fun parseResult(resultCode: Int, intent: Intent?): O = parse(resultCode)
}

class TripDetailContract : IntentContract<TripDetailContract.Result>({ Result(it == Activity.RESULT_OK) }) {
    data class Result(val changed: Boolean)
}

class PhotoContract : IntentContract<PhotoContract.Result>({ Result(it == Activity.RESULT_OK) }) {
    data class Result(val selected: Boolean)
}

class EditContract : IntentContract<Unit>({ })

class PaymentContract : IntentContract<Unit>({ })

class RefundContract : IntentContract<Unit>({ })

class AlerterContract : IntentContract<AlerterContract.Result>({
    when (it) {
        Activity.RESULT_OK -> Result.Confirmed
        RESULT_COMPLETED -> Result.Completed
        else -> Result.Dismissed
    }
}) {
    sealed interface Result {
        data object Dismissed : Result
        data object Confirmed : Result
        data object Completed : Result
    }

    private companion object {
        const val RESULT_COMPLETED = 2
    }
}

/** The pending identity check, where a check under way can be waited for or given up; OK gives it up. */
class CancelDialogContract : ActivityResultContract<CancelDialogContract.Input, CancelDialogContract.Result>() {
    class Input

    data class Result(val confirmed: Boolean)

    override fun createIntent(context: Context, input: Input): Intent =
        IdentityCheckRoute().createIntent(context, IdentityCheckRoute.PendingIdentityCheckInput.Pending)

    override fun parseResult(resultCode: Int, intent: Intent?) = Result(resultCode == Activity.RESULT_OK)
}

/** The optional identity check: its document capture. */
class IdentityCheckContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        DocumentCaptureContract().createIntent(context, DocumentCaptureContract.DocumentCaptureNavigation.Optional)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}

/** The payment options, to try again with another means of payment. */
class RetryContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        PaymentMethodNavigator(context).createPaymentOptionsIntent()

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}

typealias StartForResultContract = ActivityResultContracts.StartActivityForResult
