/*
 * Reports an app installation to the tracking API as an app_installed event carrying the app name,
 * version and UTM campaign values, then reduces the authenticated call's outcome to a success or
 * failure for the attribution layer.
 */
package app.tracking4

import api.talvenor.common.RemoteUtm
import marketing.attribution.AttributionApi
import networking.CallAuthenticatedApi

class TrackedEventRepositoryImpl(
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val trackApi: TrackApi,
) : AttributionApi {
    override suspend fun trackAppInstallationEvent(
        appName: String, appVersion: String,
        source: String,
        medium: String,
        campaign: String,
        term: String,
        content: String
    ): AttributionApi.AttributionResult {
        val event = "app_installed"
        // The event is sent with a count of 1, so each call reports a single installation.
        val count = 1
        // callAuthenticatedApi hands the lambda an object supplying the default headers and the
        // authorization header value for the request.
        val result = callAuthenticatedApi {
            trackApi.track(
                headers = it.defaultHeaders,
                body = TrackEvent(
                    event = event, count = count, app_name = appName, app_version = appVersion,
                    properties = RemoteUtm(
                        utm_source = source,
                        utm_medium = medium,
                        utm_campaign = campaign,
                        utm_content = content,
                        utm_term = term,
                    ),
                ),
                authHeaderValue = it.authorizationHeaderValue,
            )
        }
        // Only a Success result counts as attributed; both Error and InvalidAuthToken return
        // AttributionFailure.
        return when (result) {
            is CallAuthenticatedApi.ApiResult.Error -> {
                AttributionApi.AttributionResult.AttributionFailure
            }
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> {
                // Do nothing, skip, drop the request
                AttributionApi.AttributionResult.AttributionFailure
            }
            is CallAuthenticatedApi.ApiResult.Success -> {
                AttributionApi.AttributionResult.AttributionSuccess
            }
        }
    }
}
