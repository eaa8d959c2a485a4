package identitychecknavigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Opens the document capture error screen with the error's text (null for the generic text); the
 * screen reads it under "extra_navigation_input" and its closing ends the capture flow.
 */
class DocumentCaptureErrorRoute : ActivityResultContract<DocumentCaptureErrorRoute.Input, Unit>() {

    @Parcelize
    data class Input(val localizedErrorMessage: String?) : Parcelable

    override fun createIntent(context: Context, input: Input): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenActivity")
            .putExtra("extra_navigation_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
