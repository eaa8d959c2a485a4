/*
 * Base list item that is itself a one-element TallyGroup, carrying an id, an enabled flag, the
 * last bound view holder and an invalid flag. Items built without an id take a negative one from a
 * shared counter, so such ids are distinct from one another. invalidate makes every content
 * comparison fail until onViewBound clears it, and the id and content checks are open hooks for
 * subclasses.
 */
package com.syleto.tally

import android.view.View
import java.util.concurrent.atomic.AtomicLong

abstract class TallyItem : TallyGroup {

    companion object {
        private val ID_COUNTER = AtomicLong()
    }

    private val initialId: String

    open val id: String get() = initialId

    var parentItem: TallyGroup? = null

    var enabled: Boolean

    private var isInvalid: Boolean = false

    protected constructor(
        id: String
    ) {
        this.initialId = id
        enabled = true
    }

    constructor(id: Long) : this(id.toString())

    /**
     * The counter starts at zero and decrements before use, yielding "-1", "-2" and so on.
     */
    constructor() : this(ID_COUNTER.decrementAndGet())

    open val viewType: Int get() = layoutRes

    abstract val layoutRes: Int

    protected var viewHolder: TallyViewHolder<TallyItem>? = null

    open fun bind(
        holder: TallyViewHolder<TallyItem>,
        position: Int,
        onItemClickListener: OnItemClickListener?
    ) {
        viewHolder = holder
        holder.bind(holder.itemView, this, onItemClickListener)
    }

    protected open fun checkSameId(other: TallyItem): Boolean {
        return id == other.id
    }

    protected open fun checkSameContent(other: TallyItem): Boolean {
        return ItemEquality.isSameItem(this, other)
    }

    fun isSameId(other: TallyItem): Boolean = checkSameId(other)

    /**
     * An invalidated item always reports changed content, so DiffUtil treats it as changed.
     */
    fun isSameContent(other: TallyItem): Boolean = !isInvalid && checkSameContent(other)

    override val itemCount: Int
        get() = 1

    override fun getItem(position: Int): TallyItem {
        if (position != 0)
            throw IndexOutOfBoundsException("Wanted item at position $position but a TallyItem is a TallyGroup of size 1")
        return this
    }

    /**
     * Returns 0 only when ItemEquality treats the item as this one, otherwise -1.
     */
    override fun getPosition(item: TallyItem) = if (ItemEquality.isSameItem(this, item)) 0 else -1

    open fun createViewHolder(itemView: View): TallyViewHolder<out TallyItem> {
        return TallyViewHolder(itemView)
    }

    fun invalidate() {
        isInvalid = true
    }

    fun onViewBound() {
        isInvalid = false
    }

    open val isHeader: Boolean
        get() = false

    open val isClickable: Boolean
        get() = true

    /**
     * A group id equal to the item id is what lets TallyAdapter index items by id.
     */
    final override val groupId: String?
        get() = id
}
