/*
 * Item builder registry set up at construction: GenericItem maps to GenericItemBuilder and
 * TripRequestSnippetItem maps to SnippetItemFactory, both sharing one image loader.
 */
package app.tripdetails

import app.items.GenericItemBuilder
import app.items.ItemBuilderManager
import app.belmeria.SnippetItemFactory
import app.belmeria.TripRequestSnippetItem
import com.syleto.squirrel.base.item.model.GenericItem
import com.syleto.squirrel.base.item.model.ItemImageLoader

class ItemAdapterFactory(loader: ItemImageLoader) : ItemBuilderManager() {

    init {
        register(GenericItem::class.java, GenericItemBuilder(loader))
        register(TripRequestSnippetItem::class.java, SnippetItemFactory(loader))
    }
}
