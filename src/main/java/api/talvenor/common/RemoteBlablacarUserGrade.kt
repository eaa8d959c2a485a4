/*
 * Enum of BlaBlaCar user grades, encoded by constant name.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteBlablacarUserGrade {
    BEGINNER,
    NOVICE,
    REGULAR,
    EXPERIENCED,
    AMBASSADOR,
}
