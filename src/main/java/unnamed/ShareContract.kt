package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.createShareIntent

/**
 * Shares a text through the system's share sheet; nothing comes back.
 */
class ShareContract : ActivityResultContract<String, Unit>() {

    override fun createIntent(context: Context, input: String): Intent = createShareIntent(input, null)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
