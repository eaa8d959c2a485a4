package identitycheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

/**
 * Opens the identity document capture flow; the flow reads its navigation input under
 * "extra_navigation_input" and ends with OK when the documents were captured, 2 when it failed.
 * After the capture, Mandatory and Optional show the pending identity check screen (its Pending and
 * Optional inputs), Done the success screen.
 */
class DocumentCaptureContract : ActivityResultContract<DocumentCaptureContract.DocumentCaptureNavigation, DocumentCaptureContract.Result>() {

    sealed interface DocumentCaptureNavigation : Serializable {
        data object Mandatory : DocumentCaptureNavigation
        data object Optional : DocumentCaptureNavigation

        /** The flow ends on the capture success screen rather than the pending identity check screen. */
        data object Done : DocumentCaptureNavigation
    }

    sealed interface Result {
        data object Captured : Result
        data object Cancelled : Result
        data object Failed : Result
    }

    override fun createIntent(context: Context, input: DocumentCaptureNavigation): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity")
            .putExtra("extra_navigation_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result = when (resultCode) {
        Activity.RESULT_OK -> Result.Captured
        RESULT_FAILED -> Result.Failed
        else -> Result.Cancelled
    }

    private companion object {
        const val RESULT_FAILED = 2
    }
}
