/*
 * Turns the next onboarding step into a navigation event. Identity-check steps get their own
 * events with prebuilt inputs, and Error and None become an error event. Each remaining step
 * starts the quick-start screen with a QuickStartContract.Input that names that step as firstStep.
 * UiInputToActionMapper later reads firstStep back into an OnboardingState, so for the steps
 * routed through quick-start, the two mappers together reach the same state that
 * NextStepToActionMapper produces directly.
 */
package app.quickstart.mapping

import app.carpool.model.OnboardingStep
import app.onboarding2.NavEvent
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute

public class NextStepToUiMapper {
    public fun map(nextStep: OnboardingStep): NavEvent {
        return when (nextStep) {
            is OnboardingStep.Error, is OnboardingStep.None -> {
                NavEvent.Error(
                    errorMessageResId = ExtraResourceIds.errorMessage
                )
            }

            is OnboardingStep.Success -> {
                // Success does not get its own event at this level. It opens quick-start with
                // Success as the first step, which UiInputToActionMapper turns into
                // OnboardingState.Success with the same carpooler id.
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.Success
                    )
                )
            }

            is OnboardingStep.Summary -> {
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.Summary
                    )
                )
            }

            is OnboardingStep.DropoffSelection -> {
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.DropoffSelection
                    )
                )
            }

            is OnboardingStep.CarpoolerAvailabilities -> {
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.CarpoolerAvailabilities
                    )
                )
            }

            is OnboardingStep.DrivingModeSelection -> {
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.DrivingModeSelection
                    )
                )
            }

            is OnboardingStep.IdCheckOnboarding -> {
                // Identity-check steps bypass quick-start. Their AddPaymentInput is built field
                // for field, as in the other two step mappers.
                NavEvent.IdentityCheckOnboarding(
                    navInput = AddPaymentContract.AddPaymentInput(
                        description = nextStep.description,
                        title = nextStep.title,
                        isMandatory = nextStep.isMandatory,
                        primaryCtaTitle = nextStep.primaryCtaTitle,
                        secondaryCtaTitle = nextStep.secondaryCtaTitle
                    )
                )
            }

            is OnboardingStep.PendingIdCheck -> {
                NavEvent.PendingIdentityCheck(
                    navInput = IdentityCheckRoute.PendingIdentityCheckInput.Content(
                        ctaTitle = nextStep.ctaTitle,
                        description = nextStep.description,
                        title = nextStep.title
                    )
                )
            }

            is OnboardingStep.CreditCardSetup -> {
                // The carpooler id still travels in the input, but UiInputToActionMapper does not
                // use it for this step, since OnboardingState.CreditCardSetup has no id.
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.CreditCardSetup
                    )
                )
            }

            is OnboardingStep.DateSelection -> {
                // FirstStep.DateSelection keeps the step's name. The rename to
                // DepartureDateTimeSelection happens only when UiInputToActionMapper reads the
                // input.
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.DateSelection
                    )
                )
            }

            is OnboardingStep.PickupSelection -> {
                NavEvent.QuickStart(
                    navInput = QuickStartContract.Input(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.Input.FirstStep.PickupSelection
                    )
                )
            }
        }
    }
}
