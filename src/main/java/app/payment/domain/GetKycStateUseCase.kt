/*
 * Produces a stream of KYC states from the user's sync state and the identity-check status,
 * dropping consecutive equal results. A failed or unauthorized sync decides the result before the
 * identity check is looked at. While the check is pending the stream emits null. Once it succeeds,
 * the four KYC steps are ranked by requirement level and the winner is reported with whether it is
 * mandatory.
 */
package app.payment.domain

import app.banking.IdentityCheckStatus
import app.banking.KycState as KycRequirements
import app.banking.KycState.RequirementLevel
import app.banking.KycStep
import app.payments.StateSource
import app.payments.TransactionStatusSource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class GetKycStateUseCase(
    private val identityCheckStatusRepository: TransactionStatusSource,
    private val userStateRepository: StateSource,
) {

    /**
     * The data classes and objects compare by value, so distinctUntilChanged suppresses repeats,
     * including consecutive nulls while the check stays pending.
     */
    fun execute() = combine(
        userStateRepository.syncState,
        identityCheckStatusRepository.transactionStatus,
    ) { syncState, identityCheckStatusResult -> mapResult(syncState, identityCheckStatusResult) }
        .distinctUntilChanged()

    private fun mapResult(
        syncState: StateSource.SyncState,
        identityCheckStatusResult: TransactionStatusSource.TransactionStatus,
    ): KycState? = syncState.toKycState(identityCheckStatusResult)

    private fun StateSource.SyncState.toKycState(
        identityCheckStatusResult: TransactionStatusSource.TransactionStatus,
    ): KycState? =
        when (val localState = this) {
            is StateSource.SyncState.Success -> localState.state.resolveCheckState(
                identityCheckStatusResult,
            )
            is StateSource.SyncState.Error ->
                KycState.KycErrorState
            is StateSource.SyncState.InvalidAuthToken ->
                KycState.KycInvalidAuthTokenState
        }

    /**
     * Ranking uses the ordinal of RequirementLevel, so the result follows the order in which that
     * enum declares its levels.
     */
    private fun KycRequirements.resolveCheckState(
        identityCheckStatusResult: TransactionStatusSource.TransactionStatus,
    ): KycState? =
        when (identityCheckStatusResult) {
            is TransactionStatusSource.TransactionStatus.Pending -> null
            // The step with the highest requirement level wins; the first one on a tie.
            is TransactionStatusSource.TransactionStatus.Success ->
                listOf(
                    KycStep.Address to address,
                    KycStep.LastName to lastName,
                    KycStep.IdentityCheck(identityCheckStatusResult.state.state is IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelRetry) to uploadIdentityDocument,
                    KycStep.BankStatement to uploadBankStatement,
                )
                    .maxBy { it.second.ordinal }
                    .toCheckState()
            is TransactionStatusSource.TransactionStatus.Error ->
                KycState.KycErrorState
            is TransactionStatusSource.TransactionStatus.InvalidAuthToken ->
                KycState.KycInvalidAuthTokenState
        }

    /**
     * A NONE level on the winning step, meaning no step is required above NONE, is reported as
     * KycErrorState rather than a success.
     */
    private fun Pair<KycStep, RequirementLevel>.toCheckState(): KycState =
        when (second) {
            RequirementLevel.MANDATORY -> KycState.KycSuccessState(
                check = first,
                isMandatory = true,
            )

            RequirementLevel.OPTIONAL -> KycState.KycSuccessState(
                check = first,
                isMandatory = false,
            )

            RequirementLevel.NONE -> KycState.KycErrorState
        }

    sealed interface KycState {

        data class KycSuccessState(
            val check: KycStep,
            val isMandatory: Boolean,
        ) : KycState

        data object KycErrorState : KycState
        data object KycInvalidAuthTokenState : KycState
    }
}
