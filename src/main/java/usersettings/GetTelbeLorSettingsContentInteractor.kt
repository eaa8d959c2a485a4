/*
 * Maps the settings content stream into TelbeLorSettingsContentState values. invoke wraps
 * observeContent in TelbeLorSettingsContentFlow, which maps each ContentState one to one as it
 * arrives. Only Success carries a payload, which is reduced by toContent to a single
 * SettingsContent choice.
 */
package usersettings

import app.paymentmethod.authstate.ContentSource
import app.paymentmethod.authstate.ContentSource.ContentState
import app.settings.content.SettingsContent
import app.settings.content.TelbeLorSettingsContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetTelbeLorSettingsContentInteractor(
    private val telbeLorSettingsContentRepository: ContentSource
) {

    operator fun invoke(): Flow<TelbeLorSettingsContentState> {
        return telbeLorSettingsContentRepository
            .observeContent()
            .let(::TelbeLorSettingsContentFlow)
    }

    /**
     * Declared inner so that collect can call toContent, which is a private member of the
     * enclosing interactor.
     */
    inner class TelbeLorSettingsContentFlow(
        private val flow: Flow<ContentState>
    ) : Flow<TelbeLorSettingsContentState> {

        override suspend fun collect(collector: FlowCollector<TelbeLorSettingsContentState>) {
            flow.collect { state ->
                val mappedState = when (state) {
                    is ContentSource.ContentState.Progress ->
                        TelbeLorSettingsContentState.Progress
                    is ContentSource.ContentState.Success ->
                        TelbeLorSettingsContentState.Success(state.content.toContent())
                    is ContentSource.ContentState.Error ->
                        TelbeLorSettingsContentState.Error
                    is ContentSource.ContentState.InvalidAuthToken ->
                        TelbeLorSettingsContentState.InvalidAuthToken
                }
                collector.emit(mappedState)
            }
        }
    }

    /**
     * A banner takes precedence over a menu entry. A banner needs displayMenuBanner plus a
     * non-blank title and description. For example, a blank description with displayMenuEntry true
     * and a non-blank entry title gives MenuEntry. If neither rule passes, the result is
     * EmptyContent.
     */
    @Suppress("ReturnCount")
    private fun TelbeLorSettingsContent.toContent(): SettingsContent {
        if (displayMenuBanner && !bannerTitle.isNullOrBlank() && !bannerDescription.isNullOrBlank()) {
            return SettingsContent.Banner(bannerTitle, bannerDescription)
        }
        if (displayMenuEntry && !menuEntryTitle.isNullOrBlank()) {
            return SettingsContent.MenuEntry(menuEntryTitle)
        }
        return SettingsContent.EmptyContent
    }

    sealed interface TelbeLorSettingsContentState {

        data object Progress : TelbeLorSettingsContentState

        data class Success(val content: SettingsContent) : TelbeLorSettingsContentState

        data object Error : TelbeLorSettingsContentState

        data object InvalidAuthToken : TelbeLorSettingsContentState
    }
}
