/*
 * Reads the first step out of a quick-start navigation input and produces the OnboardingState the
 * screen starts in, taking the carpooler id from the input rather than from the step. It reverses
 * the QuickStart branches of NextStepToUiMapper, and each result matches what
 * NextStepToActionMapper gives for the same step. Because the when has no else, every FirstStep
 * subtype must be handled here.
 */
package app.quickstart.mapping

import app.onboarding2.OnboardingState
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract

public class UiInputToActionMapper {
    public fun map(input: QuickStartContract.Input): OnboardingState {
        // firstStep is bound with val, but only its type is checked; every payload value comes
        // from input itself.
        return when (val firstStep = input.firstStep) {
            is QuickStartContract.Input.FirstStep.CarpoolerAvailabilities -> {
                OnboardingState.CarpoolerAvailabilities(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.CreditCardSetup -> {
                // input.carpoolerId is ignored for this step, because the state is a single
                // object.
                OnboardingState.CreditCardSetup
            }

            is QuickStartContract.Input.FirstStep.DateSelection -> {
                OnboardingState.DepartureDateTimeSelection(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.DrivingModeSelection -> {
                OnboardingState.DrivingModeSelection(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.DropoffSelection -> {
                OnboardingState.DropOffSelection(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.Error -> {
                // FirstStep.Error carries no message, so the shared error resource id is used, as
                // in the other mappers.
                OnboardingState.Error(
                    errorMessageResId = ExtraResourceIds.errorMessage
                )
            }

            is QuickStartContract.Input.FirstStep.PickupSelection -> {
                OnboardingState.PickupSelection(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.Summary -> {
                OnboardingState.Summary(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.Success -> {
                OnboardingState.Success(carpoolerId = input.carpoolerId)
            }

            is QuickStartContract.Input.FirstStep.None -> {
                OnboardingState.None
            }
        }
    }
}
