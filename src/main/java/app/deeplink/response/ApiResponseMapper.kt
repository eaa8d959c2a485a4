/*
 * Converts each network NextStepResponse variant into the matching OnboardingStep, so callers work
 * only with the app's onboarding model. One when expression does the whole mapping, with no else
 * branch, so it must name every response variant and a new variant needs a branch here. Most
 * variants pass on only the carpooler UUID, while the two identity-check variants copy their
 * display texts field by field.
 */
package app.deeplink.response

import app.carpool.model.OnboardingStep
import quickstart.NextStepResponse

class ApiResponseMapper {

  /**
   * The result comes straight from the when below, and every branch builds a new OnboardingStep
   * from the response's own fields.
   */
  fun map(response: NextStepResponse): OnboardingStep {
    return when (response) {
      is NextStepResponse.CarpoolerAvailabilities ->
        OnboardingStep.CarpoolerAvailabilities(response.carpoolerUuid)

      is NextStepResponse.CreditCardSetup ->
        OnboardingStep.CreditCardSetup(response.carpoolerUuid)

      is NextStepResponse.DateSelection ->
        OnboardingStep.DateSelection(response.carpoolerUuid)

      is NextStepResponse.DrivingModeSelection ->
        OnboardingStep.DrivingModeSelection(response.carpoolerUuid)

      is NextStepResponse.DropoffSelection ->
        OnboardingStep.DropoffSelection(response.carpoolerUuid)

      is NextStepResponse.Error ->
        OnboardingStep.Error(response.carpoolerUuid)

      is NextStepResponse.IdCheckOnboarding ->
        OnboardingStep.IdCheckOnboarding(
          description = response.description,
          isMandatory = response.isMandatory,
          primaryCtaTitle = response.primaryCtaTitle,
          secondaryCtaTitle = response.secondaryCtaTitle,
          title = response.title,
        )

      is NextStepResponse.PendingIdCheck ->
        OnboardingStep.PendingIdCheck(
          ctaTitle = response.ctaTitle,
          description = response.description,
          title = response.title,
        )

      is NextStepResponse.PickupSelection ->
        OnboardingStep.PickupSelection(response.carpoolerUuid)

      is NextStepResponse.Success ->
        OnboardingStep.Success(response.carpoolerUuid)

      is NextStepResponse.Summary ->
        OnboardingStep.Summary(response.carpoolerUuid)

      // Unsupported is matched without is, so it is a single object, and it becomes
      // OnboardingStep.None instead of an error step.
      NextStepResponse.Unsupported ->
        OnboardingStep.None
    }
  }
}
