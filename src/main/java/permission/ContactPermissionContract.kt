/*
 * Launches ContactPermissionRequestActivity for a result. The Input is parceled into the intent
 * extras, and the returned result code is mapped to one of three outcomes. Input also serves as
 * ErrorContent and exposes its own fields through that interface's title and subtitle.
 */
package permission

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.live.model.ErrorContent
import com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivity

class ContactPermissionContract :
    ActivityResultContract<ContactPermissionContract.Input, ContactPermissionContract.Result>() {

    /**
     * Parcelable is written by hand, so writeToParcel and InputCreator must keep the same field
     * order, and adding a field means changing both.
     */
    data class Input(
        override val description: String,
        private val fallbackActionLabel: String,
        private val fallbackActionTrackingTag: String,
    ) : Parcelable, ErrorContent {

        /**
         * subtitle and title are not stored separately; they read the label and tracking tag
         * fields.
         */
        override val subtitle: String
            get() = fallbackActionLabel

        override val title: String
            get() = fallbackActionTrackingTag

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
            dest.writeString(fallbackActionLabel)
            dest.writeString(fallbackActionTrackingTag)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Input> = InputCreator()
        }

        class InputCreator : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input {
                // Reads back in write order. A null string in the parcel makes the !! throw, so
                // all three fields must have been written non-null.
                return Input(
                    description = parcel.readString()!!,
                    fallbackActionLabel = parcel.readString()!!,
                    fallbackActionTrackingTag = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }
    }

    sealed interface Result {
        data object Granted : Result
        data object FallbackAction : Result
        data object Cancelled : Result
    }

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(
            context,
            ContactPermissionRequestActivity::class.java,
        ).putExtra("extra_contact_permission_request_nav_input", input)
    }

    /**
     * For example, 11 yields Granted and 12 yields FallbackAction. Any other code, including
     * RESULT_CANCELED (0) from a back press, becomes Cancelled.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return when (resultCode) {
            11 -> Result.Granted
            12 -> Result.FallbackAction
            else -> Result.Cancelled
        }
    }
}
