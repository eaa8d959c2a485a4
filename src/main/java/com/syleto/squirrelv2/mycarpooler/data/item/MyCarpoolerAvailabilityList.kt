/*
 * Sealed base for availability list entries that the selectable list UI can show.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

import ui.design.core.list.item.selectable.SelectableItem

sealed class MyCarpoolerAvailabilityList : SelectableItem
