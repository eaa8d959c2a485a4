package app.onboarding2

import androidx.annotation.StringRes
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse

/** A tapped availability: its trip request to open, or an error. */
sealed interface ItemClickEvent {

    data class Success(
        val tripRequest: TripRequestResponse,
    ) : ItemClickEvent

    data class Error(
        @StringRes val resId: Int,
    ) : ItemClickEvent
}
