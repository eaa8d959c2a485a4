/*
 * Passenger suggestion that fits both the LanriNo action base and the create-requests contract,
 * and derives its values from numSimilarTripInstances.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.common.model.IsDriving

data class SuggestLanriNoAsPassengerAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    val numSimilarTripInstances: Int,
    override val title: String?,
) : LanriNoAction(), SuggestCreateRequestsAction {
    override val numUsersAvailable: Int
        get() = numSimilarTripInstances

    /**
     * True only when numSimilarTripInstances is above zero: 0 gives false and 3 gives true.
     */
    override val suggestCreateRequests: Boolean
        get() = numUsersAvailable > 0

    override fun isDriving(): IsDriving {
        return IsDriving(false)
    }

    override val actionLogName: String
        get() = "Create Requests as Passenger"
}
