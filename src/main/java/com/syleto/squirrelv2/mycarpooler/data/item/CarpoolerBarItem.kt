/*
 * Entries of a carpooler bar are either the single Settings object or a carpooler with display
 * data, selection state and optional phone and chat.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.squirrel.common.model.PhoneNumber

sealed class CarpoolerBarItem {

  object Settings : CarpoolerBarItem()

  data class Carpooler(
    val id: String,
    val name: String,
    val pictureUrl: String? = null,
    val lastSeenDelta: Int,
    val isSelected: Boolean = false,
    val phoneNumber: PhoneNumber? = null,
    val isChatEnabled: Boolean = false
  ) : CarpoolerBarItem()
}
