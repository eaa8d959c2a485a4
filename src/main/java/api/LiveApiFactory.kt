/*
 * Builds a LiveApi implementation from an already configured Retrofit instance.
 */
package api

import retrofit2.Retrofit

class LiveApiFactory {
    fun createLiveApi(retrofit: Retrofit): LiveApi {
        return retrofit.create(LiveApi::class.java)
    }
}
