/*
 * Builds the RemoteStatsApi implementation from an already configured Retrofit instance.
 */
package app.di2

import retrofit2.Retrofit

object RemoteStatsApiFactory {
    fun createStatsApi(retrofit: Retrofit): RemoteStatsApi = retrofit.create(RemoteStatsApi::class.java)
}
