/*
 * Maps the balance stream into BalanceChip values that say how the balance chip should appear.
 * invoke wraps observeBalance in BalanceChipFlow. Each time it is collected, that wrapper converts
 * every BalanceState with toBalanceChip as it arrives and re-emits the result.
 */
package usersettings

import app.paymentmethod.authstate.BalanceSource
import app.paymentmethod.authstate.BalanceSource.BalanceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetBalanceChipInteractor(
    private val balanceRepository: BalanceSource
) {

    operator fun invoke(): Flow<BalanceChip> = balanceRepository
        .observeBalance()
        .let(::BalanceChipFlow)

    class BalanceChipFlow(private val flow: Flow<BalanceState>) : Flow<BalanceChip> {
        override suspend fun collect(collector: FlowCollector<BalanceChip>) {
            flow.collect { balanceState ->
                val balanceChip = balanceState.toBalanceChip()
                collector.emit(balanceChip)
            }
        }

        // Only a positive cent amount enables the chip: 150 gives EnabledChip with the formatted
        // amount and the transfer flag, while 0 or a negative amount gives Hidden. Loading and
        // Error both give Unavailable, so collectors cannot tell them apart.
        private fun BalanceState.toBalanceChip(): BalanceChip = when (this) {
            is BalanceState.Success -> balanceAmountInCents
                .takeIf { it > 0 }
                ?.let { BalanceChip.EnabledChip(amountFormatted, isTransferAvailable) }
                ?: BalanceChip.Hidden

            is BalanceState.Loading,
            is BalanceState.Error -> BalanceChip.Unavailable
        }
    }

    sealed class BalanceChip {

        object Hidden : BalanceChip()

        object Unavailable : BalanceChip()

        data class EnabledChip(
            val balanceAmountFormatted: String,
            val isBalanceTransferEnabled: Boolean
        ) : BalanceChip()
    }
}
