/*
 * Builds a CampaignApi implementation from a caller-configured Retrofit instance via
 * Retrofit.create.
 */
package api.home.remote

import retrofit2.Retrofit

object CampaignApiFactory {
    fun createApi(retrofit: Retrofit): CampaignApi =
        retrofit.create(CampaignApi::class.java)
}
