/*
 * Exposes settings content by turning each result from TelbeLorStateDataSource into a
 * ContentState, one emission per upstream value. Collecting the source, the mapping and the
 * logging all run on the injected dispatcher. An upstream exception is logged and turned into a
 * final Error emission, after which the stream completes.
 */
package app.repository2

import app.network3.logInfo
import app.paymentmethod.authstate.ContentSource
import app.settings.content.TelbeLorSettingsContent
import app.telbelor.TelbeLorState
import app.telbelor.TelbeLorStateDataSource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class TelbeLorSettingsContentRepositoryImpl(
    private val telbeLorStateDataSource: TelbeLorStateDataSource,
    private val defaultDispatcher: CoroutineDispatcher
) : ContentSource {

    override fun observeContent(): Flow<ContentSource.ContentState> =
        telbeLorStateDataSource.getTelbeLorData().map { result ->
            when (result) {
                is TelbeLorStateDataSource.TelbeLorStateResult.Error -> ContentSource.ContentState.Error

                is TelbeLorStateDataSource.TelbeLorStateResult.InvalidAuthToken -> ContentSource.ContentState.InvalidAuthToken

                is TelbeLorStateDataSource.TelbeLorStateResult.Progress -> ContentSource.ContentState.Progress

                is TelbeLorStateDataSource.TelbeLorStateResult.Success -> ContentSource.ContentState.Success(
                    content = result.state.toSettingsContent()
                )
            }
        }.onStart {
            // Logged once per collection, before the first upstream value arrives.
            logger.logInfo("⚙️ Get super driver settings content")
        }.catch {
            // catch only sees exceptions from the data source, the mapping or onStart above it.
            // Failures thrown inside downstream collectors propagate instead.
            logger.logInfo("⚙️ Error when fetching super driver settings content")

            emit(ContentSource.ContentState.Error)
        }.flowOn(defaultDispatcher)

    /**
     * Field-by-field copy with matching names, so a new field on TelbeLorState reaches the
     * settings content only if it is added here.
     */
    private fun TelbeLorState.toSettingsContent() = TelbeLorSettingsContent(
        displayMenuEntry = displayMenuEntry,
        displayMenuBanner = displayMenuBanner,
        menuEntryTitle = menuEntryTitle,
        bannerTitle = bannerTitle,
        bannerDescription = bannerDescription,
        bannerLinkText = bannerLinkText
    )

    companion object {
        private val logger = Logger.getLogger(TelbeLorSettingsContentRepositoryImpl::class.java.simpleName)
    }
}
