package com.syleto.tally

/**
 * Content equality of items and of the values they show.
 */
object ItemEquality {
    fun isSameItem(item: TallyItem, other: TallyItem): Boolean = item == other

    fun areEqual(value: Any?, other: Any?): Boolean = value == other
}
