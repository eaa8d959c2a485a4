/*
 * Opens VerifyEmailSuccessScreenActivity with an explicit Intent built from the stored context,
 * passing no extras.
 */
package app.userprofile

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.userprofile.changeinfo.VerifyEmailSuccessScreenActivity

class VerifyEmailNavigator(private val context: Context) {
    fun openVerifyEmailSuccess() {
        context.startActivity(Intent(context, VerifyEmailSuccessScreenActivity::class.java))
    }
}
