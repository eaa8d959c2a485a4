package com.syleto.tally

/**
 * An optional header item over child groups. Its items are the header's, then each child's in
 * order; nested expandable groups are flattened the same way.
 */
open class ExpandableGroup(
    val header: TallyItem?,
    children: Collection<TallyGroup>
) : TallyGroup {

    constructor(children: Collection<TallyGroup>) : this(null, children)

    val children: List<TallyGroup> = children.toList()

    private val groups: List<TallyGroup> = listOfNotNull(header) + this.children

    init {
        groups.forEach { if (it is TallyItem) it.parentItem = this }
    }

    override val groupId: String?
        get() = null

    override val itemCount: Int
        get() = groups.sumOf { it.itemCount }

    override fun getItem(position: Int): TallyItem {
        var offset = 0
        for (group in groups) {
            if (position < offset + group.itemCount) return group.getItem(position - offset)
            offset += group.itemCount
        }
        throw IndexOutOfBoundsException("Wanted item at position $position but there are only $itemCount items")
    }

    override fun getPosition(item: TallyItem): Int {
        var offset = 0
        for (group in groups) {
            val position = group.getPosition(item)
            if (position >= 0) return offset + position
            offset += group.itemCount
        }
        return -1
    }

    /**
     * Where [group] starts among this group's items, or -1 when it is not inside this group.
     */
    fun getOffset(group: TallyGroup): Int {
        if (group === this) return 0
        var offset = 0
        for (child in groups) {
            if (child === group) return offset
            if (child is ExpandableGroup) {
                val inner = child.getOffset(group)
                if (inner >= 0) return offset + inner
            }
            offset += child.itemCount
        }
        return -1
    }
}
