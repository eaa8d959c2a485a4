/*
 * Activity result contract that starts the contacts screen through a package action and takes no
 * input.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class ContactsContract2 : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        context.getPackageActionIntent("daily.navigation.CONTACTS")

    /**
     * Ignores any result code or returned intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    companion object
}
