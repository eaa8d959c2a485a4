/*
 * Pairs a refresh call with a stream of planning actions.
 */
package app.carpool3

import app.carpool2.PlanningAction
import kotlinx.coroutines.flow.Flow

interface ContentRefresher {
    fun refresh()

    fun observeContent(): Flow<PlanningAction>
}
