/*
 * Maps statistics-page interactions to fixed analytics event names, a page view or a tab click
 * labelled by reporting period, and sends each through the wrapped tracker.
 */
package app.analytics.statistics

import analytics.tracking.AnalyticsTracker
import stats.ReportingPeriodType

/**
 * class to track analytics on statistics page
 * @property tracker basic analytics tracker
 */
class StatisticsTracker(private val tracker: AnalyticsTracker) {

    fun trackPageView() = tracker.trackEvent(PAGE_VIEW_LABEL)
    /**
     * The when has no else branch, so a new ReportingPeriodType value won't compile until it gets
     * a label here.
     */
    fun trackTabClick(tabType: ReportingPeriodType) = tracker.trackEvent(
        when (tabType) {
            ReportingPeriodType.ALL_TIME -> ALL_TIME_TAB_LABEL
            ReportingPeriodType.CURRENT_YEAR -> CURRENT_YEAR_TAB_LABEL
            ReportingPeriodType.CURRENT_MONTH -> CURRENT_MONTH_TAB_LABEL
        }
    )

    companion object {
        const val PAGE_VIEW_LABEL = "statistics_page_view"
        const val ALL_TIME_TAB_LABEL = "statistics_ever_tab_button_click"
        const val CURRENT_YEAR_TAB_LABEL = "statistics_year_tab_button_click"
        const val CURRENT_MONTH_TAB_LABEL = "statistics_month_tab_button_click"
    }
}
