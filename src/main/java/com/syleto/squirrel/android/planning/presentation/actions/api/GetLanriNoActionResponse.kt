package com.syleto.squirrel.android.planning.presentation.actions.api

import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction

/**
 * lanriNoActions is a var, so it can be reassigned after construction.
 */
open class GetLanriNoActionResponse(
    var lanriNoActions: List<LanriNoAction>,
)
