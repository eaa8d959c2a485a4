/*
 * Body of the token registration call, which sends the token as "registration_id".
 */
package app.push2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePushNotificationTokenRegistrationRequest(

    @SerialName("registration_id")
    val registrationId: String
)
