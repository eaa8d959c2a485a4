/*
 * Sealed so a when over these three states can be exhaustive.
 */
package app.carpool

import androidx.annotation.StringRes

internal sealed interface MonthlyReportState {
    data object Loading : MonthlyReportState
    data object InvalidAuthToken : MonthlyReportState
    /**
     * Only this case carries data: a string resource message plus the activation flag.
     */
    data class Error(
        @StringRes val errorMessage: Int,
        val isMonthlyReportActivated: Boolean,
    ) : MonthlyReportState
}
