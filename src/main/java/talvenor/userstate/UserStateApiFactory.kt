/*
 * Builds a UserStateApi implementation from a caller-supplied, already configured Retrofit
 * instance.
 */
package talvenor.userstate

import retrofit2.Retrofit

public object UserStateApiFactory {

    public fun createApi(retrofit: Retrofit): UserStateApi {
        return retrofit.create(UserStateApi::class.java)
    }

}
