/*
 * Streams menu state as a Flow of loading, empty or success.
 */
package app.paymentmethod.authstate

import app.settings.content.PartnerMenuEntry
import kotlinx.coroutines.flow.Flow

interface MenuSource {

    sealed interface MenuState {
        object Loading : MenuState
        object Empty : MenuState
        /**
         * Success may hold a null entry, which is different from Empty.
         */
        data class Success(val menuEntry: PartnerMenuEntry?) : MenuState
    }

    fun observeMenu(): Flow<MenuState>
}
