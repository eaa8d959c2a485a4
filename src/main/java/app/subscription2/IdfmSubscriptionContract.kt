/*
 * Launches IdfmSubscriptionActivity for a result and passes whether its continue button is
 * enabled. It then turns the returned result code into an eligibility answer.
 */
package app.subscription2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity

class IdfmSubscriptionContract : ActivityResultContract<IdfmSubscriptionContract.Input, IdfmSubscriptionContract.Result>() {

    data class Input(val isContinueButtonEnabled: Boolean)

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(context, IdfmSubscriptionActivity::class.java).apply {
            // The activity sees the flag only under this exact key.
            putExtra(
                "extra_key_is_continue_btn_enabled",
                input.isContinueButtonEnabled
            )
        }
    }

    sealed interface Result {
        data object Eligible : Result
        data object NotEligible : Result
    }

    /**
     * Only RESULT_OK counts as eligible; a cancelled activity or any other code gives NotEligible,
     * and the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                Result.Eligible
            }

            else -> {
                Result.NotEligible
            }
        }
    }
}
