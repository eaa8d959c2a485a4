/*
 * Serializable enum choosing a 24-hour or 12-hour clock, encoded by constant name.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteTimeFormat {
    TWENTY_FOUR_HOUR,
    TWELVE_HOUR,
}
