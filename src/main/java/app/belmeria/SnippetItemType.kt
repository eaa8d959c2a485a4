/*
 * Links each snippet item type to the item class it describes.
 */
package app.belmeria

import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.base.item.model.ItemType

enum class SnippetItemType(override val actionClass: Class<out Item>) : ItemType {
    TRIP_REQUEST_SNIPPET(TripRequestSnippetItem::class.java);
}
