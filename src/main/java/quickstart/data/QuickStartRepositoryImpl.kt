/*
 * Resolves a carpooler id into the next step of the quickstart flow. resolve posts the id to the
 * entry-point endpoint through the authenticated call handler. mapPostResult then turns the
 * outcome into a ResolveResult: an API error becomes NotFound, an invalid token becomes
 * Unauthorized, and a successful response is passed through the injected response mapper.
 */
package quickstart.data

import app.deeplink.response.ApiResponseMapper
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import carpool.flow.CarpoolerIdResolver
import quickstart.NextStepResponse
import quickstart.QuickstartApi
import quickstart.RemoteQuickstartEntryPointRequest

@Suppress("EitherConsumedOnce")
class QuickStartRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
) : CarpoolerIdResolver {

    override suspend fun resolve(carpoolerId: String): CarpoolerIdResolver.ResolveResult {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.postEntrypoint(RemoteQuickstartEntryPointRequest(carpoolerId))
        }

        return mapPostResult(apiResult)
    }

    private fun mapPostResult(
        apiResult: AuthenticatedApiResult<NextStepResponse>,
    ): CarpoolerIdResolver.ResolveResult {
        // The three result types are matched without an else branch. Every AuthenticatedApiError
        // becomes NotFound whatever its contents.
        return when (apiResult) {
            is AuthenticatedApiResult.AuthenticatedApiError -> CarpoolerIdResolver.ResolveResult.NotFound
            is AuthenticatedApiResult.InvalidAuthToken -> CarpoolerIdResolver.ResolveResult.Unauthorized
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                CarpoolerIdResolver.ResolveResult.Success(
                    nextStepResponseMapper.map(apiResult.response),
                )
            }
        }
    }
}
