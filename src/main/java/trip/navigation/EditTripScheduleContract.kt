/*
 * Opens the trip schedule screen through an action intent that carries a NavigationInput as a
 * Parcelable extra, and maps the returned result code and boolean extra into an EditTripResult.
 * NavigationInput exposes its two flags through the RoundTripArgs properties. It writes itself to
 * a Parcel, and CREATOR reads the fields back in the same order.
 */
package trip.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.common.model.RoundTrip
import androidx.core.os.getPackageActionIntent
import com.syleto.squirrel.trip.RoundTripArgs

/**
 * [ActivityResultContract] to start the trip schedule edition screen ([EDIT_TRIP_SCHEDULE]).
 */
class EditTripScheduleContract : ActivityResultContract<EditTripScheduleContract.NavigationInput, EditTripScheduleContract.EditTripResult>() {

    companion object {
        private const val EXTRA_KEY_NAVIGATION_INPUT = "extra_key_navigation_input"
        private const val EXTRA_KEY_IS_TRIP_EDITED = "extra_key_is_trip_edited"
        const val EDIT_TRIP_SCHEDULE = "daily.navigation.EDIT_TRIP_SCHEDULE"
    }

    sealed interface EditTripResult {
        object NotUpdated : EditTripResult

        /**
         * @param hasTripChanged Indicates if the user has edited the trip (using Switch Driving, Edit Route, etc.)
         */
        data class TripUpdated(
            val hasTripChanged: Boolean
        ) : EditTripResult
    }

    override fun createIntent(context: Context, input: NavigationInput): Intent {
        return context.getPackageActionIntent(EDIT_TRIP_SCHEDULE).apply {
            putExtra(EXTRA_KEY_NAVIGATION_INPUT, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): EditTripResult {
        // Any code other than RESULT_OK, cancellation included, gives NotUpdated. RESULT_OK with
        // no intent or no extra gives TripUpdated(hasTripChanged = false).
        return if (resultCode == Activity.RESULT_OK) {
            val isTripEdited = intent?.getBooleanExtra(EXTRA_KEY_IS_TRIP_EDITED, false) ?: false
            EditTripResult.TripUpdated(hasTripChanged = isTripEdited)
        } else {
            EditTripResult.NotUpdated
        }
    }

    data class NavigationInput(
        override val roundTrip: RoundTrip,
        private val isRouteEditionEnabled: Boolean,
        private val isDrivingSwitchEnabled: Boolean
    ) : RoundTripArgs {

        /**
         * isNewTrip reports isRouteEditionEnabled and isDriving reports isDrivingSwitchEnabled, so
         * the Parcel receives the constructor flags in constructor order.
         */
        override val isNewTrip: Boolean
            get() = isRouteEditionEnabled
        override val isDriving: Boolean
            get() = isDrivingSwitchEnabled

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(roundTrip, flags)
            // Booleans are stored as the ints 1 or 0 and read back as non-zero checks, so the
            // write order here must match the read order in createFromParcel.
            dest.writeInt(if (isNewTrip) 1 else 0)
            dest.writeInt(if (isDriving) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<NavigationInput> {
            override fun createFromParcel(parcel: Parcel) =
                NavigationInput(
                    parcel.readParcelable<RoundTrip>(NavigationInput::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            override fun newArray(size: Int) = arrayOfNulls<NavigationInput?>(size)
        }
    }
}
