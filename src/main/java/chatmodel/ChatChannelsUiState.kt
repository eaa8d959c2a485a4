/*
 * Five exclusive list states. Only Loaded carries channels, and only Error carries data for its
 * message; Loading, Empty and Maintenance carry nothing.
 */
package chatmodel

import androidx.annotation.StringRes
import app.trip.bot.ChatChannelUiModel

/** What the chat channels list shows (ChatChannelsFragment over ChatChannelsViewModel). */
sealed interface ChatChannelsUiState {
    data object Loading : ChatChannelsUiState

    data class Loaded(val channels: List<ChatChannelUiModel>) : ChatChannelsUiState

    data object Empty : ChatChannelsUiState

    /**
     * message is a string resource id, not text, so it must be resolved against a Context.
     */
    data class Error(@StringRes val message: Int) : ChatChannelsUiState

    data object Maintenance : ChatChannelsUiState
}
