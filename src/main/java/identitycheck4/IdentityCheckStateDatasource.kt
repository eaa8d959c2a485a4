/*
 * Turns the remote identity check status into a stream of results by combining one network fetch
 * with the shared in-memory cache. Each collection of getIdentityCheckState first emits what is
 * cached. It then fetches through the authenticated call handler and maps the response with
 * mapUserState and mapBanner. A successful fetch is not emitted directly but written to the cache,
 * whose flow then delivers it as Success; failures are emitted in place.
 */
package identitycheck4

import identity.check.api.IdentityCheckApi
import identity.check.api.IncentivizationBanner
import identity.check.api.IncentivizationBanner.IncentivizationLevel
import identity.check.api.RemoteUserIdentityCheckStatusResponse
import identity.check.api.RemoteUserIdentityCheckStatusResponse.UserStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.network.TalveNorApiCallHandler

class IdentityCheckStateDatasource(
  private val identityCheckApi: IdentityCheckApi,
  private val identityCheckStateInMemoryCache: IdentityCheckStateInMemoryCache,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val defaultDispatcher: CoroutineDispatcher,
) {
  // Emits the cached state (or Pending when nothing is cached) first, then refreshes it
  // from the remote API; successful results reach collectors through the cache.
  fun getIdentityCheckState(): Flow<IdentityCheckStateResult> {
    // Nulls are dropped so an empty cache yields nothing here; the empty case is reported as
    // Pending in onStart instead.
    val memoryFlow = identityCheckStateInMemoryCache.getState()
      .filterNotNull()
    return memoryFlow
      .map<IdentityCheckState, IdentityCheckStateResult> { IdentityCheckStateResult.Success(it) }
      .onStart {
        // onStart runs before the cache flow is collected, so these emissions always come first.
        val memoryStateValue = identityCheckStateInMemoryCache.getState().value
        if (memoryStateValue == null) {
          emit(IdentityCheckStateResult.Pending)
        } else {
          emit(IdentityCheckStateResult.Success(memoryStateValue))
        }
        // This runs once per collection, so each new collector triggers a fresh network call.
        val result = fetchRemoteUserState()
        if (result is IdentityCheckStateResult.Success) {
          identityCheckStateInMemoryCache.setState(result.state)
        } else {
          // Error or InvalidAuthToken goes straight out; a non-null cached state then follows as
          // Success once the cache flow is collected.
          emit(result)
        }
      }
      .distinctUntilChanged()
      .flowOn(defaultDispatcher)
  }

  private suspend fun fetchRemoteUserState(): IdentityCheckStateResult {
    // Each of the three handler outcomes maps to exactly one result; this never yields Pending.
    return when (val state = talveNorApiCallHandler.callAuthenticatedApi {
      identityCheckApi.fetchIdentityCheckStatus()
    }) {
      is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
        IdentityCheckStateResult.Success(
          state = mapUserState(state.response),
        )
      }
      is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
        IdentityCheckStateResult.Error
      }
      is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
        IdentityCheckStateResult.InvalidAuthToken
      }
    }
  }

  private fun mapBanner(banner: IncentivizationBanner) = when (banner.incentivizationLevel) {
    IncentivizationLevel.LOW -> {
      IdentityCheckState.IncentivizationBanner.LowLevel(
        banner.contentDescription,
      )
    }

    IncentivizationLevel.MEDIUM -> IdentityCheckState.IncentivizationBanner.MediumLevel(
      banner.contentDescription,
    )

    IncentivizationLevel.HIGH -> {
      IdentityCheckState.IncentivizationBanner.HighLevel(
        banner.contentDescription,
      )
    }
  }

  private fun mapUserState(state: RemoteUserIdentityCheckStatusResponse) = IdentityCheckState(
    isFeatureEnabled = state.isFeatureEnabled,
    status = when (state.userStatus) {
      UserStatus.PENDING -> IdentityCheckState.VerificationStatus.Pending
      UserStatus.NOT_VERIFIED -> IdentityCheckState.VerificationStatus.NotVerified
      UserStatus.VERIFIED -> IdentityCheckState.VerificationStatus.Verified
    },
    incentivizationBanner = state.incentivizationBanner?.let { mapBanner(it) },
  )

  sealed interface IdentityCheckStateResult {
    data class Success(val state: IdentityCheckState) : IdentityCheckStateResult
    data object Pending : IdentityCheckStateResult
    data object Error : IdentityCheckStateResult
    data object InvalidAuthToken : IdentityCheckStateResult
  }
}
