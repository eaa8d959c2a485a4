/*
 * Fetches search-loading content through the authenticated API call helper and exposes it as a
 * SearchSource flow. Each AuthenticatedApiResult is turned into a SearchResult by
 * mapResponseState, which copies an optional sponsor into SearchLoadingContent. A log line is
 * written when collection starts. Any exception thrown upstream is logged and replaced by a single
 * Error emission.
 */
package app.triprequest.data2

import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.search.remote.RemoteSearchLoadingResponse
import app.search.remote.RemoteSponsor
import app.search.remote.SearchLoadingApi
import app.trips.state.SearchSource
import app.trips.state.SearchSource.SearchResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import ui.model.SearchLoadingContent
import ui.model.SearchLoadingContent.Sponsor

class SearchLoadingRepositoryImpl(
  private val searchApi: SearchLoadingApi,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val defaultDispatcher: CoroutineDispatcher
) : SearchSource {
  /**
   * catch sits after map and onStart, so it covers exceptions from the API call and from the
   * mapping. After emitting Error the flow completes. Exceptions thrown by the downstream
   * collector are not caught here.
   */
  override fun observeSearch(): Flow<SearchResult> {
    return talveNorApiCallHandler.callAuthenticatedApiToFlow {
      searchApi.fetchLoadingSearch()
    }
        .map { it.mapResponseState() }
        .onStart { logger.logInfo("\uD83D\uDD0D Fetching search loading content from the API") }
        .catch {
          logger.logInfo("\uD83D\uDD0D Error when fetching search loading content from the API")
          emit(SearchResult.Error)
        }
        .flowOn(defaultDispatcher)
  }
  /**
   * An API error and an exception caught in observeSearch both surface as SearchResult.Error, so
   * the collector cannot tell them apart. A response without a sponsor yields content whose
   * sponsor is null.
   */
  private fun AuthenticatedApiResult<RemoteSearchLoadingResponse>.mapResponseState(): SearchResult {
    return when (this) {
      is AuthenticatedApiError -> SearchResult.Error
      InvalidAuthToken -> SearchResult.InvalidAuthToken
      is AuthenticatedSuccess -> SearchResult.Success(
        searchLoading = SearchLoadingContent(
          sponsor = response.sponsor?.mapSearchContent()
        )
      )
    }
  }
  private fun RemoteSponsor.mapSearchContent(): Sponsor {
    return Sponsor(
        title = title,
        logoUrl = logoUrl
    )
  }
  companion object {
    /**
     * This logger is held in the companion object, so it is shared by every instance and named
     * after the class's simple name.
     */
    private val logger = Logger.getLogger(SearchLoadingRepositoryImpl::class.java.simpleName)
  }
}
