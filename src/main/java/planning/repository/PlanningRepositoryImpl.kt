package planning.repository

import app.carpool3.PlanningSource
import app.network3.logInfo
import app.remote.mapping.RemoteResponseMapper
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
class PlanningRepositoryImpl(
    private val planningDatasource: PlanningDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
    private val planningDatasourceDataMapper: RemoteResponseMapper,
) : PlanningSource {
    override fun getPlanning(): Flow<PlanningSource.PlanningResult> {
        return planningDatasource.getPlanning()
            .onStart {
                // This runs on every collection, before the datasource emits anything.
                logInfo(logger, "📅 Get authenticated user's planning data by calling the remote API")
            }
            .map {
                // Each datasource result maps to exactly one planning result. Only a success
                // carries data through the mapper; error and invalid-token results become
                // payload-free states.
                when (it) {
                    is PlanningDatasource.DatasourceResult.SuccessResult -> PlanningSource.PlanningResult.PlanningSuccess(planningDatasourceDataMapper.toDomain(it.planning))
                    is PlanningDatasource.DatasourceResult.ErrorResult -> PlanningSource.PlanningResult.PlanningErrorState
                    is PlanningDatasource.DatasourceResult.InvalidAuthTokenResult -> PlanningSource.PlanningResult.PlanningInvalidTokenState
                }
            }
            .flowOn(defaultDispatcher)
    }

    companion object {
        /**
         * The logger is named after the class's simple name, not the fully qualified name.
         */
        private val logger =
            Logger.getLogger(PlanningRepositoryImpl::class.java.simpleName)
    }
}
