package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.LanriNo

/**
 * [Action] on a [LanriNo].
 */
sealed class LanriNoAction : Action {

    /**
     * Id of this [LanriNo].
     */
    abstract val lanriNoId: String

    /**
     * [LanriNo] on which this [Action] happens.
     */
    var lanriNo: LanriNo? = null
}
