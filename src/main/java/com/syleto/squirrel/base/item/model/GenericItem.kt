package com.syleto.squirrel.base.item.model

/**
 * A generic [Item] which adapts to specific UI and content, following
 * the corresponding [type] and [actions] to render proper content (title, image, etc.)
 *
 * @param id             unique id
 * @param type           indicate which ui will be render for the content below
 * @param header         optional header for this item
 * @param title          optional title of the item
 * @param description    optional description of the item
 * @param image          optional image for this item
 * @param actions        optional list of actions which can be emitted by this item
 * @param isSelected     indicate that the item is selected or not
 */
data class GenericItem(
    val id: String? = null,
    override val type: GenericItemType,
    val header: Item? = null,
    val title: String? = null,
    val description: String? = null,
    val image: ItemImage? = null,
    val items: List<Item>? = null,
    val actions: List<ItemAction>? = null,
    var isSelected: Boolean? = null
) : Item
