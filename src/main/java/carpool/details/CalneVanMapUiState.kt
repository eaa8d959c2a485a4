/*
 * Pairs a route to draw with a theme resource id.
 */
package carpool.details

import com.syleto.squirrel.common.model.Route

data class CalneVanMapUiState(
    val route: Route,
    val themeResId: Int,
)
