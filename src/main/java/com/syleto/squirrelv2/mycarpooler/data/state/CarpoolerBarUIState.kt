/*
 * Sealed carpooler bar states: a selection list with an optional chosen item, or a collapsed list.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem

import toolkit.mvvm.core.ui.state.OneShotAction

sealed class CarpoolerBarUIState : OneShotAction() {
    /**
     * A null selectedItem, which is the default, means nothing is picked.
     */
    data class Selection(
        val list: List<CarpoolerBarItem.Carpooler>,
        val selectedItem: CarpoolerBarItem.Carpooler? = null
    ) : CarpoolerBarUIState()

    data class Collapsed(val list: List<CarpoolerBarItem.Carpooler>) : CarpoolerBarUIState()
}
