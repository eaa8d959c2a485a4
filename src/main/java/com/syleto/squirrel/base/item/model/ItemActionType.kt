/*
 * Built-in action types; the single constant maps to ListItemAction.
 */
package com.syleto.squirrel.base.item.model

enum class ItemActionType(override val actionClass: Class<out Action>) : ActionType {
    LIST_ACTIONS(ListItemAction::class.java)
}
