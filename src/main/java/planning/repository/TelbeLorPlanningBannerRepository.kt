/*
 * Turns the results streamed by TelbeLorStateDataSource into banner states for BannerRepository
 * callers. Each upstream result maps to exactly one banner state, and a log line is written when
 * collection starts. Any exception thrown above the catch ends the stream with a single Error
 * state, and the work upstream of flowOn runs on the injected dispatcher.
 */
package planning.repository

import app.carpool3.BannerRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.telbelor.TelbeLorStateDataSource
import app.telbelor.TelbeLorStateDataSource.TelbeLorStateResult

internal class TelbeLorPlanningBannerRepository(private val telbeLorStateDataSource: TelbeLorStateDataSource, private val defaultDispatcher: CoroutineDispatcher) : BannerRepository {
    /**
     * catch sits after map and onStart, so it also covers failures thrown there. flowOn is placed
     * last so every operator above it runs on defaultDispatcher, while the collector keeps its own
     * context.
     */
    override fun observeBanner(): Flow<BannerRepository.BannerState> = telbeLorStateDataSource.getTelbeLorData()
        .map {
            // This when has no else branch, so each new TelbeLorStateResult type must be mapped here.
            when (it) {
                is TelbeLorStateResult.Error -> BannerRepository.BannerState.Error
                is TelbeLorStateResult.InvalidAuthToken -> BannerRepository.BannerState.InvalidAuthToken
                is TelbeLorStateResult.Progress -> BannerRepository.BannerState.Progress
                is TelbeLorStateResult.Success -> BannerRepository.BannerState.Success(
                    bannerTitle = it.state.bannerTitle,
                    bannerDescription = it.state.bannerDescription,
                )
            }
        }
        .onStart { logger.info("\uD83D\uDCC5 Get super driver planning banner content") }
        .catch { emit(BannerRepository.BannerState.Error) }
        .flowOn(defaultDispatcher)

    companion object {
        private val logger: Logger = Logger.getLogger(TelbeLorPlanningBannerRepository::class.java.simpleName)
    }
}
