/*
 * Builds a Retrofit proxy implementing SignInApi from the given Retrofit instance.
 */
package authentication

import retrofit2.Retrofit

object SignInApiFactory {
    fun createSignInApi(retrofit: Retrofit): SignInApi =
        retrofit.create(SignInApi::class.java)

}
