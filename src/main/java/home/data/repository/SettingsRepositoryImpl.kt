/*
 * Fetches the remote settings through an authenticated call wrapper and exposes only the badge
 * label, as a flow of BadgeLabelState. observeBadgeLabel passes the wrapper's default headers and
 * authorization value into the settings request. It logs when collection starts and maps each call
 * result through toBadgeLabelState.
 */
package home.data.repository

import app.navigation7.RemoteSettingsResponse
import app.navigation7.SettingsApi
import app.network3.logInfo
import deeplink.BadgeLabelSource
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.toFlow

/**
 * Provides settings data to the rest of the application. When needed, it calls the remote API
 * to fetch the latest settings.
 */
internal class SettingsRepositoryImpl(
    private val api: SettingsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
) : BadgeLabelSource {
    companion object {
        private val LOGGER = Logger.getLogger(SettingsRepositoryImpl::class.java.simpleName)
    }

    /**
     * Only badgeLabel is kept from a successful response, and any other settings fields are
     * dropped; Error and InvalidAuthToken carry no data.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteSettingsResponse>.toBadgeLabelState() =
        when (this) {
            is CallAuthenticatedApi.ApiResult.Success ->
                BadgeLabelSource.BadgeLabelState.Success(
                    badgeLabel = response.badgeLabel,
                )

            is CallAuthenticatedApi.ApiResult.Error ->
                BadgeLabelSource.BadgeLabelState.Error

            is CallAuthenticatedApi.ApiResult.InvalidAuthToken ->
                BadgeLabelSource.BadgeLabelState.InvalidAuthToken
        }

    override fun observeBadgeLabel(): Flow<BadgeLabelSource.BadgeLabelState> =
        callAuthenticatedApi.toFlow {
            // The lambda's argument comes from toFlow and supplies both header values, so the
            // request is only built inside that call.
            api.getSettings(
                headers = it.defaultHeaders,
                authorization = it.authorizationHeaderValue,
            )
        }
            .onStart { LOGGER.logInfo("🏠 Get settings badge label from remote API") }
            .map { callResult -> callResult.toBadgeLabelState() }
}
