/*
 * Turns one GenericItem into a list element chosen by its type. A LIST item builds its children
 * and optional header through the manager, which may recurse back into this builder, and wraps the
 * header (or null) and the children in an ExpandableGroup. The other types map directly to
 * divider, empty, header or action rows. A missing title becomes an empty string, and missing
 * children become an empty list.
 */
package app.items

import com.syleto.squirrel.base.item.model.GenericItem
import com.syleto.squirrel.base.item.model.GenericItemType
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImageLoader
import com.syleto.tally.ExpandableGroup
import com.syleto.tally.TallyGroup
import com.syleto.tally.TallyItem

class GenericItemBuilder(private val imageLoader: ItemImageLoader) : ItemBuilder<GenericItem> {
    override fun <A : ItemAction> build(
        builderManager: ItemBuilderManager,
        item: GenericItem,
        onItemActionClick: ItemActionClickListener<in A>?
    ): TallyGroup {
        val genericItems = item.items ?: emptyList()
        val title = item.title ?: ""
        val itemsGroup = when (item.type) {
            GenericItemType.LIST -> {
                val groups = builderManager.buildItems(genericItems, onItemActionClick)
                val header = item.header
                val items = if (header != null) {
                    // The header is built like any other item, and only the first result becomes
                    // the group's header item.
                    builderManager.buildItems(listOf(header), onItemActionClick).first()
                } else {
                    null
                }
                ExpandableGroup(items as TallyItem?, groups)
            }
            GenericItemType.DIVIDER -> DividerItem()
            GenericItemType.EMPTY -> EmptyItem(item.title, item.image)
            GenericItemType.TITLE_DESCRIPTION,
            GenericItemType.HEADER -> HeaderItem(item.id, title = title, item.description)
            GenericItemType.IMAGE_TITLE_DESCRIPTION_ACTION -> {
                // Only the first action is used. A null or empty list passes none.
                val itemAction = item.actions?.firstOrNull()
                ActionItem(
                    item.id,
                    item.image,
                    imageLoader,
                    title,
                    item.description,
                    itemAction,
                    onItemActionClick as ItemActionClickListener<ItemAction>?
                )
            }
        }
        return itemsGroup
    }
}
