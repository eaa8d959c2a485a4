/*
 * Holds a list of items as one response value.
 */
package com.syleto.squirrel.base.item.net

import com.syleto.squirrel.base.item.model.Item

data class ItemsResponse(
    val items: List<Item>
)
