/*
 * Serializes a modification body with departure_time, written through OffsetTimeSerializer, and
 * driving; the private primary constructor keeps callers outside the class from setting both at
 * once.
 */
package app.talvenor.lanrino

import app.serialization.OffsetTimeSerializer
import java.time.OffsetTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLanriNoModificationRequest private constructor(
    @Serializable(with = OffsetTimeSerializer::class)
    @SerialName("departure_time")
    val departureTime: OffsetTime?,
    @SerialName("driving")
    val isAuthenticatedUserDriving: Boolean?
) {

    // Each public constructor sets one of the two fields and leaves the other null
    constructor(
        departureTime: OffsetTime
    ) : this(
        departureTime = departureTime,
        isAuthenticatedUserDriving = null
    )

    /**
     * Both true and false become the driving value, always paired with a null departure_time.
     */
    constructor(
        isAuthenticatedUserDriving: Boolean
    ) : this(
        departureTime = null,
        isAuthenticatedUserDriving = isAuthenticatedUserDriving
    )
}
