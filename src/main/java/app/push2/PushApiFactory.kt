/*
 * Creates the Retrofit-backed PushNotificationApi from an already configured Retrofit instance.
 */
package app.push2

import retrofit2.Retrofit

object PushApiFactory {
    fun create(retrofit: Retrofit): PushNotificationApi =
        retrofit.create(PushNotificationApi::class.java)
}
