/*
 * Lists every state the quick-start screen can show: nothing, an invalid auth token, loading, an
 * error, a newcomer prompt, or past carpoolers. Because the interface is sealed, a `when` over it
 * must cover every subtype.
 */
package app.carpool.quickstart

internal sealed interface QuickStartViewState {
    /**
     * Overrides the generated toString so logs show the short name without the State suffix.
     */
    data object NoneState : QuickStartViewState {
        override fun toString(): String = "None"
    }

    data object InvalidAuthTokenState : QuickStartViewState {
        override fun toString(): String = "InvalidAuthToken"
    }

    data class QuickStartState(
        val pastCarpoolers: List<CarpoolerUiModel>,
        val newMemberEnabled: Boolean,
        val ctaLabel: String,
        val editionModeEnabled: Boolean
    ) : QuickStartViewState {
        override fun toString(): String =
            "QuickStart(pastCarpoolers=$pastCarpoolers, newMemberEnabled=$newMemberEnabled, ctaLabel=$ctaLabel, editionModeEnabled=$editionModeEnabled)"
    }

    data class NewbieState(
        val ctaLabel: String,
        val description: String
    ) : QuickStartViewState {
        override fun toString(): String = "Newbie(ctaLabel=$ctaLabel, description=$description)"
    }

    /**
     * Holds an integer message id rather than text, so the view resolves the message when
     * rendering.
     */
    data class ErrorState(val errorMessageResId: Int) : QuickStartViewState {
        override fun toString(): String = "Error(errorMessageResId=$errorMessageResId)"
    }

    data object LoadingState : QuickStartViewState {
        override fun toString(): String = "Loading"
    }
}
