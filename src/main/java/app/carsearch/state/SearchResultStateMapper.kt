/*
 * Turns a statistics fetch result into one StatisticsUiState for the screen. Every branch goes
 * through buildErrorState, so each state carries the same error image. Only a Success fills the
 * content: each reporting period becomes a tab with its stat rows and optional footnote badge. The
 * caller's tab callback is passed down unchanged to every tab.
 */
package app.carsearch.state

import images.ImageResourceIds
import text.TextResource
import text.TextResource2
import app.network3.TestableCallback
import app.statistics.GetStatsUseCase.StatsResult
import statisticsstrings.StatisticsStringIds
import app.quickstart.common.ExtraResourceIds
import stats.Footnote
import stats.ReportingPeriodType
import stats.StatType
import stats.Stats
import stats.StatsReportingPeriod
import stats.StatsReportingPeriodItem
import statistics2.BadgeViewState
import statistics2.StatisticUiModel
import statistics2.StatisticsContentUiModel
import statistics2.StatisticsTabUiModel
import statistics2.StatisticsUiState

class SearchResultStateMapper {

    fun map(
        result: StatsResult,
        onTabClick: (ReportingPeriodType?) -> Unit
    ): StatisticsUiState {
        // Error sets only the generic message. InvalidAuthToken sets only the token flag. Success
        // sets only content and leaves the message null and the flag false.
        return when (result) {
            is StatsResult.Error                -> buildErrorState(TextResource2(ExtraResourceIds.errorGeneric))
            is StatsResult.InvalidAuthToken     -> buildErrorState(isAuthTokenInvalid = true)
            is StatsResult.Success ->
                buildErrorState(content = mapTabs(result.content, onTabClick))
        }
    }

    private fun buildErrorState(
        errorMessageRes: TextResource? = null,
        isAuthTokenInvalid: Boolean = false,
        content: StatisticsContentUiModel? = null
    ): StatisticsUiState =
        StatisticsUiState(errorMessageRes, isAuthTokenInvalid, content, ImageResourceIds.errorImage)

    /**
     * The when has no else branch, so it must name every StatType; a new type will not compile
     * until it is mapped here.
     */
    private fun tabTitleRes(type: StatType): Int {
        return when (type) {
            StatType.CARPOOLS_COUNT     -> StatisticsStringIds.carpoolsCount
            StatType.DISTANCE           -> StatisticsStringIds.distance
            StatType.EARNINGS           -> StatisticsStringIds.earnings
            StatType.SUBSIDIES          -> StatisticsStringIds.subsidies
            StatType.CARPOOLERS_COUNT   -> StatisticsStringIds.carpoolersCount
            StatType.CO2                -> StatisticsStringIds.co2
        }
    }

    /**
     * The string id chosen from the stat type is stored as iconResId, while value and description
     * are wrapped as they arrive.
     */
    private fun mapTabItem(stats: StatsReportingPeriodItem): StatisticUiModel {
        return StatisticUiModel(
            iconResId = tabTitleRes(stats.type),
            valueRes = TextResource2(stats.value),
            descriptionRes = TextResource2(stats.description)
        )
    }

    private fun mapBadge(footnote: Footnote): BadgeViewState {
        return BadgeViewState(footnote.text, footnote.textLink, footnote.link)
    }

    /**
     * Each tab pairs its own period type with the shared callback, so one handler can tell which
     * tab was clicked. A null footnote gives no badge.
     */
    private fun mapTab(tab: StatsReportingPeriod, onTabClick: (ReportingPeriodType?) -> Unit): StatisticsTabUiModel {
        return StatisticsTabUiModel(
            titleRes = TextResource2(tab.title),
            onClick = TestableCallback(tab.type, onTabClick),
            stats = tab.stats.map(::mapTabItem),
            footnote = tab.footnote?.let(::mapBadge)
        )
    }

    private fun mapTabs(content: Stats, onTabClick: (ReportingPeriodType?) -> Unit): StatisticsContentUiModel {
        return StatisticsContentUiModel(
            titleRes = TextResource2(content.title),
            tabs = content.reportingPeriods.map { mapTab(it, onTabClick) }
        )
    }

}
