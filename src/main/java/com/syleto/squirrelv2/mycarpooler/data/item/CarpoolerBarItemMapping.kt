/*
 * Converts domain carpoolers into unselected bar entries and moves the selection to one entry by
 * id. selectItem returns the updated list with the newly selected entry, or the untouched list and
 * null when no entry has that id.
 */
@file:JvmName("CarpoolerBarItemKt")

package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler

fun MyCarpooler.mapToCarpoolerBarItem() =
  CarpoolerBarItem.Carpooler(
    id = uuid,
    name = firstName,
    pictureUrl = photoLocation,
    lastSeenDelta = lastSeenDelta,
    isSelected = false,
    phoneNumber = phoneNumber,
    isChatEnabled = isChatEnabled
  )

fun List<MyCarpooler>.mapToCarpoolerBarItems() =
  map { it.mapToCarpoolerBarItem() }

/**
 * Ids a and b with "b" selected give a unselected, b selected, and b as the second value.
 */
fun List<CarpoolerBarItem.Carpooler>.selectItem(selectedItemId: String):
  Pair<List<CarpoolerBarItem.Carpooler>, CarpoolerBarItem.Carpooler?> {
  return if (map { it.id }.contains(selectedItemId)) {
    // When ids repeat, the first match is the one selected.
    val item = first { it.id == selectedItemId }
    val selectedItem = item.copy(isSelected = true)
    val list = map {
      // Matching uses data-class equality, so every other entry is copied with isSelected false.
      if (it == item) selectedItem else it.copy(isSelected = false)
    }
    Pair(list, selectedItem)
  } else Pair(this, null)
}
