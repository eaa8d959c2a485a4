/*
 * Decides what the quick-start flow does once the next step is known. Only Success and the two
 * identity-check steps lead somewhere, and every other step closes the flow. The identity-check
 * payloads are built exactly as in NextStepToActionMapper.
 */
package app.quickstart.mapping

import app.carpool.model.OnboardingStep
import app.onboarding2.QuickStartState
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute

public class NextStepToEventMapper {
    public fun map(nextStep: OnboardingStep): QuickStartState {
        // Error and None are grouped with the ordinary screen steps, so a failed or empty next
        // step closes the flow instead of showing an error.
        return when (nextStep) {
            is OnboardingStep.Summary,
            is OnboardingStep.Error, is OnboardingStep.None,
            is OnboardingStep.CarpoolerAvailabilities,
            is OnboardingStep.CreditCardSetup,
            is OnboardingStep.DateSelection,
            is OnboardingStep.DrivingModeSelection,
            is OnboardingStep.DropoffSelection,
            is OnboardingStep.PickupSelection -> QuickStartState.Close

            is OnboardingStep.IdCheckOnboarding -> {
                // ID-check onboarding redirects to the explanation screen, with the step's texts
                // and its isMandatory flag passed through untouched.
                QuickStartState.IdentityCheckExplanationRedirection(
                    AddPaymentContract.AddPaymentInput(
                        description = nextStep.description,
                        title = nextStep.title,
                        isMandatory = nextStep.isMandatory,
                        primaryCtaTitle = nextStep.primaryCtaTitle,
                        secondaryCtaTitle = nextStep.secondaryCtaTitle
                    )
                )
            }

            is OnboardingStep.PendingIdCheck -> {
                QuickStartState.PendingIdentityCheckRedirection(
                    IdentityCheckRoute.PendingIdentityCheckInput.Content(
                        ctaTitle = nextStep.ctaTitle,
                        description = nextStep.description,
                        title = nextStep.title
                    )
                )
            }

            is OnboardingStep.Success -> {
                // Success opens the success screen and passes only the carpooler id, wrapped in
                // SuccessStepContract.Input.
                QuickStartState.OpenQuickStartSuccessScreen(
                    SuccessStepContract.Input(carpoolerId = nextStep.carpoolerId)
                )
            }
        }
    }
}
