package remoteconfig

import retrofit2.Retrofit

/**
 * Builds the remote configuration API on the given Retrofit (ServiceProvider's module).
 */
object RemoteConfigApiProvider {
    fun createApi(retrofit: Retrofit): RemoteConfigApi =
        retrofit.create(RemoteConfigApi::class.java)
}
