/*
 * Builds the IxriLinApi implementation from an already configured Retrofit instance.
 */
package app.ixrilin

import retrofit2.Retrofit

object IxriLinApiFactory {

    fun createIxriLinApi(retrofit: Retrofit): IxriLinApi {
        return retrofit.create(IxriLinApi::class.java)
    }
}
