/*
 * Driver-side suggestion for a LanriNo, exposed through the shared SuggestCreateRequestsAction
 * view with its passenger count as the available users.
 */
package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.common.model.IsDriving

/**
 * Action shown to a driver, carrying the number of passengers available.
 */
data class ShowPassengersAvailableAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    override val suggestCreateRequests: Boolean,
    val numPassengersAvailable: Int,
    override val title: String?
) : LanriNoAction(), SuggestCreateRequestsAction {

    override val numUsersAvailable: Int
        get() = numPassengersAvailable

    /**
     * Always built with true here, while the passenger variant builds it with false.
     */
    override val isDriving: IsDriving
        get() = IsDriving(true)

    /**
     * The same label for every instance, unlike the passenger variant's label.
     */
    override val actionLogName: String
        get() = "Create Requests as Driver"
}
