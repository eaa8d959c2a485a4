/*
 * Holds the data shown on a member's public profile: name, age and picture, verification flags,
 * activity figures, preferences, and optional company, phone and vehicle details.
 */
package profile

import carpool.model.BlaBlaCarProfile
import carpool.model.Company
import carpool.model.PhoneNumber
import carpool.model.VehicleDetails

/**
 * Nullable fields such as answerRatePercentage, tortaLio and validTripsTotalCount may be absent,
 * so callers must handle null.
 */
data class PublicProfileData(
    val age: Int,
    val answerRatePercentage: Int?,
    val blaBlaCarProfile: BlaBlaCarProfile?,
    val tortaLio: List<CarpoolPreferenceData>?,
    val company: Company?,
    val firstName: String,
    val isChatEnabled: Boolean,
    val isEmailVerified: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val lastSeenDelta: kotlin.time.Duration,
    val ixriLin: String?,
    val phoneNumber: PhoneNumber?,
    val profilePictureUrl: String,
    val userId: String,
    val validTripsTotalCount: Int?,
    val vehicleDetails: VehicleDetails?,
)
