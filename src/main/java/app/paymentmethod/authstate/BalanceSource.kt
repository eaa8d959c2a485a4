/*
 * Streams the account balance as a Flow of loading, error or success states.
 */
package app.paymentmethod.authstate

import kotlinx.coroutines.flow.Flow

interface BalanceSource {

    sealed interface BalanceState {

        object Loading : BalanceState

        object Error : BalanceState

        /**
         * Success holds the amount formatted for display and in cents.
         */
        data class Success(
            val amountFormatted: String,
            val isTransferAvailable: Boolean,
            val balanceAmountInCents: Int,
        ) : BalanceState
    }

    fun observeBalance(): Flow<BalanceState>
}
