/*
 * Maps the past-carpoolers stream into the state that decides which quick-start entry point is
 * shown. Each repository emission becomes exactly one state with no memory between emissions:
 * error, invalid token and loading pass straight through, and a success is split by whether any
 * past carpoolers exist and whether the new-member option is enabled.
 */
package planning.interactor

import app.carpool2.QuickStartCarpooler
import app.carpool3.CarpoolerRepository
import app.carpool3.CarpoolerRepository.PastCarpoolersState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointErrorState
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointInvalidAuthTokenState
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointLoadingState
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointNewbieState
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointNoneState
import planning.interactor.QuickStartEntryPointUseCase.EntryPointState.EntryPointQuickStartState

class QuickStartEntryPointUseCase(
    private val quickStartRepository: CarpoolerRepository,
) {
    /**
     * States the entry point can be in; the data-carrying cases keep only the fields the chosen
     * display needs.
     */
    sealed interface EntryPointState {
        data class EntryPointQuickStartState(
            val pastCarpoolers: List<QuickStartCarpooler>,
            val isNewMemberEnabled: Boolean,
            val newMemberCtaLabel: String,
        ) : EntryPointState {
            override fun toString(): String =
                "QuickStart(pastCarpoolers=$pastCarpoolers, isNewMemberEnabled=$isNewMemberEnabled, newMemberCtaLabel=$newMemberCtaLabel)"
        }

        data class EntryPointNewbieState(val ctaLabel: String, val description: String) : EntryPointState {
            override fun toString(): String = "Newbie(ctaLabel=$ctaLabel, description=$description)"
        }

        data object EntryPointNoneState : EntryPointState {
            override fun toString(): String = "None"
        }

        data object EntryPointLoadingState : EntryPointState {
            override fun toString(): String = "Loading"
        }

        data object EntryPointErrorState : EntryPointState {
            override fun toString(): String = "Error"
        }

        data object EntryPointInvalidAuthTokenState : EntryPointState {
            override fun toString(): String = "InvalidAuthToken"
        }
    }

    /**
     * Decision for a success: empty list with new members enabled gives Newbie, empty list with it
     * disabled gives None, and any non-empty list gives QuickStart whatever the flag is.
     */
    fun getEntryPointConfig(): Flow<EntryPointState> =
        quickStartRepository.observePastCarpoolers()
            .map { entryPointState ->
                when (entryPointState) {
                    is PastCarpoolersState.Error -> {
                        // Matched by type, so whatever the error case holds is dropped and only
                        // the flat error state goes out.
                        EntryPointErrorState
                    }

                    PastCarpoolersState.InvalidAuthToken -> {
                        EntryPointInvalidAuthTokenState
                    }

                    PastCarpoolersState.Loading -> {
                        EntryPointLoadingState
                    }

                    is PastCarpoolersState.Success -> {
                        // The list, not the flag, is checked first; for example, 2 past carpoolers
                        // with isNewMemberEnabled false still give QuickStart, carrying false.
                        when (entryPointState.pastCarpoolers.isEmpty()) {
                            true -> {
                                // Only reached when nobody has carpooled before; the flag then
                                // chooses between inviting a newcomer and showing nothing.
                                when (entryPointState.isNewMemberEnabled) {
                                    // Both the label and the description are copied from the
                                    // repository state.
                                    true ->
                                        EntryPointNewbieState(
                                            ctaLabel = entryPointState.newMemberCtaLabel,
                                            description = entryPointState.newMemberDescription,
                                        )

                                    false -> EntryPointNoneState
                                }
                            }

                            false -> {
                                // Unlike the newbie case, the new-member description is not
                                // carried here, only the flag and the button label.
                                EntryPointQuickStartState(
                                    pastCarpoolers = entryPointState.pastCarpoolers,
                                    isNewMemberEnabled = entryPointState.isNewMemberEnabled,
                                    newMemberCtaLabel = entryPointState.newMemberCtaLabel,
                                )
                            }
                        }
                    }
                }
            }
}
