/*
 * Implements LiveStatusRepository with two remote reads of next live times, each sent through an
 * authenticated call wrapper and mapped to domain types. getLiveStatus uses CallAuthenticatedApi
 * and passes headers and the authorization value to the API, then maps the ApiResult and the
 * response subtype into LiveStatus. fetchContent runs on the injected dispatcher through
 * TalveNorApiCallHandler and converts the legacy response into NextLiveTimesContent.
 */
package app.repository3

import common.coroutines.ApiMarker
import api.RemoteLegacyNextLiveTimesResponse
import api.LiveApi
import api.NextLiveTimesResponse
import api.NextLiveTimesResponse.LiveScheduledWithTracking
import api.NextLiveTimesResponse.LiveScheduledWithoutTracking
import api.NextLiveTimesResponse.LiveWithTracking
import api.NextLiveTimesResponse.LiveWithoutTracking
import api.NextLiveTimesResponse.NoLiveScheduled
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logInfo
import carpool2.LiveStatusRepository
import carpool2.LiveStatusRepository.ContentResult
import carpool2.LiveStatusRepository.LiveStatus
import app.content2.NextLiveTimesContent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import java.util.logging.Logger

class NextLiveTimesRepositoryImpl(
    private val liveApi: LiveApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : LiveStatusRepository {

    override suspend fun getLiveStatus(): LiveStatus {
        // The lambda receives an object that carries the default headers and the authorization
        // value; the wrapper returns an ApiResult, which toResultState maps.
        val result = callAuthenticatedApi {
            logger.logInfo("📍 Fetch remote next live times")
            liveApi.getNextLiveTimes(it.defaultHeaders, it.authorizationHeaderValue)
        }

        return result.toResultState()
    }

    @ApiMarker
    override suspend fun fetchContent(): ContentResult = withContext(defaultDispatcher) {
        when (val result = talveNorApiCallHandler.callAuthenticatedApi {
            logger.logInfo("📍 Get remote next live times")
            liveApi.getUserNextLiveTimes()
        }) {
            is AuthenticatedApiResult.AuthenticatedSuccess -> {
                ContentResult.Success(result.response.toNextLiveTimes())
            }

            is AuthenticatedApiResult.AuthenticatedApiError -> {
                ContentResult.Error
            }

            is AuthenticatedApiResult.InvalidAuthToken -> {
                ContentResult.InvalidAuthToken
            }
        }
    }

    /**
     * Only Success carries its response further; Error is reduced to LiveStatus.Error with no
     * details.
     */
    private fun ApiResult<NextLiveTimesResponse>.toResultState(): LiveStatus {
        return when (this) {
            is ApiResult.Success -> response.toLiveTimesState()

            is ApiResult.Error -> LiveStatus.Error

            // Matched by equality rather than by an is-check, so this case is a single value and
            // not a type.
            ApiResult.InvalidAuthToken -> LiveStatus.InvalidAuthToken
        }
    }

    /**
     * The scheduled states carry the seconds until the live starts, the live states carry the
     * seconds until it ends, and the tracking variants also carry the tracking interval.
     */
    private fun NextLiveTimesResponse.toLiveTimesState(): LiveStatus {
        return when (this) {
            NoLiveScheduled -> LiveStatus.NoLiveScheduled

            is LiveScheduledWithoutTracking -> LiveStatus.LiveScheduledWithoutTracking(secondsRemainingBeforeLive)

            is LiveScheduledWithTracking -> LiveStatus.LiveScheduledWithTracking(
                secondsRemainingBeforeLive,
                trackingIntervalSeconds
            )

            is LiveWithoutTracking -> LiveStatus.LiveWithoutTracking(secondsRemainingBeforeEndLive)

            is LiveWithTracking -> LiveStatus.LiveWithTracking(
                secondsRemainingBeforeEndLive,
                trackingIntervalSeconds
            )
        }
    }

    /**
     * The safe calls turn each missing datetime or interval into null instead of failing.
     */
    private fun RemoteLegacyNextLiveTimesResponse.toNextLiveTimes(): NextLiveTimesContent {
        return NextLiveTimesContent(
            now = currentDatetime?.toLocalDateTime(),
            startLiveTime = trackingStartDatetime?.toLocalDateTime(),
            endLiveTime = trackingEndDatetime?.toLocalDateTime(),
            trackingIntervalSeconds = trackingIntervalSecond?.toInt()
        )
    }

    companion object {
        /**
         * A single logger, named by the class's simple name, is shared by both fetch methods.
         */
        private val logger = Logger.getLogger(NextLiveTimesRepositoryImpl::class.java.simpleName)
    }
}
