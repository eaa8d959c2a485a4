/*
 * Streams planning header content as results that can also report Loading, besides success, a
 * generic error and an invalid auth token.
 */
package app.carpool3

import app.carpool2.PlanningHeaderContent
import kotlinx.coroutines.flow.Flow

interface HeaderContentSource {

    sealed interface HeaderContentResult {
        data object Loading : HeaderContentResult

        data class Success(val headerContent: PlanningHeaderContent) : HeaderContentResult

        data object Error : HeaderContentResult

        data object InvalidAuthToken : HeaderContentResult
    }

    fun observeHeader(): Flow<HeaderContentResult>
}
