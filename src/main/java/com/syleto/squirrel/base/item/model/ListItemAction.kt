package com.syleto.squirrel.base.item.model

/**
 * A list item action which will display actions within a list
 *
 * @param title           the title of the list item action
 * @param icon            the optional icon for the item
 * @param actions         the list of actions
 */
class ListItemAction(
    override val title: String?,
    override val icon: String?,
    val actions: List<ItemAction>
) : ItemAction() {
    override val type = ItemActionType.LIST_ACTIONS

    /**
     * Keeps only actions that are T, in order; reified T enables this runtime check.
     */
    inline fun <reified T> typedActions() = actions.filterIsInstance<T>()
}
