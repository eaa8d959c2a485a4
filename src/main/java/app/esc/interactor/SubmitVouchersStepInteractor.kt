/*
 * Turns the user's voucher choice into the next onboarding step: submitStep logs the chosen type,
 * passes its type value to the repository's next-step resolution and maps each of the repository's
 * three outcomes onto an InvokeResult.
 */
package app.esc.interactor

import app.carpooling.bonus.OnboardingStep
import app.carpooling.bonus.VoucherType
import app.verification.VoucherRepository
import java.util.logging.Logger

class SubmitVouchersStepInteractor(
    private val vouchersStepRepository: VoucherRepository,
) {
    suspend fun submitStep(selectedVoucherType: VoucherType): InvokeResult {
        logger.info("Submitting vouchers step with type: `$selectedVoucherType`")
        return when (val nextStepResult = vouchersStepRepository.resolveNextStep(selectedVoucherType.type)) {
            is VoucherRepository.NextStepResult.Success -> InvokeResult.Success(nextStepResult.nextStep)
            VoucherRepository.NextStepResult.Failure -> InvokeResult.Failed
            // A cancelled resolution becomes Skipped rather than Failed, so callers can tell a
            // cancellation apart from an error.
            VoucherRepository.NextStepResult.Cancelled -> InvokeResult.Skipped
        }
    }

    sealed interface InvokeResult {
        object Skipped : InvokeResult
        data class Success(val nextStep: OnboardingStep) : InvokeResult
        object Failed : InvokeResult
    }

    companion object {
        private val logger = Logger.getLogger(SubmitVouchersStepInteractor::class.java.simpleName)
    }
}
