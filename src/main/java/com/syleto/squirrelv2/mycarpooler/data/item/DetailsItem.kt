/*
 * A single availability row in the grouped list, identified by its trip request uuid and tied to a
 * date header through groupItemId. Like the header, it compares and hashes only by itemId, and
 * select returns a copy with just the selection changed.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.IsDriving
import ui.widget.list.selectable.grouped.item.DetailsListItem

data class DetailsItem(
  override val tripRequestUuid: String,
  val departureAddress: Address,
  val arrivalAddress: Address,
  val departureDatetime: LocalDateTime,
  val pickupDatetime: LocalDateTime,
  val passengerDistanceToPickup: Float?,
  val isDriving: IsDriving,
  override val isSelected: Boolean = true,
  override val groupItemId: String? = null
) : MyCarpoolerAvailabilityList(), DetailsListItem {
  /**
   * Two rows with the same trip request uuid count as equal even if their addresses or times
   * differ.
   */
  override val itemId: String = tripRequestUuid

  override fun select(value: Boolean): DetailsItem =
    copy(isSelected = value)

  /**
   * A copy produced by select still equals the original, because selection and every other field
   * are ignored here.
   */
  override fun equals(other: Any?): Boolean {
    val otherItemId = (other as? DetailsItem)?.itemId
    return itemId == otherItemId
  }

  override fun hashCode(): Int {
    return itemId.hashCode()
  }

  override fun toString(): String {
    return "DetailsItem[$tripRequestUuid,isEnabled:$isSelected]"
  }
}
