/*
 * Holds the LanriNoAction list returned for a lanriNo action request.
 */
package com.syleto.squirrel.planning.actions.api

import com.syleto.squirrel.planning.actions.model.LanriNoAction

open class GetLanriNoActionResponse(
    var lanriNoActions: List<LanriNoAction>
)
