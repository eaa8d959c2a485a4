/*
 * Fetches statistics through the authenticated call helper and converts each outcome into an
 * AuthState for AuthStateSource. getStats hands fetchStats to the helper, which supplies the
 * headers. It then logs on start and maps each ApiResult. Private extensions convert the remote
 * response, its periods, items, footnotes and enums into app data classes.
 */
package statistics

import api.talvenor.common.RemoteTextWithLink
import app.auth.state.AuthStateSource
import app.auth.state.AuthStateSource.AuthState
import app.auth.state.AuthStateSource.AuthState.ErrorState
import app.auth.state.AuthStateSource.AuthState.InvalidTokenState
import app.auth.state.AuthStateSource.AuthState.SuccessState
import app.di2.RemoteStatsApi
import app.di2.RemoteStatsReportingPeriod
import app.di2.RemoteStatsReportingPeriodItem
import app.di2.RemoteStatsReportingPeriodType
import app.di2.RemoteStatsResponse
import app.di2.RemoteStatsType
import app.network3.logInfo
import app.stats.ReportingPeriodType
import app.stats.StatsData
import app.stats.StatsReportingPeriodData
import app.stats.StatsReportingPeriodItemData
import app.stats.StatsType
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import stats.Footnote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

class StatsRepositoryImpl(
    private val statsApi: RemoteStatsApi,
    private val callAuthenticatedApi: CallAuthenticatedApi
) : AuthStateSource {

    companion object {
        /**
         * One logger is shared by all instances and named after the class's simple name.
         */
        private val logger = Logger.getLogger(StatsRepositoryImpl::class.java.simpleName)
    }

    /**
     * onStart runs before upstream on every collection, so the log line appears once per
     * collection, not once per result.
     */
    override fun getStats(): Flow<AuthState> = callAuthenticatedApi.toFlow { headers ->
        statsApi.fetchStats(headers.defaultHeaders, headers.authorizationHeaderValue)
    }.onStart { logger.logInfo("📊 Get authenticated user's statistics from remote API") }
        .map { it.toState() }

    /**
     * The arguments are positional, so text, textLink and link must match Footnote's constructor
     * order.
     */
    private fun RemoteTextWithLink.toEntity(): Footnote =
        Footnote(text, textLink, link)

    /**
     * Period order is kept, and an empty reportingPeriods list yields StatsData with no periods.
     */
    private fun RemoteStatsResponse.toStats() = StatsData(title, reportingPeriods.map { it.toGroup() })

    /**
     * A missing footnote stays null instead of becoming an empty Footnote.
     */
    private fun RemoteStatsReportingPeriod.toGroup() = StatsReportingPeriodData(
        type.toPeriod(), title, stats.map { it.toItem() }, footnote?.toEntity()
    )

    private fun RemoteStatsReportingPeriodItem.toItem() = StatsReportingPeriodItemData(
        type.toStatsType(), value, description
    )

    /**
     * This is an expression when with no else branch, so a new remote constant won't compile until
     * it is mapped here.
     */
    private fun RemoteStatsReportingPeriodType.toPeriod() =
        when (this) {
            RemoteStatsReportingPeriodType.ALL_TIME -> ReportingPeriodType.ALL_TIME
            RemoteStatsReportingPeriodType.CURRENT_MONTH -> ReportingPeriodType.CURRENT_MONTH
            RemoteStatsReportingPeriodType.CURRENT_YEAR -> ReportingPeriodType.CURRENT_YEAR
            RemoteStatsReportingPeriodType.UNSUPPORTED -> ReportingPeriodType.UNSUPPORTED
        }

    /**
     * This uses the same exhaustive one-to-one mapping as toPeriod, with UNSUPPORTED kept as
     * UNSUPPORTED.
     */
    private fun RemoteStatsType.toStatsType() =
        when (this) {
            RemoteStatsType.CARPOOLS_COUNT -> StatsType.CARPOOLS_COUNT
            RemoteStatsType.DISTANCE -> StatsType.DISTANCE
            RemoteStatsType.EARNINGS -> StatsType.EARNINGS
            RemoteStatsType.SUBSIDIES -> StatsType.SUBSIDIES
            RemoteStatsType.CARPOOLERS_COUNT -> StatsType.CARPOOLERS_COUNT
            RemoteStatsType.CO2 -> StatsType.CO2
            RemoteStatsType.UNSUPPORTED -> StatsType.UNSUPPORTED
        }

    /**
     * Only Success carries data into the state, while Error and InvalidAuthToken map to
     * payload-free states.
     */
    private fun ApiResult<RemoteStatsResponse>.toState(): AuthState =
        when (this) {
            is ApiResult.Success<RemoteStatsResponse> -> SuccessState(response.toStats())
            is ApiResult.Error -> ErrorState
            is ApiResult.InvalidAuthToken -> InvalidTokenState
        }
}
