package com.syleto.squirrel.base.item.model

/**
 * This declares the structure of the generic action on items
 *
 * This action can be specified using the following parameters :
 *
 * @param title      action visible title
 * @param icon       action icon
 * @param style      action visible style [ItemActionStyle]
 */
abstract class ItemAction : Action {

    /**
     * Subclasses must supply type, title and icon; style is mutable and may be set later.
     */
    abstract override val type: ActionType
    abstract val title: String?
    abstract val icon: String?
    var style: ItemActionStyle? = null
}
