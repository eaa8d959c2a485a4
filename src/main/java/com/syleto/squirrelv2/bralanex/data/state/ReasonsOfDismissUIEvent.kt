/*
 * Events from the dismiss-reasons flow; they subclass UiFailure, so any code that accepts a
 * UiFailure can take them.
 */
package com.syleto.squirrelv2.bralanex.data.state

import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import ui.state.UiFailure

sealed class ReasonsOfDismissUIEvent : UiFailure() {
    /**
     * Result of a dismissal: a nullable update plus a flag telling whether the user is blocked.
     */
    data class TripRequestDismissed(
        val lanriNoUpdate: LanriNoUpdate?,
        val isUserBlocked: Boolean,
    ) : ReasonsOfDismissUIEvent()
    object DismissReasonCancelDialog : ReasonsOfDismissUIEvent()
    object DismissReasonSelected : ReasonsOfDismissUIEvent()
    object DismissReasonUnselected : ReasonsOfDismissUIEvent()
}
