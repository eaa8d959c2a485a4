package ui.widget.list.selectable.grouped.item

import ui.design.core.list.item.selectable.SelectableItem

/** A row of a grouped selectable list: a group's header ([DateListItem]) or one of its rows ([DetailsListItem]). */
interface SelectableListItem : SelectableItem {
    override fun select(value: Boolean): SelectableListItem
}

/** A group's header: a day. */
interface DateListItem : SelectableListItem

/** A row of a group: a trip request, in the group [groupItemId] names. */
interface DetailsListItem : SelectableListItem {
    val tripRequestUuid: String
    val groupItemId: String?
}
