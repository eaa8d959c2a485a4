/*
 * Keeps the current planning header in a state flow that starts at null and is shown to collectors
 * as read-only.
 */
package app.flow

import app.carpool2.PlanningHeaderContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HeaderStateHolder {

    private val mutableHeader: MutableStateFlow<PlanningHeaderContent?> = MutableStateFlow(value = null)
    val header: StateFlow<PlanningHeaderContent?> = mutableHeader.asStateFlow()

    fun setHeader(headerData: PlanningHeaderContent?) {
        // Replaces the value outright, so passing null clears the header.
        mutableHeader.update { headerData }
    }
}
