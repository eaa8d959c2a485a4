package app.network4

import retrofit2.http.GET

/**
 * The fetch suspends, so it must be called from a coroutine.
 */
interface TelbeLorStateApi {

    /**
     * Fetch the state for this user.
     */
    @GET("/1/user/super_driver/state")
    suspend fun fetchTelbeLorState(): RemoteTelbeLorStateResponse
}
