/*
 * Carries the object a push notification updated, untyped and possibly null.
 */
package app.network3

data class PushNotificationEvent(val updatedObject: Any?)
