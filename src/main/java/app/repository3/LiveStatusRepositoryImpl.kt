/*
 * Fetches a trip request's live tracking status and the next prompt to show, and turns each server
 * response into a LocationPermissionRepository.Result. A feature flag picks one of two request
 * paths on each call. One path goes through talveNorApiCallHandler with getLiveStatusV2. The other
 * goes through callAuthenticatedApi with getLiveStatus and passes the supplied headers explicitly.
 * Both paths send the caller's permission state as a SharingMode along with the skipped flag, log
 * when the flow starts being collected, and share the converters for status and action.
 */
package app.repository3

import api.talvenor.common.RemoteTextWithLink
import app.content2.PermissionState
import app.content2.ScreenPrompt
import app.content2.TextWithRedirection
import app.content2.TrackingState
import app.network.TalveNorApiCallHandler
import app.network.callAuthenticatedApiToFlow
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.network3.logInfo
import carpool2.LocationPermissionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.NetworkError
import networking.toFlow
import triprequest2.RemoteFinishCarpoolRedirectionResponse
import triprequest2.RemoteLiveAction
import triprequest2.RemoteLiveStatus
import triprequest2.RemoteLiveStatusResponse
import triprequest2.SharingMode
import triprequest2.TripRequestApi
import java.util.logging.Logger

/**
 * Keeps no mutable state; every call to observeLocationPermission builds a fresh flow from the
 * injected dependencies.
 */
