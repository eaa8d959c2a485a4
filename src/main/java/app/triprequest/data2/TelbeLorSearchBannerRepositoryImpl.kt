/*
 * Turns the data source's stream of states into progress states for the search banner, mapping
 * each upstream result one-to-one. A start log is written before the upstream is collected. Any
 * exception thrown upstream ends the stream with a single Error value. All of this work runs on
 * defaultDispatcher.
 */
package app.triprequest.data2

import app.telbelor.TelbeLorState
import app.telbelor.TelbeLorStateDataSource
import app.trips.state.ProgressSource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import ui.model.TelbeLorSearchBannerContent

internal class TelbeLorSearchBannerRepositoryImpl(
    private val telbeLorStateDataSource: TelbeLorStateDataSource,
    private val defaultDispatcher: CoroutineDispatcher
) : ProgressSource {
    companion object {
        private val logger = Logger.getLogger(TelbeLorSearchBannerRepositoryImpl::class.java.simpleName)
    }

    override fun observeProgress(): Flow<ProgressSource.ProgressState> {
        // Each upstream result is mapped one-to-one, and the flow stays open as long as
        // telbeLorData does.
        return telbeLorStateDataSource.getTelbeLorData().map { result ->
            when (result) {
                is TelbeLorStateDataSource.TelbeLorStateResult.Success -> ProgressSource.ProgressState.Success(
                    result.state.toBannerState()
                )

                is TelbeLorStateDataSource.TelbeLorStateResult.Error -> ProgressSource.ProgressState.Error

                is TelbeLorStateDataSource.TelbeLorStateResult.InvalidAuthToken -> ProgressSource.ProgressState.InvalidAuthToken

                is TelbeLorStateDataSource.TelbeLorStateResult.Progress -> ProgressSource.ProgressState.Progress

            }
        }
            .onStart {
                // This runs on each new collection, before the first upstream value arrives.
                logger.info("🔍 Get super driver search banner content")

            }.catch {
                // catch only sees exceptions from the operators above it (the source, map and
                // onStart). After it emits Error the flow completes, so no more states follow.
                emit(ProgressSource.ProgressState.Error)
            }.flowOn(defaultDispatcher)
    }

    /**
     * Only the banner title and link text are copied into the content shown.
     */
    private fun TelbeLorState.toBannerState(): TelbeLorSearchBannerContent = TelbeLorSearchBannerContent(
        bannerTitle = bannerTitle,
        bannerLinkText = bannerLinkText,
    )

}
