/*
 * Registry of action types, seeded with every ItemActionType constant and searchable by name.
 */
package com.syleto.squirrel.base.item.model

object ActionTypeHolder {

    private val actionTypes: MutableSet<ActionType> = ItemActionType.values().toMutableSet()

    fun registerActionType(actionType: Array<out ActionType>) {
        actionTypes.addAll(actionType)
    }

    fun valueOf(value: String): ActionType? {
        // The name map is rebuilt on each call; if two registered types share a name, the one
        // registered later wins.
        return actionTypes.associateBy { itemType -> itemType.name }[value]
    }
}
