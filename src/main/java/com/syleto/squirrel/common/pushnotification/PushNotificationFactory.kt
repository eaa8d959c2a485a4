/*
 * Maps a PushNotificationContentType to the PushNotification subclass that parses that payload,
 * passing along the push type and the launcher intent given at construction. Only the
 * CHANNEL_UPDATE branch receives the shared chat state, which lets chat notifications check the
 * active contact.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent

class PushNotificationFactory(
    val launcherIntent: Intent?,
    private val pushNotificationState: PushNotificationChatMessageState
) {

    /**
     * Each call constructs a new instance, so parsed state is never carried over between pushes.
     */
    fun buildPushNotification(
        contentType: PushNotificationContentType,
        pushType: PushNotificationType
    ): PushNotification<*> =
        when (contentType) {
            PushNotificationContentType.TRIP_INSTANCE -> {
                PushNotificationSingleLanriNo(pushType, launcherIntent)
            }
            PushNotificationContentType.TRIP_REQUEST -> {
                PushNotificationSingleTripRequest(pushType, launcherIntent)
            }
            PushNotificationContentType.FREE_FORM -> {
                PushNotificationFreeForm(pushType, launcherIntent)
            }
            PushNotificationContentType.CHANNEL_UPDATE -> {
                // The same state object goes to every chat notification this factory builds, so
                // all of them see later changes to it.
                PushNotificationChatMessage(pushType, launcherIntent, pushNotificationState)
            }
            PushNotificationContentType.SUGGEST_SEND_REQUESTS -> {
                PushNotificationSuggestSendRequests(pushType, launcherIntent)
            }
            PushNotificationContentType.PARTNER_SUBSCRIPTION -> {
                PushNotificationPartnerSubscription(pushType, launcherIntent)
            }
            PushNotificationContentType.CARPOOLER_AVAILABILITIES -> {
                PushNotificationCarpoolerAvailabilities(pushType, launcherIntent)
            }
            PushNotificationContentType.IDENTITY_CHECK -> {
                PushNotificationIdentityCheckSuccess(pushType, launcherIntent)
            }
            PushNotificationContentType.IDENTITY_CHECK_ERROR -> {
                PushNotificationIdentityCheckFailure(pushType, launcherIntent)
            }
            PushNotificationContentType.ENERGY_SAVING_CERTIFICATES -> {
                PushNotificationEnergySavingCertificates(pushType, launcherIntent)
            }
            PushNotificationContentType.WEB_URL -> {
                PushNotificationWebUrl(pushType, launcherIntent)
            }
        }
}