class LiveStatusRepositoryImpl(
    private val api: TripRequestApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val featureFlagProvider: FeatureFlagProvider,
) : LocationPermissionRepository {

    override fun observeLocationPermission(
        tripRequestId: String,
        locationPermissionStatus: PermissionState,
        isLocationPermissionActionSkipped: Boolean,
    ): Flow<LocationPermissionRepository.Result> {
        // The flag is read when this method is called, not when the returned flow is collected, so
        // a flag change only affects flows obtained by later calls.
        val isNewFlowEnabled = featureFlagProvider.isEnabled(FeatureFlag.GRPD_LOCATION_DATA)
        return if (isNewFlowEnabled) {
            getNewLiveStatus(tripRequestId, locationPermissionStatus, isLocationPermissionActionSkipped)
        } else {
            getLegacyLiveStatus(tripRequestId, locationPermissionStatus, isLocationPermissionActionSkipped)
        }
    }

    /**
     * Legacy path: the handler performs the authenticated call and wraps the outcome in an
     * AuthenticatedApiResult, which toLegacyLiveStatus converts.
     */
    private fun getLegacyLiveStatus(
        tripRequestId: String,
        permissionStatus: PermissionState,
        isLocationPermissionActionSkipped: Boolean,
    ): Flow<LocationPermissionRepository.Result> {
        return talveNorApiCallHandler.callAuthenticatedApiToFlow {
            api.getLiveStatusV2(
                tripRequestUuid = tripRequestId,
                locationPermissionStatus = permissionStatus.toPermissionLevel(),
                isLocationPermissionRequestSkipped = isLocationPermissionActionSkipped,
            )
        }.onStart { logger.logInfo("📍 Get live status for trip request $tripRequestId") }
            .map { result -> result.toLegacyLiveStatus() }
    }

    private fun getNewLiveStatus(
        tripRequestId: String,
        permissionStatus: PermissionState,
        isLocationPermissionActionSkipped: Boolean,
    ): Flow<LocationPermissionRepository.Result> {
        // callAuthenticatedApi supplies the headers to this lambda, and they are forwarded as the
        // request's default and authorization headers.
        return callAuthenticatedApi.toFlow { headers ->
            api.getLiveStatus(
                defaultHeaders = headers.defaultHeaders,
                authorizationHeader = headers.authorizationHeaderValue,
                tripRequestUuid = tripRequestId,
                locationPermissionStatus = permissionStatus.toPermissionLevel(),
                isLocationPermissionRequestSkipped = isLocationPermissionActionSkipped,
            )
        }.onStart { logger.logInfo("📍 Get live status for trip request $tripRequestId") }
            .map { result -> result.toNewLiveStatus() }
    }

    /**
     * Builds the disclaimer attached to a PhotoCheckDriver prompt, copying the text, link label
     * and URL unchanged.
     */
    private fun RemoteTextWithLink.toLocationInfo() = ScreenPrompt.PhotoCheckDriver.Disclaimer(
        text = text,
        linkText = textLink,
        linkUrl = link,
    )

    /**
     * Because this when has no else branch, any new RemoteLiveAction subtype needs its own branch
     * here before the code compiles. FinishCarpool gets null additionalInfo when the response has
     * no textWithRedirection.
     */
    private fun RemoteLiveAction.toTripStatus(): ScreenPrompt = when (this) {
        is RemoteLiveAction.RequestMandatoryGeolocationForTrip -> ScreenPrompt.RequestMandatoryLocationPermission
        is RemoteLiveAction.RequestOptionalGeolocationForTrip -> ScreenPrompt.RequestOptionalLocationPermission(
            description = description,
            primaryCtaTitle = primaryCtaTitle,
            secondaryCtaTitle = secondaryCtaTitle,
        )
        is RemoteLiveAction.DeclarePickup -> ScreenPrompt.DeclarePickup(
            ctaTitle = ctaTitle,
            progressionTitle = progressionTitle,
            description = description,
            loadingText = loadingText,
        )
        is RemoteLiveAction.FinishCarpool -> ScreenPrompt.FinishCarpool(
            ctaTitle = ctaTitle,
            additionalInfo = textWithRedirection?.toCoordinates(),
        )
        is RemoteLiveAction.Unsupported -> ScreenPrompt.Unsupported
        is RemoteLiveAction.PhotoCheckDriver -> ScreenPrompt.PhotoCheckDriver(
            progressionTitle = progressionTitle,
            description = description,
            disclaimer = disclaimer.toLocationInfo(),
        )

        is RemoteLiveAction.PhotoCheckPassenger -> ScreenPrompt.PhotoCheckPassenger(
            ctaTitle = ctaTitle,
            progressionTitle = progressionTitle,
            description = description,
        )
    }

    /**
     * Maps the three remote statuses one-to-one; a new enum constant would also need a branch
     * here.
     */
    private fun RemoteLiveStatus.toTrackingState() = when (this) {
        RemoteLiveStatus.BEFORE_PICKUP -> TrackingState.BeforePickup
        RemoteLiveStatus.CARPOOL_UNDER_WAY -> TrackingState.CarpoolUnderWay
        RemoteLiveStatus.NOT_TRACKED -> TrackingState.NotTracked
    }

    /**
     * Keeps the full sentence and the part meant as the redirection text as separate fields, both
     * copied unchanged.
     */
    private fun RemoteFinishCarpoolRedirectionResponse.toCoordinates() = TextWithRedirection(
        fullText = text,
        redirectionText = textRedirection,
    )

    /**
     * Converts the local permission state to the request parameter; for example, PartiallyGranted
     * is sent as SharingMode.PARTIAL.
     */
    private fun PermissionState.toPermissionLevel() = when (this) {
        PermissionState.NotGranted -> SharingMode.DISABLED
        PermissionState.PartiallyGranted -> SharingMode.PARTIAL
        PermissionState.FullyGranted -> SharingMode.FULL
    }

    /**
     * The HttpError branch must stay above the broader AuthenticatedApiError branch, since when
     * picks the first match; if they were swapped, a 412 would come out as Error.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<RemoteLiveStatusResponse>.toLegacyLiveStatus(): LocationPermissionRepository.Result = when (this) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
            // A 412 response becomes PreconditionFailed, while any other status, such as 500,
            // becomes Error.
            if (code == 412) LocationPermissionRepository.Result.PreconditionFailed
            else LocationPermissionRepository.Result.Error
        }
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
            // Covers every remaining AuthenticatedApiError subtype that is not an HttpError.
            LocationPermissionRepository.Result.Error
        }
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
            LocationPermissionRepository.Result.InvalidAuthToken
        }
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
            LocationPermissionRepository.Result.Success(
                status = response.status.toTrackingState(),
                liveAction = response.tripRequestAction.toTripStatus()
            )
        }
    }

    /**
     * Only an HttpError with code 412 maps to PreconditionFailed; every other NetworkError,
     * including HTTP errors with other codes, becomes Error.
     */
    private fun NetworkError.toErrorStatus(): LocationPermissionRepository.Result {
        return if (this is NetworkError.HttpError && code == 412) {
            LocationPermissionRepository.Result.PreconditionFailed
        } else {
            LocationPermissionRepository.Result.Error
        }
    }

    /**
     * New-path conversion: success is mapped exactly as in the legacy path, and errors are
     * delegated to toErrorStatus so the 412 rule matches.
     */
    private fun CallAuthenticatedApi.ApiResult<RemoteLiveStatusResponse>.toNewLiveStatus(): LocationPermissionRepository.Result {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Success -> LocationPermissionRepository.Result.Success(
                status = response.status.toTrackingState(),
                liveAction = response.tripRequestAction.toTripStatus()
            )
            is CallAuthenticatedApi.ApiResult.Error -> error.toErrorStatus()
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> {
                LocationPermissionRepository.Result.InvalidAuthToken
            }
        }
    }

    private companion object {
        /**
         * The logger is named by the class's simple name and is shared by both request paths.
         */
        val logger: Logger = Logger.getLogger(LiveStatusRepositoryImpl::class.java.simpleName)
    }
}
