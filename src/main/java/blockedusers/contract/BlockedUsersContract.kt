/*
 * Launches the blocked users screen through the Activity Result API, with no input and no result
 * returned.
 */
package blockedusers.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity

class BlockedUsersContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, BlockedUsersActivity::class.java)

    /**
     * The result code and any returned intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // Nothing to parse here
    }
}
