package planning.repository

import app.carpool3.PlanningSource
import app.network3.logInfo
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import planning2.PlanningDatasource

/**
 * Implementation of the [PlanningSource] interface.
 *
 * This class:
 *      - Allows to fetch the planning of the authenticated user.
 */
internal class PlanningRepositoryImpl(
    private val planningDatasource: PlanningDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : PlanningSource, repository.PlanningRepository {
    override fun observePlanning(): Flow<PlanningSource.PlanningResult> {
        return planningDatasource.getPlanning()
            .onStart {
                // This runs on every collection, before the datasource emits anything.
                logger.logInfo("📅 Get authenticated user's planning data by calling the remote API")
            }
            .map {
                // Each datasource result maps to exactly one planning result. Only a success
                // carries data; error and invalid-token results become payload-free states.
                when (it) {
                    is PlanningDatasource.PlanningResult.Success -> PlanningSource.PlanningResult.Success(it.planning)
                    is PlanningDatasource.PlanningResult.Error -> PlanningSource.PlanningResult.Error
                    is PlanningDatasource.PlanningResult.InvalidAuthToken -> PlanningSource.PlanningResult.InvalidAuthToken
                }
            }
            .flowOn(defaultDispatcher)
    }

    /** The same fetch of the planning (GET /1/planning), for the background worker. */
    override fun getExperimentalPlanning(): Flow<PlanningSource.PlanningResult> = observePlanning()

    companion object {
        /**
         * The logger is named after the class's simple name, not the fully qualified name.
         */
        private val logger =
            Logger.getLogger(PlanningRepositoryImpl::class.java.simpleName)
    }
}
