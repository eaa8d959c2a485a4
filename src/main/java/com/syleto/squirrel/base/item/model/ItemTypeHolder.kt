/*
 * Registry of item types keyed by name and pre-filled with every GenericItemType; other item type
 * enums can be added through registerItemType, and contains is a name lookup through valueOf.
 */
package com.syleto.squirrel.base.item.model

object ItemTypeHolder {

    private val itemTypes: MutableSet<ItemType> = LinkedHashSet()

    init {
        registerItemType(GenericItemType.values())
    }

    fun contains(type: String): Boolean {
        return valueOf(type) != null
    }

    fun registerItemType(itemType: Array<out ItemType>) {
        itemTypes.addAll(itemType)
    }

    fun valueOf(value: String): ItemType? {
        return itemTypes.associateBy { itemType -> itemType.name }[value]
    }
}
