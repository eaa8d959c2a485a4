/*
 * Request data holding the list of lanriNo ids to query.
 */
package com.syleto.squirrel.android.planning.presentation.actions.api

data class GetLanriNoActionRequest constructor(
    val lanriNoIds: List<String>,
)
