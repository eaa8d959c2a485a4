/*
 * Builds the launch intent for an activity result contract that carries a parcelable navigation
 * input and returns nothing. Input writes its fields to a Parcel in a fixed order, and the creator
 * reads them back in that same order, so both sides must change together.
 */
package navigation3

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class AcceptedScreenContract : ActivityResultContract<AcceptedScreenContract.Input, Unit>() {

    override fun createIntent(context: Context, input: Input): Intent =
        context.getPackageActionIntent("daily.navigation.REQUEST_ACCEPTED_SCREEN")
            .putExtra("extra_navigation_input", input)

    /**
     * The result code and intent are ignored, so the caller only learns that the screen finished.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {}

    companion object

    data class Input(
        val isDriving: Boolean,
        val nbAcceptedRequestsCount: Int,
        val showReferralCard: Boolean,
        val referralTitle: String?,
        val referralDescription: String?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are stored as 1 or 0, and reading treats any nonzero value as true.
            dest.writeInt(if (isDriving) 1 else 0)
            dest.writeInt(nbAcceptedRequestsCount)
            dest.writeInt(if (showReferralCard) 1 else 0)
            // The title and description may be null, and readString gives null back for them.
            dest.writeString(referralTitle)
            dest.writeString(referralDescription)
        }

        class NavigationInputCreator : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input = Input(
                isDriving = parcel.readInt() != 0,
                nbAcceptedRequestsCount = parcel.readInt(),
                showReferralCard = parcel.readInt() != 0,
                referralTitle = parcel.readString(),
                referralDescription = parcel.readString()
            )

            /**
             * Array slots start as null until filled.
             */
            override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup
             * requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Input> = NavigationInputCreator()
        }

    }
}
