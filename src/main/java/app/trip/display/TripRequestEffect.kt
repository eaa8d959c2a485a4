/*
 * Lists the one-off events a trip request screen can emit: error messages, persistent errors,
 * logout, a date-time picker, request details, dismissal and banners. Banner groups the banner
 * variants, and each one carries the text it shows.
 */
package app.trip.display

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.TripSummary
import text.TextResource
import ui.state.UiFailure

sealed class TripRequestEffect : UiFailure() {
    data class DisplayError(val messageRes: TextResource) :
        TripRequestEffect()

    data class DisplayPersistentError(val messageRes: TextResource) :
        TripRequestEffect()

    data object LogoutUser : TripRequestEffect()

    data class OpenChangeDateTimeBottomSheet(
        val dateTime: LocalDateTime
    ) : TripRequestEffect()

    data class DisplayTripRequestDetails(val tripSummary: TripSummary) : TripRequestEffect()

    object DismissedEffect : TripRequestEffect()
    sealed class Banner : TripRequestEffect() {
        data class TelbeLor(
            val bannerTitle: String,
            val bannerLinkText: String
        ) : Banner()

        data object IdentityCheck : Banner()
        data class Idfm(
            val bannerTitle: String,
        ) : Banner()

        data class EnergySavingCertificates(
            val title: String,
            val description: String,
            val reward: String
        ) : Banner()

        data class CompanyAffiliation(
            val logoUrl: String?,
            val description: String
        ) : Banner()
    }

    /**
     * Declared beside Banner rather than inside it, so it is named TripRequestEffect.HideBanner
     * yet still matches any check for Banner.
     */
    data object HideBanner : Banner()
}
