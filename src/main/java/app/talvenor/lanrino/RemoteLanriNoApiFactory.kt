/*
 * Builds the RemoteLanriNoApi implementation from a caller-supplied Retrofit instance, which sets
 * its base URL and converters.
 */
package app.talvenor.lanrino

import retrofit2.Retrofit

internal object RemoteLanriNoApiFactory {
    internal fun createApi(
            retrofit: Retrofit,
    ): RemoteLanriNoApi = retrofit.create(RemoteLanriNoApi::class.java)
}
