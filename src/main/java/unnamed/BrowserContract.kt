package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens a web page in the browser; the browser returns nothing.
 */
class BrowserContract : ActivityResultContract<String, Unit>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(input))

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
