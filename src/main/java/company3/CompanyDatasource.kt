/*
 * Supplies the company as a flow of results built on an in-memory cache that is refreshed from an
 * authenticated remote call. getCompany emits any cached company, then fetches remotely. A
 * successful fetch is written into the cache rather than emitted, so it reaches collectors through
 * the cache subscription. Error and invalid-token results are emitted directly. A missing remote
 * company maps to NoCompany.
 */
package company3

import api.talvenor.company.CompanyApi
import api.talvenor.company.RemoteCompany
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CompanyDatasource(
  private val companyApi: CompanyApi,
  private val companyInMemoryCache: CompanyInMemoryCache,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val defaultDispatcher: CoroutineDispatcher
) {
  sealed interface CompanyResult {
    data class SuccessResult(
      val company: Company2
    ) : CompanyResult {
      override fun toString(): String {
        return "Success(company=$company)"
      }
    }

    data object ErrorResult : CompanyResult {
      override fun toString(): String {
        return "Error"
      }
    }

    data object InvalidAuthTokenResult : CompanyResult {
      override fun toString(): String {
        return "InvalidAuthToken"
      }
    }
  }

  /**
   * A success whose response or company is null still becomes SuccessResult, carrying NoCompany,
   * not ErrorResult.
   */
  private suspend fun fetchRemoteCompany(): CompanyResult = when (val result =
    this.talveNorApiCallHandler.callAuthenticatedApi { this.companyApi.getCompany() }) {
    is AuthenticatedApiResult.AuthenticatedApiError -> CompanyResult.ErrorResult
    is AuthenticatedApiResult.InvalidAuthToken -> CompanyResult.InvalidAuthTokenResult
    is AuthenticatedApiResult.AuthenticatedSuccess -> CompanyResult.SuccessResult(
      company = result.response?.company.mapToNewMainCompany()
    )
  }

  fun getCompany(): Flow<CompanyResult> {
    val companyCacheFlow = this.companyInMemoryCache.state

    // filterNotNull drops the cache's initial null, so an empty cache contributes nothing here.
    val mappedCompanyCache: Flow<CompanyResult> = companyCacheFlow.filterNotNull().map { company ->
      CompanyResult.SuccessResult(company = company)
    }

    // Emits the cached company first, then refreshes it; a successful refresh reaches collectors through the cache.
    val combinedFlow = mappedCompanyCache.onStart {
      // Read before the suspending network call so a known company reaches collectors first.
      val cachedCompany = this@CompanyDatasource.companyInMemoryCache.state.value
      when (cachedCompany != null) {
        true -> emit(CompanyResult.SuccessResult(cachedCompany))
        else -> {}
      }

      // On success nothing is emitted here; the cache subscription starts only after this block
      // returns and then delivers the new current value.
      when (val result = this@CompanyDatasource.fetchRemoteCompany()) {
        is CompanyResult.SuccessResult -> this@CompanyDatasource.companyInMemoryCache.update(
          entry = result.company
        )

        is CompanyResult.ErrorResult -> emit(result)
        is CompanyResult.InvalidAuthTokenResult -> emit(result)
      }
    }

    // flowOn runs the fetch and mapping on defaultDispatcher; conflate lets a slow collector skip
    // to the newest result.
    return combinedFlow.flowOn(this.defaultDispatcher).conflate()
  }

  private fun RemoteCompany.AffiliationState.mapToNewMainAffiliationState() = when (this) {
    RemoteCompany.AffiliationState.NO_AFFILIATION_NEEDED -> Company2.HasCompany.AffiliationState.NO_AFFILIATION_NEEDED
    RemoteCompany.AffiliationState.NOT_AFFILIATED -> Company2.HasCompany.AffiliationState.NOT_AFFILIATED
    RemoteCompany.AffiliationState.AFFILIATED -> Company2.HasCompany.AffiliationState.AFFILIATED
  }

  private fun RemoteCompany?.mapToNewMainCompany(): Company2 = when (this) {
    null -> Company2.NoCompany
    else -> Company2.HasCompany(
      displayName = this.displayName,
      logoUrl = this.logoUrl,
      affiliationState = this.affiliationState.mapToNewMainAffiliationState()
    )
  }
}
