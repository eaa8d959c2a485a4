package com.syleto.tally

/**
 * Diffs the flat items of the groups shown before and after a submission.
 */
class GroupListDiffCallback(
    private val oldGroups: FlatGroupList,
    private val newGroups: FlatGroupList
) : TallyDiffCallback() {

    override fun getOldItem(oldItemPosition: Int): TallyItem = oldGroups.getItem(oldItemPosition)!!

    override fun getNewItem(newItemPosition: Int): TallyItem = newGroups.getItem(newItemPosition)!!

    override fun getOldListSize(): Int = oldGroups.itemCount

    override fun getNewListSize(): Int = newGroups.itemCount
}
