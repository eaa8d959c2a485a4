/*
 * Activity result contract that opens RequestProfilePictureActivity with no input. parseResult
 * ignores the result code and the intent, so callers learn only that the activity returned, not
 * whether it succeeded.
 */
package smile.picture

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.smile.presentation.ui.RequestProfilePictureActivity

internal class ProfilePictureContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(
            context,
            RequestProfilePictureActivity::class.java
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no-op
    }
}
