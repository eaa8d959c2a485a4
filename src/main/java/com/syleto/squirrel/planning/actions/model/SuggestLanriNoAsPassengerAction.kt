/*
 * Passenger-side suggestion for a LanriNo: its count of similar trip instances becomes
 * numUsersAvailable, and driving is set to false.
 */
package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.common.model.IsDriving

/**
 * Action suggesting a trip instance as passenger, carrying the number of similar trip instances.
 */
data class SuggestLanriNoAsPassengerAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    val numSimilarTripInstances: Int,
    override val title: String?
) : LanriNoAction(), SuggestCreateRequestsAction {

    /**
     * Derived from the count instead of passed in: 3 similar instances give true, while 0 or a
     * negative count gives false.
     */
    override val suggestCreateRequests: Boolean
        get() = numUsersAvailable > 0

    override val numUsersAvailable: Int
        get() = numSimilarTripInstances

    override val isDriving: IsDriving
        get() = IsDriving(false)

    override val actionLogName: String
        get() = "Create Requests as Passenger"
}
