/*
 * Asks another app for the user's access token through an implicit intent, as an Activity Result
 * contract. getSynchronousResult returns PermissionDenied or Empty without launching when the
 * permission is denied or no activity resolves the action. Otherwise the base class returns null,
 * the intent is launched, and parseResult reads the token extra.
 */
package app.mitevan.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

internal class UserTokenContract : ActivityResultContract<Unit, UserTokenContract.Result>() {
    interface Result {
        object PermissionDenied : Result

        data class Success(val accessToken: String) : Result

        object Empty : Result
    }

    companion object

    private val intent = Intent("com.syleto.android.action.MITEVAN_USER_TOKEN")

    override fun createIntent(context: Context, input: Unit) = intent

    @SuppressLint("QueryPermissionsNeeded")
    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<Result>? =
        when {
            context.isMiteVanPermissionDenied() -> SynchronousResult(Result.PermissionDenied)
            intent.resolveActivity(context.packageManager) == null -> SynchronousResult(Result.Empty)
            else -> {
                super.getSynchronousResult(context, input)
            }
        }

    /**
     * A non-OK code, a missing extra and a blank token all become Empty, so callers cannot tell
     * them apart.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        if (resultCode == Activity.RESULT_OK) {
            val accessToken = intent?.getStringExtra("com.syleto.android.extra.MITEVAN_USER_TOKEN")
            if (accessToken.isNullOrBlank()) {
                Result.Empty
            } else {
                Result.Success(accessToken)
            }
        } else {
            Result.Empty
        }
}
