/*
 * Feeds a RecyclerView from a tree of ExpandableGroups flattened into a FlatGroupList.
 * submitGroups swaps in the new flat list, rebuilds the groupId index, lets DiffUtil dispatch the
 * change events, and moves this adapter as observer from the old BasicGroups to the new ones.
 * Later changes inside a BasicGroup arrive through the GroupDataObserver methods, which add the
 * group's flat offset before calling the matching notify method. View types map to the last item
 * seen with that type, so getItemViewType must run for a type before onCreateViewHolder can build
 * it.
 */
package com.syleto.tally

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedHashMap

open class TallyAdapter :
    RecyclerView.Adapter<TallyViewHolder<*>>(),
    GroupDataObserver {

    private val positionsById: MutableMap<String, Int> = LinkedHashMap()

    private var flatGroups: FlatGroupList = FlatGroupList()

    /**
     * Filled by getItemViewType; onCreateViewHolder reads it to find which item's layout and
     * holder to build.
     */
    private val itemsByViewType: MutableMap<Int, TallyItem> = ArrayMap()

    /**
     * Index from groupId to group or item, cleared and rebuilt on every submit.
     */
    private val groupsById = ArrayMap<String, TallyGroup>()

    private var onItemClickListener: OnItemClickListener? = null

    private fun onGroupsUpdated() {
    }

    /**
     * Walks the tree depth-first, registering the callback with each BasicGroup; children of any
     * other kind are skipped.
     */
    private fun registerObservers(
        parent: ExpandableGroup,
        callback: GroupDataObserver
    ) {
        parent.children.forEach {
            if (it is BasicGroup) {
                it.registerGroupDataObserver(callback)
            } else if (it is ExpandableGroup) {
                registerObservers(it, callback)
            }
        }
    }

    private fun registerGroupId(
        item: TallyGroup
    ) {
        // Groups with a null id are not indexed, and a later group with an id already present
        // replaces the earlier entry.
        val sId = item.groupId ?: return
        groupsById[sId] = item
    }

    private fun indexGroups(parent: ExpandableGroup) {
        registerGroupId(parent)
        parent.children.forEach {
            if (it is ExpandableGroup) {
                indexGroups(it)
            } else {
                registerGroupId(it)
                // Each item of a non-expandable child is indexed too; since a TallyItem's groupId
                // is its id, this maps item ids to items.
                repeat(it.itemCount) { position ->
                    registerGroupId(it.getItem(position))
                }
            }
        }
    }

    /**
     * Called with the old FlatGroupList, so it walks the same tree shape that registerObservers
     * did.
     */
    private fun unregisterObservers(
        groups: Iterable<ExpandableGroup>,
        callback: GroupDataObserver
    ) {
        groups.forEach { parent ->
            parent.children.forEach {
                if (it is BasicGroup) {
                    it.unregisterGroupDataObserver(callback)
                } else if (it is ExpandableGroup) {
                    unregisterObservers(listOf(it), callback)
                }
            }
        }
    }

    override fun onItemRangeRemoved(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        notifyItemRangeRemoved(
            getGroupOffset(basicGroup) + positionStart,
            itemCount
        )
    }

    override fun onItemRangeInserted(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        notifyItemRangeInserted(getGroupOffset(basicGroup) + positionStart, itemCount)
    }

    override fun onItemMoved(
        basicGroup: TallyGroup,
        fromPosition: Int,
        toPosition: Int
    ) {
        // Both ends shift by the same offset because the move stays inside one group; offset 5
        // turns a move from 0 to 2 into 5 to 7.
        var offset = getGroupOffset(basicGroup)
        notifyItemMoved(fromPosition + offset, toPosition + offset)
    }

    override fun onItemRangeChanged(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    ) {
        notifyItemRangeChanged(getGroupOffset(basicGroup) + positionStart, itemCount)
    }

    fun clear() {
        // Nothing is diffed or dispatched when the list is already empty.
        if (!flatGroups.isEmpty()) {
            submitGroups(emptyList())
        }
    }

    protected fun getGroupOffset(basicGroup: TallyGroup): Int {
        return flatGroups.getOffset(basicGroup)
    }

    override fun getItemCount(): Int = flatGroups.itemCount

    override fun getItemViewType(position: Int): Int {
        // A null item for the position ends in NullPointerException.
        val item = getItemAt(position) ?: throw NullPointerException("No item found at position $position")

        // Recording the item here is what lets onCreateViewHolder find a layout; items sharing a
        // view type overwrite one another.
        itemsByViewType[item.viewType] = item
        return item.viewType
    }

    protected fun findGroupById(id: String): TallyGroup? {
        return groupsById[id]
    }

    fun getItemAt(position: Int) = flatGroups.getItem(position)

    override fun onBindViewHolder(holder: TallyViewHolder<*>, position: Int) {
        val item = getItemAt(position)!!
        // A BasicGroup child gives its group a chance to act first, with the item's position
        // inside that group rather than the adapter position.
        if (item.parentItem is BasicGroup) {
            val group = item.parentItem as BasicGroup
            group.onBindChild(item, group.getPosition(item))
        }
        @Suppress("UNCHECKED_CAST")
        item.bind(holder as TallyViewHolder<TallyItem>, position, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TallyViewHolder<*> {
        // getValue throws NoSuchElementException if no item with this view type went through
        // getItemViewType.
        val item = itemsByViewType.getValue(viewType)
        val view = LayoutInflater.from(parent.context).inflate(item.layoutRes, parent, false)
        return item.createViewHolder(view)
    }

    fun submitGroup(group: ExpandableGroup) {
        submitGroups(setOf(group))
    }

    open fun submitGroups(groups: Collection<ExpandableGroup>) {
        val oldItems = flatGroups
        // Old groups lose this observer before the swap, so their later events no longer reach
        // this adapter.
        unregisterObservers(oldItems, this)

        flatGroups = FlatGroupList(groups)
        groupsById.clear()
        groups.forEach { indexGroups(it) }
        // The diff compares old and new flat lists, and true asks DiffUtil to detect moves.
        val callback = GroupListDiffCallback(oldItems, flatGroups)
        val result = DiffUtil.calculateDiff(callback, true)
        result.dispatchUpdatesTo(this)
        onGroupsUpdated()
        // Observers attach only after the diff is dispatched, so events from the new groups are
        // offset against the new flat list.
        groups.forEach { registerObservers(it, this) }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
