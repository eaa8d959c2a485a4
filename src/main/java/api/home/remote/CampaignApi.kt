package api.home.remote

import Us.f_2

/**
 * Both calls suspend, so callers must invoke them from a coroutine.
 */
interface CampaignApi {
    @f_2("/1/home/campaign")
    suspend fun getCampaign(): CampaignResponse

    @f_2("/1/home/header")
    suspend fun getHeader(): RemoteHomeHeaderResponse
}
