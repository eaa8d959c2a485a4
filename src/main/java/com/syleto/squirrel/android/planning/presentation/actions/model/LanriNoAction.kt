/*
 * Sealed base for LanriNo actions; subclasses supply the id, and lanriNo starts null until
 * assigned.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.LanriNo

sealed class LanriNoAction: Action {
    abstract val lanriNoId: String
    var lanriNo: LanriNo? = null
}
