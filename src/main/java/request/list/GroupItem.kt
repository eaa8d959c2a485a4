/*
 * Header row for the request list; its itemId defaults to groupTitle.
 */
package request.list

data class GroupItem(
    val groupTitle: String,
    override val itemId: String = groupTitle,
    val isSelected: Boolean = false
) : RequestListItem()
