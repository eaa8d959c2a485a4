/*
 * Turns balance details, paged transaction loads and push notification events into one list-based
 * UI state for a balance screen, plus a loading flag, an error signal and navigation events.
 * balanceDetailsResult is the shared source for most public flows. Page requests go through
 * pageRequests into the more-transactions use case, and each successful page is appended to two
 * mutable lists that combine merges into the base details. pageMessage keeps the date for the next
 * page request and is kept collected from init. Clicks in the UI state reach the public handlers
 * through small adapter classes, and those handlers emit to navigationEvents.
 */
package ui2

import app.banking.BalanceDetails
import app.network3.PushNotificationEvent
import app.payment.domain.GetBalanceDetailsUseCase
import app.payment.domain.GetMoreTransactionsUseCase
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.wallet.analytics.WalletAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.generated.StyleAttrIds
import app.banking.DisabledTransferReason
import app.banking.Transaction
import app.banking.TransactionKind
import com.syleto.squirrelpayment.payout.model.BalanceDetailsUiState
import app.network3.PushNotificationEventSource
import app.network3.TestableCallback
import app.payment.domain.GetBalanceDetailsUseCase.BalanceState
import app.payment.domain.GetMoreTransactionsUseCase.MoreTransactionsState
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.resources.ids2.LayoutResourceIds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import app.payments.TransactionsRepository
import payout.PayoutListItem
import app.quickstart.resources.ColorRes
import text.TextResource
import app.ui.snackbar.ColorResources
import theme.TextResourceIds

