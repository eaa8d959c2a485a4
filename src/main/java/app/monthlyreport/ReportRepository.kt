/*
 * Declares the monthly report data contract: two Flows stream report and custom-content results,
 * and two suspend loaders fetch either a report or a date-ranged success screen. Each result type
 * is sealed with Success, InvalidAuthToken and Error cases, so callers can tell an invalid token
 * apart from other failures.
 */
package app.monthlyreport

import app.carpool.report.SyviTraContent
import app.carpool.report.SyviTraSuccessScreenContent
import app.carpool.report.CustomSyviTraContent
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface ReportRepository {
    sealed interface ReportResult {
        data class Success(val content: SyviTraContent) : ReportResult
        data object InvalidAuthToken : ReportResult
        data object Error : ReportResult
    }

    sealed interface CustomSyviTraResult {
        data class Success(val content: CustomSyviTraContent) :
            CustomSyviTraResult

        data object InvalidAuthToken : CustomSyviTraResult
        data object Error : CustomSyviTraResult
    }

    sealed interface SyviTraResult {
        data class Success(
            val successScreenContent: SyviTraSuccessScreenContent
        ) : SyviTraResult

        data object InvalidAuthToken : SyviTraResult
        data object Error : SyviTraResult
    }

    fun observeResults(): Flow<ReportResult>
    /**
     * Despite its name, streams CustomSyviTraResult values.
     */
    fun observeStatus(): Flow<CustomSyviTraResult>

    suspend fun loadReport(isMonthlyReportActivated: Boolean): ReportResult

    /**
     * Takes a start and an end OffsetDateTime; its result wraps success-screen content rather than
     * report content.
     */
    suspend fun loadReportBetween(startDate: OffsetDateTime, endDate: OffsetDateTime): SyviTraResult
}
