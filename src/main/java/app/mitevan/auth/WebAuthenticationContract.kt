/*
 * Launches the in-app web sign-in activity by explicit intent and turns its result into Failed,
 * Cancelled or Success with an access token. The companion builds a result intent under the same
 * extra key that parseResult reads.
 */
package app.mitevan.auth

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CheckResult

import com.syleto.squirrel.android.authentication.external.ui.WebMiteVanAuthenticationActivity

internal class WebAuthenticationContract : ActivityResultContract<Unit, WebAuthenticationContract.Result>() {
    interface Result {
        object Failed : Result

        object Cancelled : Result

        data class Success(val accessToken: String) : Result
    }

    companion object {
        /**
         * CheckResult flags any caller that drops the built intent.
         */
        @CheckResult
        internal fun createAccessTokenIntent(accessToken: String): Intent {
            return Intent().putExtra("extra_web_blabla_connect_auth_access_token", accessToken)
        }
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, WebMiteVanAuthenticationActivity::class.java)
    }

    /**
     * RESULT_OK without a non-blank token counts as Failed, RESULT_CANCELED maps to Cancelled, and
     * any other code maps to Failed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result = when (resultCode) {
        Activity.RESULT_OK -> {
            val accessToken = intent?.getStringExtra("extra_web_blabla_connect_auth_access_token")
            if (accessToken.isNullOrBlank()) {
                Result.Failed
            } else {
                Result.Success(accessToken)
            }
        }
        Activity.RESULT_CANCELED -> Result.Cancelled
        else -> Result.Failed
    }
}
