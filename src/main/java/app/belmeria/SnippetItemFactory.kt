/*
 * Turns a snippet item into its view binder. Because SnippetItem is sealed and the when is used as
 * an expression, adding a subclass won't compile until a branch is added here.
 */
package app.belmeria

import app.items.ItemActionClickListener
import app.items.ItemBuilder
import app.items.ItemBuilderManager
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImageLoader
import com.syleto.tally.TallyGroup

class SnippetItemFactory(private val imageLoader: ItemImageLoader?) : ItemBuilder<SnippetItem> {

    override fun <A : ItemAction> build(
        builderManager: ItemBuilderManager,
        item: SnippetItem,
        onItemActionClick: ItemActionClickListener<in A>?
    ): TallyGroup {
        return when (item) {
            is TripRequestSnippetItem -> {
                // The binder's action comes from the item itself.
                TripRequestSnippetViewBinder(item, item.action, imageLoader)
            }
        }
    }
}
