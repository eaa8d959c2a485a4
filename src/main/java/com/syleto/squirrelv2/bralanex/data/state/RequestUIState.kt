/*
 * Loading until the requests are known, then either the empty state or the rows with the position
 * to scroll to.
 */
package com.syleto.squirrelv2.bralanex.data.state

import com.syleto.squirrelv2.bralanex.data.item.BralaNexItem

/** What the trip-request list shows. */
sealed class RequestUIState {
    object Loading : RequestUIState()
    object EmptyRequest : RequestUIState()
    data class RequestList(val list: List<BralaNexItem>, val scrollPosition: Int) : RequestUIState()
}
