/*
 * Turns the source's stats stream into domain results by mapping each emitted AuthState to a
 * StatsResult on the default dispatcher. Success content goes through mapStats, mapSection and
 * mapItem, which convert data enums to domain enums. Items with an unsupported metric are dropped,
 * and then periods left with no items are dropped. A success that ends up with no periods becomes
 * Error. The invalid-token state has its own result, so callers can tell it apart from a plain
 * failure.
 */
package app.statistics

import app.auth.state.AuthStateSource
import app.stats.ReportingPeriodType as ReportingPeriodTypeData
import app.stats.StatsType as StatTypeData
import app.stats.StatsData
import app.stats.StatsReportingPeriodData
import app.stats.StatsReportingPeriodItemData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import stats.ReportingPeriodType
import stats.StatType
import stats.Stats
import stats.StatsReportingPeriod
import stats.StatsReportingPeriodItem

class GetStatsUseCase(
    private val repository: AuthStateSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * The returned flow is cold, so nothing is mapped until it is collected, and each collector
     * collects the source stream fetched here again. flowOn moves that collection and the mapping
     * onto defaultDispatcher.
     */
    fun getStats(): Flow<StatsResult> {
        val authResultsStream = repository.getStats()

        return flow {
            authResultsStream.collect { result ->
                val mappedResult = mapResultState(result)
                emit(mappedResult)
            }
        }.flowOn(defaultDispatcher)
    }

    private fun mapStats(apiStats: StatsData): Stats {
        // The filter runs after mapping, so emptiness is judged once unsupported items are gone.
        // For example, a period with one DISTANCE item and one UNSUPPORTED item keeps a single
        // item, while a period with only UNSUPPORTED items is dropped.
        val reportingPeriods = apiStats.reportingPeriods
            .map { period -> mapSection(period) }
            .filter { period -> period.stats.isNotEmpty() }

        return Stats(
            title = apiStats.title,
            reportingPeriods = reportingPeriods,
        )
    }

    /**
     * An unsupported period type maps to a null type, but the period is still kept as long as it
     * holds a supported item.
     */
    private fun mapSection(period: StatsReportingPeriodData): StatsReportingPeriod {
        return StatsReportingPeriod(
            type = mapPeriod(period.type),
            title = period.title,
            stats = period.stats.mapNotNull { item -> mapItem(item) },
            footnote = period.footnote,
        )
    }

    private fun mapItem(item: StatsReportingPeriodItemData): StatsReportingPeriodItem? {
        // Returns null for an unsupported metric so that mapNotNull in mapSection skips the item.
        val statsType = mapMetric(item.type) ?: return null

        return StatsReportingPeriodItem(
            type = statsType,
            value = item.value,
            description = item.description,
        )
    }

    private fun mapPeriod(periodType: ReportingPeriodTypeData): ReportingPeriodType? {
        return when (periodType) {
            ReportingPeriodTypeData.CURRENT_MONTH -> ReportingPeriodType.CURRENT_MONTH
            ReportingPeriodTypeData.CURRENT_YEAR -> ReportingPeriodType.CURRENT_YEAR
            ReportingPeriodTypeData.ALL_TIME -> ReportingPeriodType.ALL_TIME
            ReportingPeriodTypeData.UNSUPPORTED -> null
        }
    }

    private fun mapMetric(metricType: StatTypeData): StatType? {
        return when (metricType) {
            StatTypeData.DISTANCE -> StatType.DISTANCE
            StatTypeData.CO2 -> StatType.CO2
            StatTypeData.CARPOOLERS_COUNT -> StatType.CARPOOLERS_COUNT
            StatTypeData.CARPOOLS_COUNT -> StatType.CARPOOLS_COUNT
            StatTypeData.EARNINGS -> StatType.EARNINGS
            StatTypeData.SUBSIDIES -> StatType.SUBSIDIES
            StatTypeData.UNSUPPORTED -> null
        }
    }

    private fun mapResultState(state: AuthStateSource.AuthState): StatsResult {
        return when (state) {
            is AuthStateSource.AuthState.SuccessState -> {
                val mapped = mapStats(state.content)

                // An empty period list is reported as Error rather than an empty Success.
                if (mapped.reportingPeriods.isEmpty()) {
                    StatsResult.Error
                } else {
                    StatsResult.Success(mapped)
                }
            }

            is AuthStateSource.AuthState.ErrorState -> StatsResult.Error
            is AuthStateSource.AuthState.InvalidTokenState -> StatsResult.InvalidAuthToken
        }
    }

    /**
     * Outcomes of getStats: a Success always carries at least one reporting period, and
     * InvalidAuthToken is kept separate from Error.
     */
    sealed interface StatsResult {
        data class Success(val content: Stats) : StatsResult
        data object Error : StatsResult
        data object InvalidAuthToken : StatsResult
    }
}
