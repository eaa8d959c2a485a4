package talvenor.userstate

import Us.f_2

/**
 * fetchUserState suspends, so it must be called from a coroutine.
 */
public interface UserStateApi {

    /**
     * Fetches the user state from the remote server.
     * @return RemoteUserStateResponse response.
     */
    @f_2("/1/user/state")
    public suspend fun fetchUserState(): RemoteUserStateResponse
}
