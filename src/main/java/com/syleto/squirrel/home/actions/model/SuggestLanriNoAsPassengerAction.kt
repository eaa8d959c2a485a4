/*
 * Describes a passenger-side home action with one fixed button label, isDriving false and
 * numSimilarTripInstances reused as numUsersAvailable.
 */
package com.syleto.squirrel.home.actions.model

import android.content.Context
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.home.HomeStrings

data class SuggestLanriNoAsPassengerAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    val numSimilarTripInstances: Int
) : LanriNoAction(), SuggestCreateRequestsAction {

    override val actionLogName = "Create Requests as Passenger"
    /**
     * Recomputed on each read, so this is true only when at least one similar trip instance
     * exists; zero or a negative count gives false.
     */
    override val suggestCreateRequests: Boolean
        get() = numUsersAvailable > 0
    override val numUsersAvailable = numSimilarTripInstances
    override val alreadyCreatedRequests = false
    override val isDriving: IsDriving = IsDriving(false)

    override fun buttonString(context: Context): String {
        return context.getString(HomeStrings.home_action_place_order_as_passenger)
    }
}
