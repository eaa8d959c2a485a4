package core.shared.app.ui.availability.item

import ui.widget.list.selectable.grouped.item.DateListItem
import ui.widget.list.selectable.grouped.item.DetailsListItem
import ui.widget.list.selectable.grouped.item.SelectableListItem

/** A row of an availability list (a day or a trip request of that day). */
typealias AvailabilityItem = SelectableListItem

/** These items, each keeping the selection of the same item in [current] (the list on screen). */
fun List<AvailabilityItem>.merge(current: List<AvailabilityItem>): List<AvailabilityItem> =
    map { item -> current.firstOrNull { it == item }?.let { item.select(it.isSelected) } ?: item }

/** This list with [item]'s selection switched; a day takes its trip requests along. */
fun List<AvailabilityItem>.toggleItem(item: AvailabilityItem): List<AvailabilityItem> {
    val selected = !item.isSelected
    return map {
        when {
            it == item -> it.select(selected)
            item is DateListItem && it is DetailsListItem && it.groupItemId == item.itemId -> it.select(selected)
            else -> it
        }
    }
}
