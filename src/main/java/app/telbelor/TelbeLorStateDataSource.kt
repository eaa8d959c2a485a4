/*
 * Serves the cached state to collectors as a flow of results, and refreshes it from the network
 * each time a collector starts. A successful fetch is only written into the cache and reaches
 * collectors through the cache flow, while failures are emitted directly. Collectors see Progress
 * or the cached value first, then any fetch failure, then each later state set in the cache.
 */
package app.telbelor

import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network4.RemoteTelbeLorState
import app.network4.TelbeLorStateApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class TelbeLorStateDataSource(
    private val telbeLorStateApi: TelbeLorStateApi,
    private val telbeLorInMemoryCache: TelbeLorInMemoryCache,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    fun getTelbeLorData(): Flow<TelbeLorStateResult> =
        telbeLorInMemoryCache.state
            .filterNotNull()
            .map<TelbeLorState, TelbeLorStateResult> { state ->
                TelbeLorStateResult.Success(state)
            }
            .onStart {
                // Reading the current value picks the first emission: Progress when nothing is
                // cached yet, otherwise the cached entry at once.
                val memoryEntry = telbeLorInMemoryCache.state.value
                if (memoryEntry == null) {
                    emit(TelbeLorStateResult.Progress)
                } else {
                    emit(TelbeLorStateResult.Success(memoryEntry))
                }

                val remoteResult = fetchRemoteTelbeLorState()
                if (remoteResult is TelbeLorStateResult.Success) {
                    // Success is not emitted here, because writing the cache makes the upstream
                    // flow emit it. If it equals the value already emitted, distinctUntilChanged
                    // drops it.
                    telbeLorInMemoryCache.setState(remoteResult.state)
                } else {
                    // After an Error or InvalidAuthToken, the cache flow still emits any cached
                    // entry, so a collector that had data gets it again.
                    emit(remoteResult)
                }
            }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)

    private suspend fun fetchRemoteTelbeLorState(): TelbeLorStateResult {
        return when (val requestResult =
            talveNorApiCallHandler.callAuthenticatedApi { telbeLorStateApi.fetchTelbeLorState() }) {
            is AuthenticatedSuccess -> {
                // Only a successful call carries a body. The two failure kinds become result
                // objects with no payload.
                TelbeLorStateResult.Success(requestResult.response.telbeLorState.toTelbeLorState())
            }
            is AuthenticatedApiError -> TelbeLorStateResult.Error
            is InvalidAuthToken -> TelbeLorStateResult.InvalidAuthToken
        }
    }

    private fun RemoteTelbeLorState.toTelbeLorState() =
        TelbeLorState(
            displayMenuEntry = displayMenuEntry,
            displayMenuBanner = displayMenuBanner,
            menuEntryTitle = menuEntryTitle,
            bannerTitle = bannerTitle,
            bannerDescription = bannerDescription,
            bannerLinkText = bannerLinkText,
            schemeTitle = schemeTitle,
            schemeSubtitle = schemeSubtitle,
            schemeBenefits = schemeBenefits,
        )

    sealed interface TelbeLorStateResult {
        data object Progress : TelbeLorStateResult
        data object Error : TelbeLorStateResult
        data object InvalidAuthToken : TelbeLorStateResult
        data class Success(val state: TelbeLorState) : TelbeLorStateResult
    }
}
