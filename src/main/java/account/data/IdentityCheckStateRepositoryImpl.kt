/*
 * Exposes identity check results as a stream of AccountState values. observeState maps each
 * datasource result to a state. Only Success carries data, which toIdentityCheckState converts to
 * the app-level IdentityCheckState2. flowOn runs the datasource flow and the mapping on
 * defaultDispatcher, and collectors receive the results on their own context.
 */
package account.data

import accountflow.AccountStateSource
import accountflow.AccountStateSource.AccountState
import app.affiliation.IdentityCheckState as IdentityCheckState2
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckStateDatasource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class IdentityCheckStateRepositoryImpl(
    private val identityCheckStateDatasource: IdentityCheckStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : AccountStateSource {

    /**
     * Collectors see Error as IdleState, Pending as EmptyState and
     * InvalidAuthToken as LoadingState. Nothing here catches exceptions, so upstream throws
     * reach the collector.
     */
    override fun observeState(): Flow<AccountState> {
        // Every result maps to exactly one state, so no emission is dropped and the order matches
        // the datasource.
        return this.identityCheckStateDatasource.getIdentityCheckState().map { result ->
            when (result) {
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Error -> AccountState.IdleState
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Pending -> AccountState.EmptyState
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Success -> AccountState.SuccessState(result.state.toIdentityCheckState())
                is IdentityCheckStateDatasource.IdentityCheckStateResult.InvalidAuthToken -> AccountState.LoadingState
            }
        }.flowOn(defaultDispatcher)
    }

    /**
     * Copies isFeatureEnabled unchanged and translates the verification status by name, for
     * example Pending to IdentityCheckStatus.Pending.
     */
    private fun IdentityCheckState.toIdentityCheckState(): IdentityCheckState2 {
        val featureEnabled = isFeatureEnabled
        // The when covers all three statuses without an else branch, so a new status fails to
        // compile until it is mapped.
        val status = when (status) {
            IdentityCheckState.VerificationStatus.NotVerified -> IdentityCheckState2.IdentityCheckStatus.NotVerified
            IdentityCheckState.VerificationStatus.Pending -> IdentityCheckState2.IdentityCheckStatus.Pending
            IdentityCheckState.VerificationStatus.Verified -> IdentityCheckState2.IdentityCheckStatus.Verified
        }
        return IdentityCheckState2(
            isFeatureEnabled = featureEnabled, status = status
        )
    }
}
