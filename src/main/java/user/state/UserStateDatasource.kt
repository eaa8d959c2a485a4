/*
 * Merges an in-memory user state cache with an authenticated remote fetch into one flow of
 * UserStateResult values. fetchRemoteUserState runs the API call through the call handler and maps
 * each of the handler's three outcomes to a result. getUserState runs that fetch once each time
 * the flow is collected and writes a success into the shared cache, so every collector of the
 * cache sees it. Errors go only to the collector whose collection started the fetch.
 */
package user.state

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.network.TalveNorApiCallHandler
import talvenor.userstate.UserStateApi

internal class UserStateDatasource(
    private val userStateApi: UserStateApi,
    private val userStateInMemoryCache: UserStateCache,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val remoteUserStateToUserStateMapper: UserStateMapper,
    private val defaultDispatcher: CoroutineDispatcher
) {

    sealed interface UserStateResult {
        data class Error(
            val cause: TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
        ) : UserStateResult
        data object InvalidAuthToken : UserStateResult
        /**
         * Emitted only when the cache is still null as collection starts.
         */
        data object Pending : UserStateResult
        data class Success(val userState: UserState) : UserStateResult
    }
    
    private suspend fun fetchRemoteUserState(): UserStateResult {
        return when (val result = talveNorApiCallHandler.callAuthenticatedApi {
            userStateApi.fetchUserState()
        }) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                UserStateResult.Success(
                    userState = remoteUserStateToUserStateMapper.mapUserState(
                        remoteUserState = result.response.userState
                    )
                )
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                UserStateResult.Error(
                    cause = result,

                )
            }

            is TalveNorApiCallHandler
                .AuthenticatedApiResult
                .InvalidAuthToken -> {
                    UserStateResult.InvalidAuthToken
            }
        }
    }

    // Emits the cached state (or Pending) first, then refreshes it remotely;
    // a successful refresh reaches collectors through the cache updates.
    fun getUserState(): Flow<UserStateResult> = userStateInMemoryCache
        .state
        .filterNotNull()
        .map<UserState, UserStateResult> { userState ->
            UserStateResult.Success(
                userState = userState
            )
        }
        .onStart {
            userStateInMemoryCache.state.value?.let {  userState ->
                emit(UserStateResult.Success(userState))
            } ?: run {
                emit(UserStateResult.Pending)
            }
            // The fetch is awaited inside onStart, so the cache's own emissions begin only after
            // it returns; a success stored below then arrives as the StateFlow's first value.
            when (val userStateResult = fetchRemoteUserState()) {
                is UserStateResult.Success -> {
                    userStateInMemoryCache.setState(state = userStateResult.userState)
                }

                else -> {
                    // Error and InvalidAuthToken leave the cache untouched, so a cached state, if
                    // any, still follows them from upstream.
                    emit(userStateResult)
                }
            }
        }
        .flowOn(defaultDispatcher)
        .conflate()
}
