/*
 * Lists the built-in item layouts; each constant reports GenericItem as its actionClass, and
 * ItemTypeHolder registers all of them when it initialises.
 */
package com.syleto.squirrel.base.item.model

enum class GenericItemType(override val actionClass: Class<out Item>) : ItemType {
    LIST(GenericItem::class.java),
    HEADER(GenericItem::class.java),
    TITLE_DESCRIPTION(GenericItem::class.java),
    IMAGE_TITLE_DESCRIPTION_ACTION(GenericItem::class.java),
    DIVIDER(GenericItem::class.java),
    EMPTY(GenericItem::class.java)
}
