package com.syleto.squirrel.base.item.model

/**
 * This interface declares the required parameters of an item type
 */
interface ItemType {

    /**
     * The name of the item type
     */
    val name: String

    /**
     * The class of the item matching the current item type
     */
    val actionClass: Class<out Item>
}
