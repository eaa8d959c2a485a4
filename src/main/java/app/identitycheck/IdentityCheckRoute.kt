/*
 * Starts a screen through the Activity Result API with one of three Parcelable inputs and reports
 * nothing back. The activity is named by string in the caller's package, so it is resolved only
 * when the intent is started.
 */
package app.identitycheck

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Opens the pending identity-check screen with the texts the backend sent for the
 * PENDING_ID_CHECK step; the screen reads them under "extra_navigation_input".
 */
class IdentityCheckRoute : ActivityResultContract<IdentityCheckRoute.PendingIdentityCheckInput, Unit>() {

    /**
     * The interface is sealed, so the screen can branch on the exact case it reads: Content
     * carries three texts, while Pending and Optional carry none.
     */
    sealed interface PendingIdentityCheckInput : Parcelable {
        @Parcelize
        data class Content(val ctaTitle: String, val description: String, val title: String) : PendingIdentityCheckInput

        @Parcelize
        data object Pending : PendingIdentityCheckInput

        @Parcelize
        data object Optional : PendingIdentityCheckInput
    }

    override fun createIntent(context: Context, input: PendingIdentityCheckInput): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.identitycheck.presentation.ui.PendingIdentityCheckActivity")
            .putExtra("extra_navigation_input", input)

    /**
     * Every result code and intent is discarded; callers learn only that the screen closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