class BalanceViewModel(
    getBalanceDetailsUseCase: GetBalanceDetailsUseCase,
    pushNotificationEventListener: PushNotificationEventSource,
    private val getMoreTransactionsUseCase: GetMoreTransactionsUseCase,
    private val paymentAccountRepository: TransactionsRepository,
    private val tracker: WalletAnalyticsTracker
) : ViewModel() {

    /**
     * The catch turns any exception from the use case into BalanceErrorState, so the state flow
     * ends on an error state instead of failing. Its value is null until the first emission, so
     * every consumer below filters by type. WhileSubscribed runs the upstream only while something
     * collects.
     */
    private val balanceDetailsResult = getBalanceDetailsUseCase
        .execute()
        .catch(BalanceDetailsErrorHandler())
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    /**
     * With no replay and no buffer, a page request emitted while nothing collects
     * moreTransactionsResultState is dropped, not queued.
     */
    private val pageRequests = MutableSharedFlow<String>()
    /**
     * Both lists start empty and only grow by appending. No code in this class clears them, so
     * every loaded page stays for the ViewModel's lifetime.
     */
    private val transactions = MutableStateFlow<List<Transaction>>(emptyList())
    private val pendingTransactions = MutableStateFlow<List<Transaction>>(emptyList())

    /**
     * flatMapLatest cancels a page load that is still running when a new date key arrives. The
     * inner catch turns a failed page into MoreTransactionsErrorState, so later page requests
     * still get through. The outer catch covers failures in the append step.
     */
    private val moreTransactionsResultState = pageRequests.flatMapLatest {
        getMoreTransactionsUseCase.execute(it).catch(MoreTransactionsErrorHandler())
    }.onEach { result ->
        if (result is MoreTransactionsState.MoreTransactionsSuccessState) {
            // combine passes this list as its pending argument, which ends up in
            // BalanceDetails.pendingTransactions. Example: 2 stored items plus a page with 3 gives
            // 5 items, old ones first.
            transactions.update {
                it + result.pendingTransactions
            }

            // This list reaches combine as done and is added to completedTransactions in the UI
            // state.
            pendingTransactions.update {
                it + result.completedTransactions
            }
        }
    }.catch(MoreTransactionsErrorHandler()).shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Holds the date for the next page, taken from either the initial details or the newest page.
     * mapNotNull skips a null date, so a page without one leaves the old date in place. Example:
     * details give "A" and the next page gives null, so the value stays "A".
     */
    private val pageMessage = merge(
        balanceDetailsResult.filterIsInstance<BalanceState.BalanceSuccessState>().mapNotNull { it.balanceDetails.nextTransactionDate },
        moreTransactionsResultState.filterIsInstance<MoreTransactionsState.MoreTransactionsSuccessState>().mapNotNull { it.nextDate }
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Every non-success value counts as loading: null, error and invalid-auth states. Only
     * BalanceSuccessState gives false. The initial value is true.
     */
    val isLoading = balanceDetailsResult.map { it !is BalanceState.BalanceSuccessState }.stateInDefault(viewModelScope, true)

    /**
     * Emits ExtraResourceIds.balanceResId once for each error state from either the balance source
     * or a page load. The error payload itself is discarded.
     */
    val pendingCount = IntegerMappingFlow(merge(
        balanceDetailsResult.filterIsInstance<BalanceState.BalanceErrorState>(),
        moreTransactionsResultState.filterIsInstance<MoreTransactionsState.MoreTransactionsErrorState>()
    )).shareWithDefault(scope = viewModelScope)

    /**
     * combine waits for a value from each input. The two lists start as empty, so the first real
     * UI state appears with the first successful balance state. After that, every page append
     * rebuilds the whole state. Until then the initial value shows a loading item, a disabled
     * button, the unavailable label and a null callback.
     */
    val balanceDetailsState = combine(
        balanceDetailsResult.filterIsInstance<BalanceState.BalanceSuccessState>(),
        transactions, pendingTransactions
    ) { message, pending, done ->
        message.balanceDetails.copy(
            pendingTransactions = message.balanceDetails.pendingTransactions + pending,
            completedTransactions = message.balanceDetails.completedTransactions + done
        ).toUiState()
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = BalanceDetailsUiState(
            listOf(PayoutListItem.BalanceListItem.LoadingBalanceItem), false, TextResource(ExtraResourceIds.balanceTransferUnavailable), null
        )
    )

    /**
     * Has no replay, so a navigation event emitted while nothing collects navigation is lost.
     */
    private val navigationEvents = MutableSharedFlow<BalanceNavigationState>()

    /**
     * An invalid-auth state from either the balance source or a page load becomes a Logout
     * navigation event.
     */
    private val logoutEvents = merge(
        balanceDetailsResult.filter { it is BalanceState.BalanceInvalidAuthTokenState },
        moreTransactionsResultState.filter { it is MoreTransactionsState.MoreTransactionsInvalidAuthTokenState }
    ).map { BalanceNavigationState.Logout }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    val navigation = merge(navigationEvents, logoutEvents).shareWithDefault(viewModelScope)

    /**
     * Collecting pageMessage here keeps it subscribed, and through it balanceDetailsResult and
     * moreTransactionsResultState, for the ViewModel's life. Without this, pageMessage.value could
     * stay null and getMoreTransactions would do nothing.
     */
    init {
        pageMessage.launchIn(viewModelScope)
        // Each push event triggers a refresh that does not resume a transfer. PushErrorHandler
        // only logs, so after the first error the push collection ends and later events are not
        // observed.
        pushNotificationEventListener
            .observeEvents()
            .onEach {
                refreshAccountBalanceState(resumeBalanceTransfer = false)
            }.catch(PushErrorHandler()).launchIn(viewModelScope)
    }

    /**
     * Both enabled variants count as transferable, so the button is enabled even without a bank
     * account. A click then leads to bank account setup, as handled below.
     */
    private fun BalanceDetails.BalanceTransferState.isTransferable(): Boolean {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> false
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> true
        }
    }

    /**
     * Emits are launched on viewModelScope so callers need not suspend. A Disabled state produces
     * no navigation. The Enabled state passes its formatted amount, owner and iban to the transfer
     * screen.
     */
    private fun BalanceDetails.BalanceTransferState.onBalanceTransferRequested() {
        when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> {

                // noop
            }

            is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> viewModelScope.launch {
                navigationEvents.emit(BalanceNavigationState.BankAccountSetup(isBalanceTransferOngoing = true))
            }

            is BalanceDetails.BalanceTransferState.Enabled -> viewModelScope.launch {
                navigationEvents.emit(
                    BalanceNavigationState.BalanceTransfer(
                        formattedBalanceAmount = this@onBalanceTransferRequested.formattedBalanceAmount,
                        accountOwner = this@onBalanceTransferRequested.accountOwner,
                        iban = this@onBalanceTransferRequested.iban
                    )
                )
            }
        }
    }

    /**
     * Gives the id that toPayoutItem wraps as the amount colour attribute. The when is an
     * exhaustive expression over the enum, so a new TransactionKind fails to compile until it is
     * handled here and in getTypeStringRes.
     */
    private fun TransactionKind.getTypeLabelRes(): Int {
        return when (this) {
            TransactionKind.REFERRAL -> StyleAttrIds.colorPositive
            TransactionKind.PAYOUT, TransactionKind.PASSENGER_CARPOOLING -> TextResourceIds.payout
            TransactionKind.DRIVER_CARPOOLING -> StyleAttrIds.colorPositive
            TransactionKind.ENERGY_SAVING_CERTIFICATES -> StyleAttrIds.colorPositive
        }
    }

    /**
     * Disabled uses a plain colour resource. Both enabled variants use a theme attribute, so the
     * two cases resolve colours in different ways.
     */
    private fun BalanceDetails.BalanceTransferState.getAccountAvailability(): ColorRes {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> ColorRes.Resource(ColorResources.disabled)
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> ColorRes.Attr(StyleAttrIds.colorPositive)
        }
    }

    /**
     * The formatted amount is passed as the format argument of the available label. The
     * unavailable label takes no arguments.
     */
    private fun BalanceDetails.BalanceTransferState.getBalanceText(balanceFormattedAmount: String): TextResource {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> TextResource(
                ExtraResourceIds.balanceTransferAvailable, arrayOf(balanceFormattedAmount)
            )

            is BalanceDetails.BalanceTransferState.Disabled -> TextResource(ExtraResourceIds.balanceTransferUnavailable)
        }
    }

    /**
     * The section title is added only when the list has transactions, so an empty list gives an
     * empty section. Example: 3 transactions give 4 items, title first.
     */
    private fun List<Transaction>.buildPayoutItems(): List<PayoutListItem> {
        return buildList {
            if (this@buildPayoutItems.isNotEmpty()) {
                add(PayoutListItem.TransactionTitle(titleResId = ExtraResourceIds.payoutsTitle))
            }

            addAll(this@buildPayoutItems.map { it.toPayoutItem() })
        }
    }

    /**
     * The icon depends on the transaction kind, and the amount colour comes from getTypeLabelRes.
     */
    private fun Transaction.toPayoutItem(): PayoutListItem.Transaction {
        return PayoutListItem.Transaction(
            id = this.id,
            iconResId = this.type.getTypeStringRes(),
            title = this.title,
            subtitle = this.subtitle,
            amountFormatted = this.amountFormatted,
            amountColorRes = ColorRes.Attr(this.type.getTypeLabelRes())
        )
    }

    /**
     * Picks one icon id for each transaction kind.
     */
    private fun TransactionKind.getTypeStringRes(): Int {
        return when (this) {
            TransactionKind.PAYOUT -> LayoutResourceIds.layoutSidebarId

            TransactionKind.PASSENGER_CARPOOLING -> LayoutResourceIds.layoutListId

            TransactionKind.REFERRAL -> LayoutResourceIds.layoutDetailId

            TransactionKind.DRIVER_CARPOOLING -> LayoutResourceIds.layoutBodyId

            TransactionKind.ENERGY_SAVING_CERTIFICATES -> LayoutResourceIds.layoutFooterId
        }
    }

    /**
     * Works like buildPayoutItems, but uses the earnings title and earning items.
     */
    private fun List<Transaction>.buildEarningItems(): List<PayoutListItem> {
        return buildList {
            if (this@buildEarningItems.isNotEmpty()) {
                add(PayoutListItem.TransactionTitle(titleResId = ExtraResourceIds.earningsTitle))
            }

            addAll(this@buildEarningItems.map { it.toEarningItem() })
        }
    }

    /**
     * Every earning item uses the same icon and the disabled colour, whatever its transaction
     * kind.
     */
    private fun Transaction.toEarningItem(): PayoutListItem.Transaction {
        return PayoutListItem.Transaction(
            id = this.id,
            iconResId = LayoutResourceIds.layoutHeaderId,
            title = this.title,
            subtitle = this.subtitle,
            amountFormatted = this.amountFormatted,
            amountColorRes = ColorRes.Resource(ColorResources.disabled)
        )
    }

    /**
     * The reasonId strings are fixed keys, one for each reason type. Three reason types are
     * clickable and carry an adapter that calls back into this ViewModel. The other three only
     * show their text.
     */
    private fun DisabledTransferReason.toErrorItem(): PayoutListItem.ReasonItem {
        return when (this) {
            is DisabledTransferReason.EmailCheckRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                reasonId = "EMAIL_CHECK_REQUIRED",
                iconRes = LayoutResourceIds.layoutFormId,
                explanationText = this.explanationText,
                clickHandler = EmailVerificationReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.IdentityCheckRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                reasonId = "IDENTITY_CHECK_REQUIRED",
                iconRes = LayoutResourceIds.layoutDialogId,
                explanationText = this.explanationText,
                clickHandler = IdentityCheckReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.KycCheckInProgressRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                reasonId = "KYC_CHECK_IN_PROGRESS",
                iconRes = LayoutResourceIds.layoutCardId,
                explanationText = this.explanationText
            )

            is DisabledTransferReason.KycCheckRequiredRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                reasonId = "KYC_CHECK_REQUIRED",
                iconRes = LayoutResourceIds.layoutGridId,
                explanationText = this.explanationText,
                clickHandler = KycReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.UnknownRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                reasonId = "UNKNOWN",
                iconRes = LayoutResourceIds.layoutErrorId,
                explanationText = this.explanationText
            )

            is DisabledTransferReason.MinimumAmountNotReachedRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                reasonId = "MIN_AMOUNT_NOT_REACHED",
                iconRes = LayoutResourceIds.layoutEmptyId,
                explanationText = this.explanationText
            )
        }
    }

    /**
     * Only a Disabled state yields reason items, one for each reason in order. Both enabled
     * variants yield none.
     */
    private fun BalanceDetails.BalanceTransferState.toErrorItems(): List<PayoutListItem.ReasonItem> {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> this.reasons.map { it.toErrorItem() }
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> emptyList()
        }
    }

    /**
     * Items are ordered as the balance card, then the disabled reasons, then the earnings section,
     * then the payouts section. Example: disabled with 2 reasons, 1 pending and 2 completed gives
     * 1 + 2 + 2 + 3 = 8 items. Inside this extension, pendingTransactions and
     * completedTransactions are the receiver's merged lists.
     */
    private fun BalanceDetails.toUiState(): BalanceDetailsUiState {
        return BalanceDetailsUiState(
            items = buildList {
                add(
                    PayoutListItem.BalanceListItem.Available(
                        amountFormatted = this@toUiState.balance.formattedAmount,
                        transferEnabledColorRes = this@toUiState.balanceTransferState.getAccountAvailability(),
                        isBankAccountSet = this@toUiState.isBankAccountSet,
                        onBankDetailsClicked = BankDetailsClickAdapter(this@BalanceViewModel)
                    )
                )

                addAll(this@toUiState.balanceTransferState.toErrorItems())

                addAll(pendingTransactions.buildEarningItems())

                addAll(completedTransactions.buildPayoutItems())
            },
            isTransferButtonEnabled = this.balanceTransferState.isTransferable(),
            transferButtonLabelRes = this@toUiState.balanceTransferState.getBalanceText(this.balance.formattedAmount),
            onTransferButtonClick = TestableCallback<BalanceDetails.BalanceTransferState>(
                callbackArg = this.balanceTransferState, callback = BalanceTransferActionAdapter(this@BalanceViewModel)
            )
        )
    }

    /**
     * Asks for the page after the latest known date. It does nothing while pageMessage is still
     * null. Calling it twice before the date changes sends the same key twice, and flatMapLatest
     * cancels the first load.
     */
    fun getMoreTransactions() {
        viewModelScope.launch {
            pageRequests.emit(pageMessage.value ?: return@launch)
        }
    }

    fun onBalanceStateClick(state: BalanceDetails.BalanceTransferState) {
        // The click is tracked before dispatch, so it is counted even when the state is Disabled
        // and nothing navigates.
        tracker.trackCashoutClick()
        state.onBalanceTransferRequested()
    }

    fun onBankDetailsClick() {
        viewModelScope.launch {
            navigationEvents.emit(
                BalanceNavigationState.BankAccountSetup(
                    isBalanceTransferOngoing = false
                )
            )
        }
    }

    fun onDisabledTransferEmailVerificationRequiredReasonClick() {
        // Tracking runs inside the coroutine, just before the navigation event is emitted.
        viewModelScope.launch {
            tracker.trackVerifyEmailBannerClick()
            navigationEvents.emit(BalanceNavigationState.UserEmailUpdate)
        }
    }

    fun onDisabledTransferIdentityCheckRequiredReasonClick() {
        viewModelScope.launch {
            tracker.trackVerifyIdBannerClick()
            navigationEvents.emit(BalanceNavigationState.IdentityCheck)
        }
    }

    fun onDisabledTransferKycRequiredReasonClick() {
        viewModelScope.launch {
            tracker.trackVerifyKycBannerClick()
            navigationEvents.emit(BalanceNavigationState.KycExplanation)
        }
    }

    fun refreshAccountBalanceState(resumeBalanceTransfer: Boolean) {
        Logger2.log("\uD83D\uDCB3 Refresh account balance state (resume balance transfer? $resumeBalanceTransfer)")
        // The refresh is requested before any resume collector is set up. If a successful state
        // arrives between these two steps, that state is taken as the one to drop.
        paymentAccountRepository.refresh()

        // Re-runs the transfer request for the first balance transfer state loaded by this refresh
        if (resumeBalanceTransfer) {
            // drop(1) skips the state held from before the refresh. This collector ends after the
            // first successful state, so later successful loads do not trigger the request again.
            balanceDetailsResult.drop(1).filterIsInstance<BalanceState.BalanceSuccessState>().take(1).map { it.balanceDetails.balanceTransferState }.onEach {
                // balanceDetailsResult is a StateFlow, so a new state equal to the current one is
                // not emitted, and this collector keeps waiting. Each call with true adds one more
                // waiting collector.
                it.onBalanceTransferRequested()
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Wraps an upstream flow and gives each collect call its own FilterStateCollector, so nothing
     * is shared between collections.
     */
    class FilterStateFlow(
        private val upstream: Flow<@ParameterName(name = "value") Any>,
    ) : Flow<Any> {
        public override suspend fun collect(
            collector: FlowCollector<Any>,
        ) = upstream.collect(FilterStateCollector(collector))

        // Passes on only successful balance states.
        public class FilterStateCollector(
            private val downstream: FlowCollector<Any>,
        ) : FlowCollector<@ParameterName(name = "value") Any> {
            public override suspend fun emit(value: Any) {
                if (value is GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Casts each value to BalanceSuccessState, so any other value throws ClassCastException. On
     * success it passes on only the transfer state.
     */
    class AccountBalanceMapCollector(
        private val downstream: FlowCollector<BalanceDetails.BalanceTransferState>,
    ) : FlowCollector<@ParameterName(name = "value") Any> {
        public override suspend fun emit(value: Any) {
            val tmp0: BalanceDetails.BalanceTransferState =
                (value as GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState).balanceDetails.balanceTransferState
            return downstream.emit(tmp0)
        }
    }

    /**
     * Implements Function1 so that TestableCallback can call it with the stored transfer state,
     * which is then sent to onBalanceStateClick.
     */
    private class BalanceTransferActionAdapter(
        private val viewModel: BalanceViewModel,
    ) : Function1<BalanceDetails.BalanceTransferState, Unit> {
        fun handleTransferState(state: BalanceDetails.BalanceTransferState) = viewModel.onBalanceStateClick(state)

        override fun invoke(state: BalanceDetails.BalanceTransferState) = handleTransferState(state)
    }

    /**
     * Passes the bank details click on the balance card to onBankDetailsClick.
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

    /**
     * Each collect call wraps the given collector in a new IntegerMappingCollector, so the content
     * of the upstream values never reaches downstream.
     */
    class IntegerMappingFlow(
        private val upstream: Flow<@ParameterName(name = "value") Any?>,
    ) : Flow<@ParameterName(name = "value") Int> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") Int>,
        ) = upstream.collect(IntegerMappingCollector(collector))

        // Replaces every value with the same resource id.
        public class IntegerMappingCollector(
            private val downstream: FlowCollector<@ParameterName(name = "value") Int>,
        ) : FlowCollector<@ParameterName(name = "value") Any?> {
            public override suspend fun emit(value: Any?) {
                val i: Int = ExtraResourceIds.balanceResId
                return downstream.emit(i)
            }
        }
    }

    /**
     * Every upstream value, null included, becomes a Logout event.
     */
    class LogoutFlow(
        private val upstream: Flow<@ParameterName(name = "value") Any?>,
    ) : Flow<BalanceNavigationState.Logout> {
        public override suspend fun collect(
            collector: FlowCollector<BalanceNavigationState.Logout>,
        ) = upstream.collect(LogoutCollector(collector))

        public class LogoutCollector(
            private val downstream: FlowCollector<BalanceNavigationState.Logout>,
        ) : FlowCollector<@ParameterName(name = "value") Any?> {
            public override suspend fun emit(`value`: Any?) = downstream.emit(BalanceNavigationState.Logout)
        }
    }

    /**
     * Casts each value to the success state, so an error or invalid-auth state throws
     * ClassCastException. A null nextDate ends that emit without passing anything downstream.
     */
    class StringMappingFlow(
        private val upstream: Flow<@ParameterName(name = "value") GetMoreTransactionsUseCase.MoreTransactionsState>,
    ) : Flow<@ParameterName(name = "value") String> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") String>,
        ) = upstream.collect(StringMappingCollector(collector))

        public class StringMappingCollector(
            private val downstream: FlowCollector<@ParameterName(name = "value") String>,
        ) : FlowCollector<@ParameterName(name = "value") GetMoreTransactionsUseCase.MoreTransactionsState> {
            public override suspend fun emit
                (value: GetMoreTransactionsUseCase.MoreTransactionsState) {
                val tmp0: String = (value as GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsSuccessState).nextDate ?: return
                return downstream.emit(tmp0)
            }
        }
    }

    /**
     * Each collect call wraps the downstream collector in a new BooleanMappingCollector.
     */
    class BooleanMappingFlow(
        private val upstream: Flow<@ParameterName(name = "value") GetBalanceDetailsUseCase.BalanceState>,
    ) : Flow<@ParameterName(name = "value") Boolean> {
        public override suspend fun collect(
            collector: FlowCollector<@ParameterName(name = "value") Boolean>,
        ) = upstream.collect(BooleanMappingCollector(collector))

        // Every balance state maps to false.
        public class BooleanMappingCollector(
            private val downstream: FlowCollector<@ParameterName(name = "value") Boolean>,
        ) : FlowCollector<@ParameterName(name = "value") GetBalanceDetailsUseCase.BalanceState> {
            public override suspend fun emit
                (value: GetBalanceDetailsUseCase.BalanceState): Unit {
                return downstream.emit(false)
            }
        }
    }

    /**
     * Logs the failure and emits BalanceErrorState once. After that the caught flow completes, so
     * no later balance states come from this run of the upstream.
     */
    private class BalanceDetailsErrorHandler : suspend (FlowCollector<GetBalanceDetailsUseCase.BalanceState>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<GetBalanceDetailsUseCase.BalanceState>, cause: Throwable) {
            Logger2.error(cause, "\uD83D\uDCB3 Error while fetching balance details")
            return collector.emit(GetBalanceDetailsUseCase.BalanceState.BalanceErrorState)
        }
    }

    /**
     * Used both for a single page load inside flatMapLatest and for the outer stream. A failure
     * becomes one MoreTransactionsErrorState, which drives pendingCount.
     */
    private class MoreTransactionsErrorHandler : suspend (FlowCollector<GetMoreTransactionsUseCase.MoreTransactionsState>, Throwable) -> Unit {
        override suspend fun invoke(
            collector: FlowCollector<GetMoreTransactionsUseCase.MoreTransactionsState>,
            cause: Throwable,
        ) {
            Logger2.error(cause, "\uD83D\uDCB3 Error while fetching more transactions")
            return collector.emit(GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsErrorState)
        }
    }

    /**
     * Only logs and emits nothing, so the push event collection simply ends.
     */
    private class PushErrorHandler : suspend (FlowCollector<PushNotificationEvent>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<PushNotificationEvent>, cause: Throwable) =
            Logger2.error(cause, "\uD83D\uDCB3 Error while processing push notification")
    }
}
