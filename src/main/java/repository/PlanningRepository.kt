package repository

import app.carpool3.PlanningSource
import kotlinx.coroutines.flow.Flow

/**
 * The authenticated user's planning, as the experimental planning worker fetches it in the background.
 */
interface PlanningRepository {

    fun getExperimentalPlanning(): Flow<PlanningSource.PlanningResult>
}
