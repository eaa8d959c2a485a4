package app.rewards.model

import text.TextResource

/**
 * The state of the rewards screen: loading until its title and list items are ready.
 */
sealed interface ScreenState {

    /**
     * The rewards screen data is still being loaded.
     */
    data object Loading : ScreenState

    /**
     * The rewards screen data is ready: the screen title and the [ListItem] items of its list.
     */
    data class Loaded(
        val titleRes: TextResource,
        val items: List<ListItem>
    ) : ScreenState
}
