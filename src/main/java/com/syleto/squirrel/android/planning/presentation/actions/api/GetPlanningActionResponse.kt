/*
 * Response holding home actions and users, which drops null actions after Gson processing.
 */
package com.syleto.squirrel.android.planning.presentation.actions.api

import com.syleto.squirrel.android.planning.presentation.actions.model.HomeAction
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.net.api.PostProcessable

class GetPlanningActionResponse(
    var actions: List<HomeAction>,
    val users: List<User>,
) : BasicResponseResult(), PostProcessable {

    /**
     * Reassigns actions without nulls, since Gson can put nulls into a list even when its element
     * type is non-null.
     */
    override fun onPostProcessGson() {
        actions = actions.filterNotNull()
    }
}
