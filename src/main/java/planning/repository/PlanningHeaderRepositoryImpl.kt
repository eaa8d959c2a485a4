/*
 * Provides the planning header as a flow that joins an in-memory holder with one remote fetch per
 * collection. When collection starts, observeHeader emits the held header or Loading, then calls
 * the header endpoint through the authenticated call handler. A successful result is stored in the
 * holder, whose non-null header values the flow reports as Success; error and invalid-token
 * results are emitted directly. Consecutive equal results are dropped.
 */
package planning.repository

import api.home.remote.CampaignApi
import api.home.remote.RemoteHomeHeader
import api.home.remote.RemoteHomeHeaderResponse
import app.carpool2.PlanningHeaderContent
import app.carpool3.HeaderContentSource
import app.carpool3.HeaderContentSource.HeaderContentResult
import app.flow.HeaderStateHolder
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Implementation of the [HeaderContentSource] interface.
 *
 * This class:
 *      - Exposes a flow which first reads from an in-memory cache, then try to fetch data from an
 *        backend, and finally returns any response.
 *      - Caches any new data retrieved remotely.
 */
class PlanningHeaderRepositoryImpl(
    private val homeApi: CampaignApi,
    private val planningHeaderInMemoryCache: HeaderStateHolder,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : HeaderContentSource {
    override fun observeHeader(): Flow<HeaderContentResult> {
        // The explicit type arguments widen the mapped values to HeaderContentResult so onStart
        // can also emit Loading and failure states.
        return planningHeaderInMemoryCache.header.filterNotNull().map<PlanningHeaderContent, HeaderContentResult> { header ->
            HeaderContentResult.Success(header)
        }.onStart {
            planningHeaderInMemoryCache.header.value?.let {
                emit(HeaderContentResult.Success(it))
            } ?: emit(HeaderContentResult.Loading)

            // onStart finishes before the holder's header flow is collected, so this fetch delays
            // the first upstream emission; a stored header then reaches the collector through that
            // flow rather than through emit.
            val newResult = fetchRemotePlanningHeader()
            if (newResult is HeaderContentResult.Success) {
                // Update the in-memory cache if new data has been retrieved from the remote API.
                planningHeaderInMemoryCache.setHeader(newResult.headerContent)
            } else {
                // Otherwise, just emit the new result.
                emit(newResult)
            }
        }.flowOn(defaultDispatcher).distinctUntilChanged()
    }

    private suspend fun fetchRemotePlanningHeader(): HeaderContentResult {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi { homeApi.getHeader() }

        // Each of the three handler outcomes maps to exactly one result; only a success carries
        // content.
        return when (apiResult) {
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                HeaderContentResult.Success(apiResult.response.mapToDomain())
            }

            is AuthenticatedApiResult.AuthenticatedApiError -> HeaderContentResult.Error
            is AuthenticatedApiResult.InvalidAuthToken -> HeaderContentResult.InvalidAuthToken
        }
    }

    private fun RemoteHomeHeader.mapToDomain(): PlanningHeaderContent.Header {
        return PlanningHeaderContent.Header(
            leadingLogoUrl,
            trailingLogoUrl,
        )
    }

    private fun RemoteHomeHeaderResponse.mapToDomain(): PlanningHeaderContent {
        // A missing header in the response stays null in the domain content.
        return PlanningHeaderContent(
            header?.mapToDomain(),
        )
    }
}
