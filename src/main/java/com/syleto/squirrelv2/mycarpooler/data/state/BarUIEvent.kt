/*
 * Sealed set of UI events for the carpooler bar: opening a chosen carpooler, or switching vacation
 * mode.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem

import toolkit.mvvm.core.ui.state.UIEvent

sealed class BarUIEvent : UIEvent() {
    data class NavigateToMyCarpoolerActivity(val selectedItem: CarpoolerBarItem.Carpooler) :
        BarUIEvent()

    data class VacationMode(val enabled: Boolean) : BarUIEvent()
}
