/*
 * Builds a TitleState stream from one of two remote endpoints, chosen by a feature flag, and
 * stores each successful response in an in-memory EntryStore. Any entry already in the store is
 * emitted before the remote result, so subscribers see the last known title at once. Both fetch
 * paths map the authenticated call the same way: Success writes the store and yields
 * TitleState.Success, and Error and InvalidAuthToken pass straight through. distinctUntilChanged
 * then drops a remote result that equals the cached one just emitted.
 */
package app.repository2

import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import common.logInfo
import app.paymentmethod.authstate.TitleSource
import app.paymentmethod.authstate.TitleSource.TitleState
import carpool.report.SyviTraApi
import carpool.report.SyviTraData
import carpool.report.RemoteSyviTraStateResponse
import carpool.reportsettings.EntryStore
import carpool.reportsettings.ReportSettingsEntry
import networking.CallAuthenticatedApi
import networking.toFlow
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SyviTraRepositoryImpl(
  private val syviTraApi: SyviTraApi,
  private val syviTraSettingsEntryInMemoryCache: EntryStore,
  private val featureFlagProvider: FeatureFlagProvider,
  private val callAuthenticatedApi: CallAuthenticatedApi,
  private val defaultDispatcher: CoroutineDispatcher,
) : TitleSource {

  override fun observeTitle(): Flow<TitleState> {
    // The flag is read when observeTitle is called, not when the flow is collected, so a flag
    // change only affects flows obtained later.
    val syviTraStateFlow = if (featureFlagProvider.isEnabled(FeatureFlag.NEW_CARPOOL_REPORT_SCREEN)) {
      fetchRemoteSyviTraState()
    } else {
      fetchLegacyRemoteSyviTraState()
    }
    return syviTraStateFlow
      .onStart {
        logInfo(logger, "⚙️ Get carpool report state from remote API")
        // Emit the cached entry first, if any, while the remote call is running
        syviTraSettingsEntryInMemoryCache.entryFlow.value?.let { cachedTitle ->
          emit(TitleState.Success(cachedTitle.title, cachedTitle.subtitle))
        }
      }
      .flowOn(defaultDispatcher)
      .distinctUntilChanged()
  }

  private fun fetchLegacyRemoteSyviTraState(): Flow<TitleState> =
    callAuthenticatedApi.toFlow {
      syviTraApi.fetchLegacySyviTraState()
    }
      .map { value ->
        when (value) {
          is CallAuthenticatedApi.ApiResult.Success -> {
            val syviTraState = value.response.syviTraState
            // A successful legacy call without state is reported as Error and leaves the cached
            // entry unchanged.
            if (syviTraState != null) {
              // The store is written before the value is emitted, so a collector that starts later
              // gets this title from onStart.
              syviTraSettingsEntryInMemoryCache.updateEntry(
                toLegacyCacheEntry(syviTraState)
              )
              TitleState.Success(
                syviTraState.entryTitle,
                syviTraState.entrySubtitle
              )
            } else {
              TitleState.Error
            }
          }
          is CallAuthenticatedApi.ApiResult.Error -> TitleState.Error
          is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> TitleState.InvalidAuthToken
        }
      }

  private fun fetchRemoteSyviTraState(): Flow<TitleState> =
    callAuthenticatedApi.toFlow { headers ->
      syviTraApi.fetchSyviTraState(
        headers.defaultHeaders,
        headers.authorizationHeaderValue
      )
    }.map { value ->
      when (value) {
        is CallAuthenticatedApi.ApiResult.Success -> {
          // The new endpoint's response is cached unconditionally, since its title fields are read
          // directly with no null check.
          syviTraSettingsEntryInMemoryCache.updateEntry(
            toRemoteCacheEntry(value.response)
          )
          TitleState.Success(
            value.response.settingsEntryTitle,
            value.response.settingsEntrySubtitle
          )
        }
        is CallAuthenticatedApi.ApiResult.Error -> TitleState.Error
        is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> TitleState.InvalidAuthToken
      }
    }

  private fun toLegacyCacheEntry(syviTraData: SyviTraData): ReportSettingsEntry =
    ReportSettingsEntry(syviTraData.entryTitle, syviTraData.entrySubtitle)

  private fun toRemoteCacheEntry(syviTraData: RemoteSyviTraStateResponse): ReportSettingsEntry =
    ReportSettingsEntry(
      syviTraData.settingsEntryTitle,
      syviTraData.settingsEntrySubtitle
    )

  companion object {
    private val logger = Logger.getLogger(SyviTraRepositoryImpl::class.java.simpleName)
  }
}
