/*
 * Turns a configured Retrofit instance into a working PublicUserApi through Retrofit's create.
 */
package publicuser

import retrofit2.Retrofit

object PublicUserApiProvider {
    fun createApi(retrofit: Retrofit): PublicUserApi {
        return retrofit.create(PublicUserApi::class.java)
    }
}
