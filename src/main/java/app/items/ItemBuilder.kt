/*
 * Builds a list group from one item, given the manager for nested items and an optional action
 * listener.
 */
package app.items

import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.tally.TallyGroup

interface ItemBuilder<T : Item> {
    fun <A : ItemAction> build(
        builderManager: ItemBuilderManager,
        item: T,
        onItemActionClick: ItemActionClickListener<in A>?
    ): TallyGroup
}
