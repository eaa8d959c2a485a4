/*
 * Holds home actions and users from the server. After deserialization, onPostProcessGson replaces
 * the actions list with the result of n.U.
 */
package com.syleto.squirrel.planning.actions.api

import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.net.api.PostProcessable
import com.syleto.squirrel.planning.actions.model.HomeAction
import kotlin.x.n

class GetPlanningActionResponse(
    var actions: List<HomeAction>,
    val users: List<User>
) : BasicResponseResult(), PostProcessable {

    override fun onPostProcessGson() {
        // This reassignment is the reason actions is declared var.
        actions = n.U(actions)
    }
}
