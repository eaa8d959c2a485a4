/*
 * Streams settings content as a Flow of progress, success, error or invalid-auth-token states.
 */
package app.paymentmethod.authstate

import app.settings.content.TelbeLorSettingsContent
import kotlinx.coroutines.flow.Flow

interface ContentSource {

    sealed interface ContentState {

        data object Progress : ContentState

        data class Success(val content: TelbeLorSettingsContent) : ContentState

        data object Error : ContentState

        /**
         * An invalid auth token is reported separately from a general Error.
         */
        data object InvalidAuthToken : ContentState
    }

    fun observeContent(): Flow<ContentState>
}
