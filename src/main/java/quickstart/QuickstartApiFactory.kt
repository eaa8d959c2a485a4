/*
 * Builds the QuickstartApi proxy from an already configured Retrofit instance.
 */
package quickstart

import retrofit2.Retrofit

object QuickstartApiFactory {
    fun create(retrofit: Retrofit): QuickstartApi {
        return retrofit.create(QuickstartApi::class.java)
    }
}
