/*
 * Builds a Retrofit proxy implementing SignUpApi from the given Retrofit instance.
 */
package authentication

import retrofit2.Retrofit

object SignUpApiFactory {

    fun createSignUpApi(retrofit: Retrofit): SignUpApi =
        retrofit.create(SignUpApi::class.java)
}
