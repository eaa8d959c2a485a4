package ui2

import app.wallet.analytics.WalletAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.generated.StyleAttrIds
import app.banking.BalanceDetails
import app.banking.DisabledTransferReason
import app.banking.Transaction
import app.banking.TransactionKind
import com.syleto.squirrelpayment.payout.model.BalanceDetailsUiState
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import app.network3.PushNotificationEventSource
import app.network3.TestableCallback
import app.payment.domain.GetBalanceDetailsUseCase
import app.payment.domain.GetBalanceDetailsUseCase.BalanceDetailsState
import app.payment.domain.GetMoreTransactionsUseCase
import app.payment.domain.GetMoreTransactionsUseCase.MoreTransactionsState
import flows.shareWithDefault
import androidx.core.os.stateInDefault
import app.resources.ids2.LayoutResourceIds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import app.payments.TransactionsRepository
import payout.PayoutListItem
import resources.ColorRes
import resources.StringTextResource
import text.TextResource
import app.quickstart.common.ExtraResourceIds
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
     * The upstream runs only while something collects it. The value stays null until the first
     * state arrives, and downstream code treats null as a state that is not a success.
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
     * There is no replay or buffer, so a page request emitted while nothing collects the chain
     * below is dropped.
     */
    private val pageRequests = MutableSharedFlow<String>()
    private val transactions = MutableStateFlow<List<Transaction>>(emptyList())
    private val pendingTransactions = MutableStateFlow<List<Transaction>>(emptyList())

    /**
     * A new page request cancels a page load that is still running, so only the latest request's
     * results are applied.
     */
    private val moreTransactionsResultState = pageRequests.flatMapLatest {
        getMoreTransactionsUseCase.execute(it)
    }.onEach { result ->
        if (result is MoreTransactionsState.MoreTransactionsSuccessState) {
            // Each successful page appends to the accumulated lists. Nothing here removes or
            // deduplicates entries, so the lists only grow while the view model lives.
            transactions.update {
                it + result.pendingTransactions
            }

            pendingTransactions.update {
                it + result.completedTransactions
            }
        }
    }.catch(MoreTransactionsErrorHandler()).shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Holds the cursor for the next page: first the balance-details message, then the message of
     * each loaded page. A page without a message leaves the previous cursor in place.
     */
    private val pageMessage = merge(
        balanceDetailsResult.filterIsInstance<BalanceDetailsState.BalanceDetailsSuccessState>().map { it.message },
        moreTransactionsResultState.filterIsInstance<MoreTransactionsState.MoreTransactionsSuccessState>().mapNotNull { it.message }
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * True while the result is null or any non-success state, including errors.
     */
    val isLoading = balanceDetailsResult.map { it !is BalanceDetailsState.BalanceDetailsSuccessState }.stateInDefault(viewModelScope, true)

    /**
     * Takes the latest count from either source. Nulls are dropped, so the last known count is
     * kept.
     */
    val pendingCount = merge(
        balanceDetailsResult.map { it?.pendingCount },
        moreTransactionsResultState.map { it.pendingCount }
    ).filterNotNull().shareWithDefault(scope = viewModelScope)

    /**
     * Emits only after the first successful balance load. Server-side lists come first, then the
     * rows from loaded pages. Until then, a single loading row and the "transfer unavailable" text
     * are shown.
     */
    val balanceDetailsState = combine(
        balanceDetailsResult.filterIsInstance<BalanceDetailsState.BalanceDetailsSuccessState>(),
        transactions, pendingTransactions
    ) { message, pending, done ->
        message.balanceDetails.copy(
            pendingTransactions = message.balanceDetails.pendingTransactions + pending,
            completedTransactions = message.balanceDetails.completedTransactions + done
        ).toUiState()
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = BalanceDetailsUiState(
            listOf(PayoutListItem.BalanceListItem.LoadingBalanceItem), false, StringTextResource(ExtraResourceIds.balanceTransferUnavailable), null
        )
    )

    private val navigationEvents = MutableSharedFlow<BalanceNavigationState>()

    /**
     * Either source reporting no active session maps to one logout event.
     */
    private val logoutEvents = merge(
        balanceDetailsResult.filter { it is BalanceDetailsState.NoActiveSessionErrorState },
        moreTransactionsResultState.filter { it is MoreTransactionsState.NoActiveSessionErrorState }
    ).map { BalanceNavigationState.Logout }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    val navigation = merge(navigationEvents, logoutEvents).shareWithDefault(viewModelScope)

    /**
     * Collecting pageMessage here keeps it active, which also keeps balanceDetailsResult,
     * moreTransactionsResultState and pageRequests subscribed. Without this, pageMessage.value
     * could stay null and getMoreTransactions would do nothing.
     */
    init {
        pageMessage.launchIn(viewModelScope)
        pushNotificationEventListener
            .observeEvents()
            .onEach {
                // A push event only refreshes the data. It never resumes a balance transfer.
                refreshAccountBalanceState(resumeBalanceTransfer = false)
            }.catch(PushErrorHandler()).launchIn(viewModelScope)
    }

    private fun BalanceDetails.BalanceTransferState.isTransferable(): Boolean {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> false
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> true
        }
    }

    /**
     * A disabled state triggers no navigation. Emission runs in a launched coroutine because emit
     * suspends.
     */
    private fun BalanceDetails.BalanceTransferState.onBalanceTransferRequested() {
        when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> {

                // noop
            }

            is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> viewModelScope.launch {
                navigationEvents.emit(BalanceNavigationState.BankAccountSetup(hasBalanceTransferEnabled = true))
            }

            is BalanceDetails.BalanceTransferState.Enabled -> viewModelScope.launch {
                navigationEvents.emit(
                    BalanceNavigationState.BalanceTransfer(
                        formattedBalance = this@onBalanceTransferRequested.formattedBalanceAmount,
                        owner = this@onBalanceTransferRequested.accountOwner,
                        iban = this@onBalanceTransferRequested.iban
                    )
                )
            }
        }
    }

    /**
     * The result is used as the colour attribute for the transaction amount.
     */
    private fun TransactionKind.getTypeLabelRes(): Int {
        return when (this) {
            TransactionKind.REFERRAL -> StyleAttrIds.colorPositive
            TransactionKind.PAYOUT, TransactionKind.PASSENGER_CARPOOLING -> TextResourceIds.payout
            TransactionKind.DRIVER_CARPOOLING -> StyleAttrIds.colorPositive
            TransactionKind.ENERGY_SAVING_CERTIFICATES -> StyleAttrIds.colorPositive
        }
    }

    private fun BalanceDetails.BalanceTransferState.getAccountAvailability(): ColorRes {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> ColorRes.Resource(ColorResources.disabled)
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> ColorRes.Attr(StyleAttrIds.colorPositive)
        }
    }

    private fun BalanceDetails.BalanceTransferState.getBalanceText(balanceFormattedAmount: String): TextResource {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> StringTextResource(
                ExtraResourceIds.balanceTransferAvailable, balanceFormattedAmount
            )

            is BalanceDetails.BalanceTransferState.Disabled -> StringTextResource(ExtraResourceIds.balanceTransferUnavailable)
        }
    }

    private fun List<Transaction>.buildPayoutItems(): List<PayoutListItem> {
        return buildList {
            // The section title is added only when there are rows, so an empty list yields no
            // items at all.
            if (this@buildPayoutItems.isNotEmpty()) {
                add(PayoutListItem.TransactionTitleItem(resId = ExtraResourceIds.payoutsTitle))
            }

            addAll(this@buildPayoutItems.map { it.toPayoutItem() })
        }
    }

    private fun Transaction.toPayoutItem(): PayoutListItem.TransactionItem {
        return PayoutListItem.TransactionItem(
            id = this.id,
            iconRes = this.type.getTypeStringRes(),
            title = this.title,
            subtitle = this.subtitle,
            amount = this.amountFormatted,
            amountColorAttrRes = ColorRes.Attr(this.type.getTypeLabelRes())
        )
    }

    private fun TransactionKind.getTypeStringRes(): Int {
        return when (this) {
            TransactionKind.PAYOUT -> LayoutResourceIds.layoutSidebarId

            TransactionKind.PASSENGER_CARPOOLING -> LayoutResourceIds.layoutListId

            TransactionKind.REFERRAL -> LayoutResourceIds.layoutDetailId

            TransactionKind.DRIVER_CARPOOLING -> LayoutResourceIds.layoutBodyId

            TransactionKind.ENERGY_SAVING_CERTIFICATES -> LayoutResourceIds.layoutFooterId
        }
    }

    private fun List<Transaction>.buildEarningItems(): List<PayoutListItem> {
        return buildList {
            if (this@buildEarningItems.isNotEmpty()) {
                add(PayoutListItem.TransactionTitleItem(resId = ExtraResourceIds.earningsTitle))
            }

            addAll(this@buildEarningItems.map { it.toEarningItem() })
        }
    }

    private fun Transaction.toEarningItem(): PayoutListItem.TransactionItem {
        // Every earning row uses the same icon and the disabled colour, whatever the transaction
        // kind.
        return PayoutListItem.TransactionItem(
            id = this.id,
            iconRes = LayoutResourceIds.layoutHeaderId,
            title = this.title,
            subtitle = this.subtitle,
            amount = this.amountFormatted,
            amountColorAttrRes = ColorRes.Resource(ColorResources.disabled)
        )
    }

    /**
     * Each reason kind has a fixed id, so two reasons of the same kind produce the same id.
     */
    private fun DisabledTransferReason.toErrorItem(): PayoutListItem.ReasonItem {
        return when (this) {
            is DisabledTransferReason.EmailCheckRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                id = "EMAIL_CHECK_REQUIRED",
                iconResId = LayoutResourceIds.layoutFormId,
                title = this.explanationText,
                onReasonClick = EmailVerificationReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.IdentityCheckRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                id = "IDENTITY_CHECK_REQUIRED",
                iconResId = LayoutResourceIds.layoutDialogId,
                title = this.explanationText,
                onReasonClick = IdentityCheckReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.KycCheckInProgressRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                id = "KYC_CHECK_IN_PROGRESS",
                iconResId = LayoutResourceIds.layoutCardId,
                title = this.explanationText
            )

            is DisabledTransferReason.KycCheckRequiredRequirement -> PayoutListItem.ReasonItem.ClickableReason(
                id = "KYC_CHECK_REQUIRED",
                iconResId = LayoutResourceIds.layoutGridId,
                title = this.explanationText,
                onReasonClick = KycReasonClickAdapter(this@BalanceViewModel)
            )

            is DisabledTransferReason.UnknownRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                id = "UNKNOWN",
                iconResId = LayoutResourceIds.layoutErrorId,
                title = this.explanationText
            )

            is DisabledTransferReason.MinimumAmountNotReachedRequirement -> PayoutListItem.ReasonItem.NonClickableReason(
                id = "MIN_AMOUNT_NOT_REACHED",
                iconResId = LayoutResourceIds.layoutEmptyId,
                title = this.explanationText
            )
        }
    }

    /**
     * Only a disabled state produces reason rows. Both enabled variants produce none.
     */
    private fun BalanceDetails.BalanceTransferState.toErrorItems(): List<PayoutListItem.ReasonItem> {
        return when (this) {
            is BalanceDetails.BalanceTransferState.Disabled -> this.reasons.map { it.toErrorItem() }
            is BalanceDetails.BalanceTransferState.Enabled, is BalanceDetails.BalanceTransferState.EnabledWithMissingBankAccount -> emptyList()
        }
    }

    private fun BalanceDetails.toUiState(): BalanceDetailsUiState {
        return BalanceDetailsUiState(
            actions = buildList {
                // Item order is the balance row, then disabled-transfer reasons, then earnings,
                // then payouts.
                add(
                    PayoutListItem.BalanceListItem.AvailableBalanceItem(
                        amount = this@toUiState.balance.formattedAmount,
                        amountColorAttrRes = this@toUiState.balanceTransferState.getAccountAvailability(),
                        hasBankAccount = this@toUiState.isBankAccountSet,
                        onBankDetailsClick = BankDetailsClickAdapter(this@BalanceViewModel)
                    )
                )

                addAll(this@toUiState.balanceTransferState.toErrorItems())

                addAll(pendingTransactions.buildEarningItems())

                addAll(completedTransactions.buildPayoutItems())
            },
            balanceEnabled = this.balanceTransferState.isTransferable(),
            balance = this@toUiState.balanceTransferState.getBalanceText(this.balance.formattedAmount),
            onAction = TestableCallback<BalanceDetails.BalanceTransferState>(
                item = this.balanceTransferState, checkedCallback = BalanceTransferActionAdapter(this@BalanceViewModel)
            )
        )
    }

    fun getMoreTransactions() {
        viewModelScope.launch {
            // With no cursor yet, return@launch ends only this coroutine, so the request is
            // skipped without any signal to the caller.
            pageRequests.emit(pageMessage.value ?: return@launch)
        }
    }

    fun onBalanceStateClick(state: BalanceDetails.BalanceTransferState) {
        // The click is tracked for every state, including disabled ones.
        tracker.trackCashoutClick()
        state.onBalanceTransferRequested()
    }

    fun onBankDetailsClick() {
        viewModelScope.launch {
            navigationEvents.emit(
                BalanceNavigationState.BankAccountSetup(
                    hasBalanceTransferEnabled = false
                )
            )
        }
    }

    fun onDisabledTransferEmailVerificationRequiredReasonClick() {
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
        paymentAccountRepository.refresh()

        // Re-runs the transfer request for every loaded balance transfer state
        if (resumeBalanceTransfer) {
            // This collector stays active until the view model is cleared, so later successful
            // loads also trigger the request. Each call with resumeBalanceTransfer adds another
            // collector.
            balanceDetailsResult.filterIsInstance<BalanceDetailsState.BalanceDetailsSuccessState>().map { it.balanceDetails.balanceTransferState }.onEach {
                it.onBalanceTransferRequested()
            }.launchIn(viewModelScope)
        }
    }
}
