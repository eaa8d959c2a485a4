/*
 * Declares Retrofit suspend endpoints that fetch the home campaign and home header.
 */
package api.home.remote

import retrofit2.http.GET

interface CampaignApi {
    @GET("/1/home/campaign")
    suspend fun getCampaign(): CampaignResponse

    @GET("/1/home/header")
    suspend fun getHeader(): RemoteHomeHeaderResponse
}
