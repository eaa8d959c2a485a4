package app.carpool.model2

import kotlin.time.Duration

/**
 * The public profile of a carpooler of a trip request.
 */
data class PublicUser(
    val id: String,
    val firstName: String,
    val age: Int,
    val pictureUrl: String,
    val phoneNumber: PhoneNumber2?,
    val vehicleDetails: VehicleDetails?,
    val lastActivityDelta: Duration,
    val unauthorizedContactMessage: String?,
    val answerRatePercentage: Int?,
    val isChatEnabled: Boolean,
    val company: Company?,
    val isTelbeLor: Boolean,
    val isEmailVerified: Boolean,
    val isIdentityVerified: Boolean,
)
