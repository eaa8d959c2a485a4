/*
 * Reports how many drivers are available and offers the request suggestion from the passenger
 * side.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.IsDriving

data class ShowDriversAvailableAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    val numDriversAvailable: Int,
    override val suggestCreateRequests: Boolean,
    override val title: String?
) : LanriNoAction(), SuggestCreateRequestsAction {

    /**
     * Returns false because the suggested requests would be created as a passenger, as
     * actionLogName states.
     */
    override fun isDriving(): IsDriving = IsDriving(false)

    override val actionLogName: String
        get() = "Create Requests as Passenger"
    /**
     * Exposes the driver count under the shared interface name.
     */
    override val numUsersAvailable: Int
        get() = numDriversAvailable
}
