/*
 * Dispatches each item to the builder registered under its type.actionClass, and getValue throws
 * NoSuchElementException when no builder is registered for that key. Registering a key again
 * replaces its builder, and register returns the manager for chaining.
 */
package app.items

import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.tally.TallyGroup

abstract class ItemBuilderManager {
    private val builders = mutableMapOf<Class<out Item>, ItemBuilder<Item>>()

    fun <A : ItemAction> buildItems(
        items: List<Item>,
        onItemActionClick: ItemActionClickListener<in A>?
    ): List<TallyGroup> = items.map { builders.getValue(it.type.actionClass).build(this, it, onItemActionClick) }

    fun register(klass: Class<out Item>, builder: ItemBuilder<out Item>): ItemBuilderManager {
        builders[klass] = builder as ItemBuilder<Item>
        return this
    }
}
