package ui2

import app.banking.BalanceDetails
import app.logging.Logger
import app.network3.PushNotificationEvent
import app.payment.domain.GetBalanceDetailsUseCase
import app.payment.domain.GetMoreTransactionsUseCase
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BalanceViewModel {
    class FilterStateFlow(
        private val `$this_unsafeFlow`: Flow<@ParameterName(name = "value") Any>,
    ) : Flow<Any> {
        /**
         * Each collect builds a new FilterStateCollector, so separate collectors share no state.
         */
        public override suspend fun collect(
            collector: FlowCollector<Any>,
        ) = `$this_unsafeFlow`.collect(FilterStateCollector(collector))

        // Passes on only successful balance states.
        public class FilterStateCollector(
            private val `$this_unsafeFlowCollector`: FlowCollector<Any>,
        ) : FlowCollector<@ParameterName(name = "value") Any> {
            public override suspend fun emit(value: Any) {
                // Any state other than success, error states included, is dropped here without
                // logging.
                if (value is GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState) {
                    `$this_unsafeFlowCollector`.emit(value)
                }
            }
        }
    }

    /**
     * Maps a success state to its balanceTransferState, so it is meant to run after
     * FilterStateFlow.
     */
    class AccountBalanceMapCollector(
        private val `$this_unsafeFlowCollector`: FlowCollector<BalanceDetails.BalanceTransferState>,
    ) : FlowCollector<@ParameterName(name = "value") Any> {
        public override suspend fun emit(value: Any) {
            // Precondition: upstream emits only BalanceSuccessState, for example the output of
            // FilterStateFlow. Any other value makes this cast throw ClassCastException inside
            // collect.
            val tmp0: BalanceDetails.BalanceTransferState =
                (value as GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState).balanceDetails.balanceTransferState
            return `$this_unsafeFlowCollector`.emit(tmp0)
        }
    }

    /**
     * Lets the view model's transfer handler be passed where a Function1 is expected. This holds a
     * strong reference to the view model.
     */
    private class BalanceTransferActionAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function1<BalanceDetails.BalanceTransferState, Unit> {
        fun handleTransferState(state: BalanceDetails.BalanceTransferState) = viewModel.onBalanceTransferUserAction(state)

        override fun invoke(state: BalanceDetails.BalanceTransferState) = handleTransferState(state)
    }

    /**
     * Each click adapter below forwards to one view model handler and ignores nothing, since it
     * takes no arguments.
     */
    private class BankDetailsClickAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function0<Unit> {
        override fun invoke() = viewModel.onBankDetailsClick()
    }

    private class KycReasonClickAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function0<Unit> {
        override fun invoke() = viewModel.onDisabledTransferKycRequiredReasonClick()
    }

    private class EmailVerificationReasonClickAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function0<Unit> {
        override fun invoke() = viewModel.onDisabledTransferEmailVerificationRequiredReasonClick()
    }

    private class IdentityCheckReasonClickAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function0<Unit> {
        override fun invoke() = viewModel.onDisabledTransferIdentityCheckRequiredReasonClick()
    }

    class IntegerMappingFlow(
        private val `$this_unsafeFlow`: Flow<@ParameterName(name = "value") Any?>,
    ) : Flow<@ParameterName(name = "value") Int> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") Int>,
        ) = `$this_unsafeFlow`.collect(IntegerMappingCollector(collector))

        // Replaces every value with the same resource id.
        public class IntegerMappingCollector(
            private val `$this_unsafeFlowCollector`: FlowCollector<@ParameterName(name = "value") Int>,
        ) : FlowCollector<@ParameterName(name = "value") Any?> {
            public override suspend fun emit(value: Any?) {
                // The value, including null, is not read. Only the count of emissions matters
                // downstream.
                val i: Int = ExtraResourceIds.balanceResId
                return `$this_unsafeFlowCollector`.emit(i)
            }
        }
    }

    class LogoutFlow(
        private val `$this_unsafeFlow`: Flow<@ParameterName(name = "value") Any?>,
    ) : Flow<BalanceNavigationState.Logout> {
        public override suspend fun collect(
            collector: FlowCollector<BalanceNavigationState.Logout>,
        ) = `$this_unsafeFlow`.collect(LogoutCollector(collector))

        public class LogoutCollector(
            private val `$this_unsafeFlowCollector`: FlowCollector<BalanceNavigationState.Logout>,
        ) : FlowCollector<@ParameterName(name = "value") Any?> {
            // The value is ignored, so every upstream emission, null included, becomes one Logout
            // navigation event.
            public override suspend fun emit(`value`: Any?) = `$this_unsafeFlowCollector`.emit(BalanceNavigationState.Logout)
        }
    }

    class StringMappingFlow(
        private val `$this_unsafeFlow`: Flow<@ParameterName(name = "value") GetMoreTransactionsUseCase.MoreTransactionsState>,
    ) : Flow<@ParameterName(name = "value") String> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") String>,
        ) = `$this_unsafeFlow`.collect(StringMappingCollector(collector))

        public class StringMappingCollector(
            private val `$this_unsafeFlowCollector`: FlowCollector<@ParameterName(name = "value") String>,
        ) : FlowCollector<@ParameterName(name = "value") GetMoreTransactionsUseCase.MoreTransactionsState> {
            public override suspend fun emit
                (value: GetMoreTransactionsUseCase.MoreTransactionsState) {
                // Precondition: only MoreTransactionsSuccessState may reach this collector. An
                // error state would make this cast throw ClassCastException.
                val tmp0: String = (value as GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsSuccessState).nextDate
                return `$this_unsafeFlowCollector`.emit(tmp0)
            }
        }
    }

    class BooleanMappingFlow(
        private val `$this_unsafeFlow`: Flow<@ParameterName(name = "value") GetBalanceDetailsUseCase.BalanceState>,
    ) : Flow<@ParameterName(name = "value") Boolean> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") Boolean>,
        ) = `$this_unsafeFlow`.collect(BooleanMappingCollector(collector))

        // Every balance state maps to false.
        public class BooleanMappingCollector(
            private val `$this_unsafeFlowCollector`: FlowCollector<@ParameterName(name = "value") Boolean>,
        ) : FlowCollector<@ParameterName(name = "value") GetBalanceDetailsUseCase.BalanceState> {
            public override suspend fun emit
                (value: GetBalanceDetailsUseCase.BalanceState): Unit {
                // Error and success states alike yield false.
                return `$this_unsafeFlowCollector`.emit(false)
            }
        }
    }

    private object BalanceDetailsErrorHandler {
        public suspend fun invoke(collector: FlowCollector<GetBalanceDetailsUseCase.BalanceState>, cause: Throwable) {
            Logger.logError(cause, "\uD83D\uDCB3 Error while fetching balance details")
            // The failure is logged and then replaced by BalanceErrorState, so collectors get an
            // error state instead of the exception.
            return collector.emit(GetBalanceDetailsUseCase.BalanceState.BalanceErrorState)
        }
    }

    private object MoreTransactionsErrorHandler {
        public suspend fun invoke(
            collector: FlowCollector<GetMoreTransactionsUseCase.MoreTransactionsState>,
            cause: Throwable,
        ) {
            Logger.logError(cause, "\uD83D\uDCB3 Error while fetching more transactions")
            // As with balance details, the exception is not rethrown. Collectors receive
            // MoreTransactionsErrorState in its place.
            return collector.emit(GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsErrorState)
        }
    }

    private object PushErrorHandler {
        /**
         * This handler only logs and emits nothing, so a push failure produces no fallback value
         * for collectors.
         */
        public suspend fun invoke(collector: FlowCollector<PushNotificationEvent>, cause: Throwable) =
            Logger.logError(cause, "\uD83D\uDCB3 Error while processing push notification")
    }
}
