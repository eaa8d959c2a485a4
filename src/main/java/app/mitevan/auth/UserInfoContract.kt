/*
 * Asks another app for the signed-in user's display name and optional photo URL through an
 * implicit intent, as an Activity Result contract. getSynchronousResult answers at once, without
 * launching, when the permission is denied or nothing handles the action. Otherwise the base class
 * returns null and the launcher starts the intent. parseResult then turns the returned extras into
 * Success or Empty.
 */
package app.mitevan.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

internal class UserInfoContract : ActivityResultContract<Unit, UserInfoContract.Result>() {
    companion object

    sealed interface Result {
        object PermissionDenied : Result

        data class Success(val displayName: String, val profilePictureUrl: String?) : Result

        object Empty : Result
    }

    private val intent = Intent("com.syleto.android.action.MITEVAN_USER_INFO")

    override fun createIntent(context: Context, input: Unit) = intent

    @SuppressLint("QueryPermissionsNeeded")
    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<Result>? =
        when {
            // Permission is checked first, so a denied app gets PermissionDenied even when no
            // handler is installed.
            context.isMiteVanPermissionDenied() -> SynchronousResult(Result.PermissionDenied)
            intent.resolveActivity(context.packageManager) == null -> SynchronousResult(Result.Empty)
            else -> {
                super.getSynchronousResult(context, input)
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        if (resultCode == Activity.RESULT_OK) {
            val displayName = intent?.getStringExtra("com.syleto.android.extra.MITEVAN_USER_DISPLAY_NAME")
            // A blank name such as " " gives Empty, while a missing photo URL still gives Success.
            if (displayName.isNullOrBlank()) {
                Result.Empty
            } else {
                Result.Success(
                    displayName,
                    intent?.getStringExtra("com.syleto.android.extra.MITEVAN_USER_PHOTO_URL"),
                )
            }
        } else {
            Result.Empty
        }
}
