/*
 * Holds optional reputation data for a profile: one of five experience levels, a rating and a
 * rating count.
 */
package carpool.model

data class BlaBlaCarProfile(
    val experience: Experience?,
    val rating: Double?,
    val ratingsTotalCount: Int?,
) {

    enum class Experience {
        BEGINNER,
        NOVICE,
        REGULAR,
        EXPERIENCED,
        AMBASSADOR,
    }
}
