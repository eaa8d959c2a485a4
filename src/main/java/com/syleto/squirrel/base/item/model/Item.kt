/*
 * Declares the contract for a list item: it exposes its ItemType.
 */
package com.syleto.squirrel.base.item.model

interface Item {

    val type: ItemType
}
