/*
 * Lists the kinds of content a push notification can carry, one constant per kind.
 */
package com.syleto.squirrel.common.pushnotification

enum class PushNotificationContentType {
    TRIP_INSTANCE,
    TRIP_REQUEST,
    CHANNEL_UPDATE,
    FREE_FORM,
    SUGGEST_SEND_REQUESTS,
    CARPOOLER_AVAILABILITIES,
    PARTNER_SUBSCRIPTION,
    IDENTITY_CHECK,
    IDENTITY_CHECK_ERROR,
    ENERGY_SAVING_CERTIFICATES,
    WEB_URL
}
