package app.quickstart.mapping

import app.carpool.model.OnboardingStep
import app.onboarding2.NavEvent
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute

/**
 * Decides where navigation goes after an onboarding step. Identity-check steps open their own
 * screens, Error and None raise an error event, and every other step reopens quick start with the
 * FirstStep of the same name.
 */
public class NextStepToUiMapper {
    public fun map(nextStep: OnboardingStep): NavEvent {
        return when (nextStep) {
            is OnboardingStep.Error, is OnboardingStep.None -> {
                // None counts as a failure here and gets the same fixed message as Error. It is
                // not treated as "nothing to show".
                NavEvent.Error(
                    messageResId = ExtraResourceIds.errorMessage
                )
            }

            is OnboardingStep.Success -> {
                // Only carpoolerId and the step kind go into QuickStartInput.
                // UiInputToActionMapper later turns this pair back into an OnboardingState.
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.Success
                    )
                )
            }

            is OnboardingStep.Summary -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.Summary
                    )
                )
            }

            is OnboardingStep.DropoffSelection -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.DropoffSelection
                    )
                )
            }

            is OnboardingStep.CarpoolerAvailabilities -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.CarpoolerAvailabilities
                    )
                )
            }

            is OnboardingStep.DrivingModeSelection -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.DrivingModeSelection
                    )
                )
            }

            is OnboardingStep.IdCheckOnboarding -> {
                // Identity-check events carry no carpoolerId. The step's texts and isMandatory are
                // copied field by field into the screen input.
                NavEvent.IdentityCheckOnboarding(
                    input = AddPaymentContract.AddPaymentInput(
                        description = nextStep.description,
                        title = nextStep.title,
                        isMandatory = nextStep.isMandatory,
                        primaryCtaTitle = nextStep.primaryCtaTitle,
                        secondaryCtaTitle = nextStep.secondaryCtaTitle
                    )
                )
            }

            is OnboardingStep.PendingIdCheck -> {
                // Uses the same fields as the pending-check inputs built in NextStepToEventMapper
                // and NextStepToActionMapper.
                NavEvent.PendingIdentityCheck(
                    input = IdentityCheckRoute.PendingIdentityCheckInput.Content(
                        ctaTitle = nextStep.ctaTitle,
                        description = nextStep.description,
                        title = nextStep.title
                    )
                )
            }

            is OnboardingStep.CreditCardSetup -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.CreditCardSetup
                    )
                )
            }

            is OnboardingStep.DateSelection -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.DateSelection
                    )
                )
            }

            is OnboardingStep.PickupSelection -> {
                NavEvent.QuickStart(
                    input = QuickStartContract.QuickStartInput(
                        carpoolerId = nextStep.carpoolerId,
                        firstStep = QuickStartContract.QuickStartInput.FirstStep.PickupSelection
                    )
                )
            }
        }
    }
}
