/*
 * Declares the voucher contract: a Flow of screen states (Idle, Loading, or Success carrying
 * voucher content) and a suspending lookup of the onboarding step that follows a chosen voucher
 * type.
 */
package app.verification

import app.carpooling.bonus.OnboardingStep
import app.carpooling.bonus.VouchersContent
import kotlinx.coroutines.flow.Flow

interface VoucherRepository {

    fun observeState(): Flow<VouchersUiState>

    suspend fun resolveNextStep(selectedVoucherType: String): NextStepResult

    sealed interface VouchersUiState {

        object Idle : VouchersUiState

        object Loading : VouchersUiState

        data class Success(
            val vouchersContent: VouchersContent
        ) : VouchersUiState
    }

    sealed interface NextStepResult {

        data class Success(
            val nextStep: OnboardingStep
        ) : NextStepResult

        object Cancelled : NextStepResult

        /**
         * Failure carries no detail, so callers cannot tell its causes apart; Cancelled is
         * reported as a separate outcome.
         */
        object Failure : NextStepResult
    }
}
