package app.core.feature.carpooling.triprequest.item

import core.shared.app.ui.availability.item.AvailabilityItem
import ui.widget.list.selectable.grouped.item.DetailsListItem

/** The trip requests of an availability list: its selected details rows. */
object TripRequestItemMapper {
    fun toTripRequestItems(items: List<AvailabilityItem>): List<DetailsListItem> =
        items.filterIsInstance<DetailsListItem>().filter { it.isSelected }
}
