/*
 * Builds the UserApi implementation from the Retrofit instance passed in.
 */
package app.api

import retrofit2.Retrofit

internal object UserApiFactory {
    fun createUserApi(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }
}
