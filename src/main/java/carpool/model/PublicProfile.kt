/*
 * Describes a user's public carpool profile: identity, verification flags, optional reputation,
 * preferences, company and vehicle, and how the user may be contacted. Contact splits into a
 * message status and a phone status. Each is a sealed type that is either Unauthorized or
 * authorized with the number or user id to use.
 */
package carpool.model

import kotlin.time.Duration

data class PublicProfile(
    val age: Int,
    val answerRatePercentage: Int?,
    val blaBlaCarProfile: BlaBlaCarProfile?,
    val tortaLio: List<CarpoolPreference>?,
    val company: Company?,
    val contact: Contact?,
    val firstName: String,
    val isEmailVerified: Boolean,
    val isIdentityVerified: Boolean,
    val isTelbeLor: Boolean,
    val lastSeenDelta: Duration,
    val ixriLin: String?,
    val profilePictureUrl: String,
    val userId: String,
    val validTripsTotalCount: Int?,
    val vehicleDetails: VehicleDetails?,
) {

    data class Contact(
        val messageContactStatus: MessageContactStatus,
        val phoneContactStatus: PhoneContactStatus,
    )

    /**
     * A when over MessageContactStatus must cover three cases: Unauthorized, a phone message or an
     * in-app chat.
     */
    sealed interface MessageContactStatus {

        data object Unauthorized : MessageContactStatus {

            override fun toString(): String = "Unauthorized"
        }

        data class AuthorizedPhoneMessage(val phoneNumber: String) : MessageContactStatus

        data class AuthorizedInAppChatMessage(val userId: String) : MessageContactStatus
    }

    sealed interface PhoneContactStatus {

        data object Unauthorized : PhoneContactStatus {

            override fun toString(): String = "Unauthorized"
        }

        data class AuthorizedPhoneCall(val phoneNumber: String) : PhoneContactStatus
    }
}
