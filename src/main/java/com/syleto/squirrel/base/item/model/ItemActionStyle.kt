package com.syleto.squirrel.base.item.model

/**
 * Indicates the style of the actions
 */
enum class ItemActionStyle {
    /**
     * ItemAction.style starts null, so DEFAULT applies only when assigned explicitly.
     */
    DEFAULT,
    DESTRUCTIVE
}
