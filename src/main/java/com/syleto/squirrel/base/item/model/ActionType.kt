package com.syleto.squirrel.base.item.model

/**
 * This interface declares the required parameters of an action type
 */
interface ActionType {

    /**
     * The name of the action type
     */
    val name: String

    /**
     * The class of the action matching the current action type
     */
    val actionClass: Class<out Action>
}
