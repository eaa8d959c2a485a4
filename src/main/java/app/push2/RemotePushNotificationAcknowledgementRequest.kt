/*
 * Body of the acknowledgement call, which serializes the status under the JSON key
 * "notifications_status".
 */
package app.push2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePushNotificationAcknowledgementRequest(

    @SerialName("notifications_status")
    val notificationsStatus: RemoteNotificationsEnableStatus
)
