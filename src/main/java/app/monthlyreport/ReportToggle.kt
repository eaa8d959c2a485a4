/*
 * Contract for the report feature toggle: observed as a Flow or loaded once, giving Pending,
 * Unknown, Disabled, or Enabled with a LegacySyviTraState.
 */
package app.monthlyreport

import app.carpool.report.LegacySyviTraState
import kotlinx.coroutines.flow.Flow

interface ReportToggle {
    sealed interface ToggleState {
        object Pending : ToggleState
        object Unknown : ToggleState
        object Disabled : ToggleState
        data class Enabled(val state: LegacySyviTraState) : ToggleState
    }

    fun observeToggle(): Flow<ToggleState>

    suspend fun loadToggle(isMonthlyReportActivated: Boolean): ToggleState
}
