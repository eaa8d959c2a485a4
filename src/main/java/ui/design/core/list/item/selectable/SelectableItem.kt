package ui.design.core.list.item.selectable

/** A list row the user can select: [itemId] identifies it; [select] gives a copy with the selection set. */
interface SelectableItem {
    val itemId: String
    val isSelected: Boolean
    fun select(value: Boolean): SelectableItem
}
