/*
 * Separates opening an item's details from accepting it; both carry an optional item that defaults
 * to null when omitted.
 */
package com.syleto.squirrelv2.bralanex.data.state

import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem

sealed class ItemSelection {
    data class OpenDetails(val itemSelected: TripRequestDetailsItem? = null) : ItemSelection()
    data class Accept(val itemSelected: TripRequestDetailsItem? = null) : ItemSelection()
}
