/*
 * Declares the push endpoints as suspend Retrofit POST calls. One registers a device token, and
 * the other acknowledges a received notification, with its UUID in the path and the current
 * notification status in the body. Neither returns a value.
 */
package app.push2

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PushNotificationApi {

    @POST("/1/push_notification/register")
    suspend fun registerToken(
        @Body request: RemotePushNotificationTokenRegistrationRequest
    )

    @POST("/1/push_notification/{push_uuid}/received")
    suspend fun acknowledgeNotification(
        @Path("push_uuid") pushUuid: String,
        @Body request: RemotePushNotificationAcknowledgementRequest
    )
}
