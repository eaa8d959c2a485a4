/*
 * Common fields every snippet item gives its binder: id, user name, photo and state.
 */
package app.belmeria

import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.base.item.model.ItemImage

sealed class SnippetItem : Item {
    abstract val id: String
    abstract val userName: String
    abstract val userPhotoLocation: ItemImage
    abstract val state: ItemState
}
