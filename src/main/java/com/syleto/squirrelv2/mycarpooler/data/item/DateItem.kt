/*
 * A date header for the grouped selectable list, identified by the string form of its date.
 * Equality and hash use only itemId, so selection state never affects comparison.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.android.localdatetime.LocalDate
import ui.widget.list.selectable.grouped.item.DateListItem

data class DateItem(
  val date: LocalDate,
  override val isSelected: Boolean = true
) : MyCarpoolerAvailabilityList(), DateListItem {
  override val itemId = date.toDate().toString()

  override fun select(value: Boolean): DateItem =
    copy(isSelected = value)

  /**
   * Ignoring isSelected lets distinct() merge same-day headers and keeps a selected copy equal to
   * its unselected one.
   */
  override fun equals(other: Any?): Boolean {
    val otherItemId = (other as? DateItem)?.itemId
    return itemId == otherItemId
  }

  override fun hashCode(): Int {
    return itemId.hashCode()
  }

  override fun toString(): String {
    return "DateItem[$date,isEnabled:$isSelected]"
  }
}
