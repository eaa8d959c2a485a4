package com.syleto.tally

/**
 * The groups an adapter shows, read as one flat list of items.
 */
class FlatGroupList(groups: Collection<ExpandableGroup> = emptyList()) : AbstractList<ExpandableGroup>() {

    private val groups: List<ExpandableGroup> = groups.toList()

    override val size: Int
        get() = groups.size

    override fun get(index: Int): ExpandableGroup = groups[index]

    val itemCount: Int
        get() = groups.sumOf { it.itemCount }

    /**
     * The item at the flat position, or null outside 0 until itemCount.
     */
    fun getItem(position: Int): TallyItem? {
        var offset = 0
        for (group in groups) {
            if (position in offset until offset + group.itemCount) return group.getItem(position - offset)
            offset += group.itemCount
        }
        return null
    }

    /**
     * The flat position of the first item of [group], or -1 when no listed group holds it.
     */
    fun getOffset(group: TallyGroup): Int {
        var offset = 0
        for (parent in groups) {
            val inner = parent.getOffset(group)
            if (inner >= 0) return offset + inner
            offset += parent.itemCount
        }
        return -1
    }
}
