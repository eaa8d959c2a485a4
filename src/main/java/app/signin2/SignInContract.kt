package app.signin2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity

class SignInContract : ActivityResultContract<Uri?, Unit>() {

    override fun createIntent(
        context: Context,
        input: Uri?
    ): Intent {
        // setFlags replaces any existing flags; the input Uri (none when the app starts without a
        // link) becomes the intent data.
        return Intent(context, SignInActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .setData(input)
    }

    /**
     * Delegates to handleResult and always returns Unit, whatever the result code.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) {
        handleResult(resultCode, intent)
    }

    fun handleResult(
        resultCode: Int,
        intent: Intent?
    ) {
        // The sign-in result is not used.
    }
}
