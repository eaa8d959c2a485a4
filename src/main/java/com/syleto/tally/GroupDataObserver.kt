/*
 * Callback contract for changes inside one TallyGroup, with positions relative to that group;
 * TallyAdapter adds the group's offset before notifying RecyclerView.
 */
package com.syleto.tally

interface GroupDataObserver {

    fun onItemRangeRemoved(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    )

    fun onItemRangeInserted(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    )

    fun onItemMoved(
        basicGroup: TallyGroup,
        fromPosition: Int,
        toPosition: Int
    )

    fun onItemRangeChanged(
        basicGroup: TallyGroup,
        positionStart: Int,
        itemCount: Int
    )
}
