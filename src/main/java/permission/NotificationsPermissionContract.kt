/*
 * Starts NotificationsPermissionRequestActivity with a parceled Input that holds one flag, whether
 * back is enabled. The returned result code is reduced to Granted or Dismissed, so any detail
 * beyond the code is not read.
 */
package permission

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.live.model.NavigationInput
import com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivity

class NotificationsPermissionContract :
    ActivityResultContract<NotificationsPermissionContract.Input, NotificationsPermissionContract.Result>() {

    data class Input(
        override val isBackActionEnabled: Boolean,
    ) : Parcelable, NavigationInput {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stores the Boolean as an int; createFromParcel treats any nonzero value as true, so
            // 1 and 0 round-trip exactly.
            dest.writeInt(if (isBackActionEnabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Input> = InputCreator()
        }

        class InputCreator : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input {
                return Input(
                    isBackActionEnabled = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }
    }

    sealed interface Result {
        object Granted : Result
        object Dismissed : Result
    }

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(
            context,
            NotificationsPermissionRequestActivity::class.java,
        )
            .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            .putExtra("extra_notifications_permission_request_navigation_input", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // Only code 0 (Activity.RESULT_CANCELED) counts as Dismissed. Every other code, including
        // RESULT_OK's -1, counts as Granted.
        return when (resultCode) {
            0 -> Result.Dismissed
            else -> Result.Granted
        }
    }
}
