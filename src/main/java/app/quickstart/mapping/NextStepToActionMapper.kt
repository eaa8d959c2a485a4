/*
 * Converts each onboarding step into the onboarding state the flow should show, copying the
 * carpooler id into every state that carries one. The when is the return value and has no else
 * branch, so it must cover every OnboardingStep subtype, and a new subtype will not compile until
 * it is mapped here.
 */
package app.quickstart.mapping

import app.carpool.model.OnboardingStep
import app.onboarding2.OnboardingState
import app.quickstart.common.ExtraResourceIds
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute

public class NextStepToActionMapper {
    public fun map(nextStep: OnboardingStep): OnboardingState {
        return when (nextStep) {
            is OnboardingStep.Summary -> {
                OnboardingState.Summary(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.Error -> {
                // The Error step carries no message of its own, so the state always uses the
                // shared resource id ExtraResourceIds.errorMessage.
                OnboardingState.Error(
                    errorMessageResId = ExtraResourceIds.errorMessage
                )
            }

            is OnboardingStep.None -> {
                OnboardingState.None
            }

            is OnboardingStep.CarpoolerAvailabilities -> {
                OnboardingState.CarpoolerAvailabilities(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.CreditCardSetup -> {
                // The step's carpoolerId is not passed on, because this state is a single object
                // with no fields.
                OnboardingState.CreditCardSetup
            }

            is OnboardingStep.DateSelection -> {
                // The DateSelection step becomes the departure date-and-time state; the names
                // differ, but the carpooler id is carried over unchanged.
                OnboardingState.DepartureDateTimeSelection(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.DrivingModeSelection -> {
                OnboardingState.DrivingModeSelection(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.DropoffSelection -> {
                OnboardingState.DropOffSelection(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.PickupSelection -> {
                OnboardingState.PickupSelection(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.Success -> {
                OnboardingState.Success(carpoolerId = nextStep.carpoolerId)
            }

            is OnboardingStep.IdCheckOnboarding -> {
                // The identity-check fields are copied one to one into the AddPaymentInput that
                // this state carries. NextStepToEventMapper and NextStepToUiMapper build the same
                // input, so a new field on the step must be copied in all three places.
                OnboardingState.IdentityCheckOnboarding(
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
                // The PendingIdCheck title, description and CTA title are wrapped in the Content
                // variant of the pending-check input, the same way the other two step mappers do
                // it.
                OnboardingState.PendingIdentityCheck(
                    IdentityCheckRoute.PendingIdentityCheckInput.Content(
                        ctaTitle = nextStep.ctaTitle,
                        description = nextStep.description,
                        title = nextStep.title
                    )
                )
            }
        }
    }
}
