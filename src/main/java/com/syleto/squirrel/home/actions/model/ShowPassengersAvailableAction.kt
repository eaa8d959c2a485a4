/*
 * Describes a driver-side home action that reuses numPassengersAvailable as numUsersAvailable,
 * sets isDriving to true and picks its button label in buttonString.
 */
package com.syleto.squirrel.home.actions.model

import android.content.Context
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.home.HomePlurals
import com.syleto.squirrel.home.HomeStrings

data class ShowPassengersAvailableAction(
    override val lanriNoId: String,
    override val type: LanriNoActionType,
    override val suggestCreateRequests: Boolean,
    override val alreadyCreatedRequests: Boolean,
    val numPassengersAvailable: Int
) : LanriNoAction(), SuggestCreateRequestsAction {

    override val actionLogName = "Create Requests as Driver"
    override val numUsersAvailable = numPassengersAvailable
    override val isDriving: IsDriving = IsDriving(true)

    override fun buttonString(context: Context): String {
        // Already-created requests take priority over any count; below 10, the count both selects
        // the plural form and fills it (3 gives the form for 3, showing 3); 10 or more gets one
        // fixed string.
        return when {
            alreadyCreatedRequests -> context.getString(HomeStrings.action_relaunch_order)
            numPassengersAvailable < 10 -> {
                context.resources.getQuantityString(
                    HomePlurals.home_action_find_passenger,
                    numUsersAvailable,
                    numUsersAvailable
                )
            }
            else -> context.getString(HomeStrings.home_action_find_passenger_greater_than)
        }
    }
}
