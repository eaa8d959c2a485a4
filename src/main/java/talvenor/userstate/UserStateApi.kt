package talvenor.userstate

import retrofit2.http.GET

/**
 * fetchUserState suspends, so it must be called from a coroutine.
 */
public interface UserStateApi {

    /**
     * Fetches the user state from the remote server.
     * @return RemoteUserStateResponse response.
     */
    @GET("/1/user/state")
    public suspend fun fetchUserState(): RemoteUserStateResponse
}
