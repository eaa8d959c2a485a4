/*
 * Turns the repository's user-state stream into a stream of booleans that are true exactly when
 * the payment KYC state is MANDATORY. The Rx stream is bridged to a Flow, and a custom Flow wraps
 * each downstream collector so that every state maps to one boolean. No deduplication happens, so
 * repeated equal states give repeated values.
 */
package home.action

import com.syleto.squirrel.common.model.KYCState
import com.syleto.squirrel.common.model.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asFlow
import trip.bralanex.repository.UserStateRepository

class IsKycMandatoryUseCase(
    private val userStateRepository: UserStateRepository,
) {

    operator fun invoke(): Flow<Boolean> = userStateRepository.observeUserState()
        .asFlow()
        .KycMandatoryFlow()

    private fun Flow<UserState>.KycMandatoryFlow(): Flow<Boolean> = KycMandatoryFlow(this)

    private class KycMandatoryFlow(
        private val flow: Flow<UserState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(KycMandatoryCollector(collector))
        }

        private class KycMandatoryCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<UserState> {
            override suspend fun emit(value: UserState) {
                // Every non-MANDATORY state maps to false, so a false value does not tell which of
                // those states applies.
                collector.emit(value.paymentState.kyc.getState() == KYCState.MANDATORY)
            }
        }
    }
}
