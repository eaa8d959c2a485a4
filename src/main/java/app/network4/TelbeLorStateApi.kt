package app.network4

import Us.f_2

/**
 * The fetch suspends, so it must be called from a coroutine.
 */
interface TelbeLorStateApi {

    /**
     * Fetch the state for this user.
     */
    @f_2("/1/user/super_driver/state")
    suspend fun fetchTelbeLorState(): RemoteTelbeLorStateResponse
}
