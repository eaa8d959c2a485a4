package documentcapture

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.identitycheck.IdentityCheckRoute

/** Opens the pending identity check screen (after the documents were sent); no result is read. */
class PhotoPermissionContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        IdentityCheckRoute().createIntent(context, IdentityCheckRoute.PendingIdentityCheckInput.Pending)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
