package carpooling.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class EnergySavingCertificatesContract : ActivityResultContract<EnergySavingCertificatesContract.Input, EnergySavingCertificatesContract.Output>() {

    override fun createIntent(context: Context, input: Input): Intent {
        // The launched screen must read the input under this same extra key.
        return context.getPackageActionIntent("daily.navigation.ENERGY_SAVING_CERTIFICATES")
            .putExtra("extra_key_flow_input", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output {
        // Any code other than RESULT_OK, including RESULT_CANCELED from a back press, maps to
        // Cancelled. The returned intent is never read.
        return if (resultCode == Activity.RESULT_OK) {
            Output.SuccessfullyCompleted
        } else {
            Output.Cancelled
        }
    }

    /**
     * Represents the input parameters needed to start the Energy saving certificate flow.
     *
     * @param isBackActionEnabled indicates if the user is able to go back within the flow.
     * @param isEntryPointSkipped indicates if the first screen of the flow is skipped.
     */
    @Parcelize
    data class Input(
        val isBackActionEnabled: Boolean,
        val isEntryPointSkipped: Boolean,
    ) : Parcelable

    /**
     * Represents the output result of the Energy saving certificate flow.
     */
    sealed interface Output {
        data object Cancelled : Output
        data object SuccessfullyCompleted : Output
    }

    companion object
}
