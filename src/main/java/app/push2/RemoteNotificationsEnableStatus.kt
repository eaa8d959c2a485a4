/*
 * Three-state notification setting, serialized by constant name in acknowledgement requests.
 */
package app.push2

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteNotificationsEnableStatus {
    ENABLED,
    DISABLED,
    UNKNOWN
}
