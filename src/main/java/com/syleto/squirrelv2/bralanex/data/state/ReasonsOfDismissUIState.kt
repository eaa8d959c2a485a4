/*
 * Models the dismiss-reason screen state as a UiStatus whose only case holds the selectable
 * options, text resource ids and a block-user flag.
 */
package com.syleto.squirrelv2.bralanex.data.state

import com.syleto.squirrel.common.model.Option
import ui.state.UiStatus

sealed class ReasonsOfDismissUIState : UiStatus() {
    data class DismissReasonOptions(
        val options: List<Option>,
        val titleRes: Int,
        val descriptionRes: Int,
        val commentHintRes: Int?,
        val blockUserEnabled: Boolean
    ) : ReasonsOfDismissUIState()
}
