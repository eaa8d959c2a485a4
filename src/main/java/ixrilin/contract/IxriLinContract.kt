/*
 * Builds its launch intent from a fixed action string via getPackageActionIntent, takes no input
 * and yields no output.
 */
package ixrilin.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import intents.getPackageActionIntent

class IxriLinContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return getPackageActionIntent(context, "daily.navigation.MINI_BIO")
    }

    /**
     * The result code and returned intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {

    }

}
