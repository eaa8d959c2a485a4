/*
 * Mirrors the driver-count action from the driver side: it reports how many passengers are
 * available.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.IsDriving

data class ShowPassengersAvailableAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    override val suggestCreateRequests: Boolean,
    val numPassengersAvailable: Int,
    override val title: String?
) : LanriNoAction(), SuggestCreateRequestsAction {

    /**
     * Returns true because the suggested requests would be created as a driver, matching
     * actionLogName.
     */
    override fun isDriving(): IsDriving = IsDriving(true)

    override val actionLogName: String
        get() = "Create Requests as Driver"
    /**
     * Maps the passenger count onto the shared numUsersAvailable.
     */
    override val numUsersAvailable: Int
        get() = numPassengersAvailable
}
