/*
 * Sends the authenticated request that acknowledges the Galratra migration and reports it as a
 * flow of OriginResolution. Each collector first receives Progress, then one result mapped from
 * the API call. The flow is cold, so each collection builds and sends a new request, all on
 * defaultDispatcher.
 */
package home.data.repository

import app.api.RemoteGalratraMigrationAcknowledgementRequest
import app.api.UserApi
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network3.logInfo
import deeplink.OriginResolver
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

public class UserAccountRepositoryImpl(
    private val userAccountApi: UserApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : OriginResolver {
    private companion object {
        val logger = Logger.getLogger(UserAccountRepositoryImpl::class.java.simpleName)
    }

    override fun acknowledgeGalratraMigration(
        originUri: String?
    ): Flow<OriginResolver.OriginResolution> =
        flow {
            // The request is built inside the flow, once per collection. A null originUri is
            // passed on unchanged.
            val request = RemoteGalratraMigrationAcknowledgementRequest(
                originUri = originUri,
            )
            // The call handler wraps the API call and returns a result that separates an API
            // error, an invalid auth token and success.
            val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                userAccountApi.acknowledgeGalratraMigration(
                    request = request,
                )
            }
            emit(
                value = apiResult.mapAcknowledgeResult(),
            )
        }
            .onStart {
                // onStart runs before the flow body, so the log and the Progress emission always
                // come before the API result.
                logger.logInfo(
                    "\uD83C\uDFE0 Acknowledge the authenticated user account's Galratra migration with origin URI " +
                        "`{0}`",
                    originUri,
                )

                emit(
                    value = OriginResolver.OriginResolution.Progress,
                )
            }
            .flowOn(
                context = defaultDispatcher,
            )

    /**
     * Reduces the three result kinds to matching resolutions and drops any error detail. With no
     * else branch, every subtype of the result must be handled here.
     */
    private fun AuthenticatedApiResult<Unit>.mapAcknowledgeResult(): OriginResolver.OriginResolution = when (this) {
        is AuthenticatedApiError -> OriginResolver.OriginResolution.Error
        is InvalidAuthToken -> OriginResolver.OriginResolution.InvalidAuthToken
        is AuthenticatedSuccess -> OriginResolver.OriginResolution.Success
    }
}
