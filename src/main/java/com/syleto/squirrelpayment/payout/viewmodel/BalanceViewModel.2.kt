/*
 * Turns the results of three use cases into screen state and one-shot events for a balance screen.
 * These are loading the balance details, paging in further transactions, and requesting a payout
 * transfer. Each use case's output is turned into a hot flow in viewModelScope, and failures are
 * caught as that use case's Error result. The flows are then fanned out by result subtype into a
 * loading flag, a generic error message, the combined list UI state and navigation events. Extra
 * pages are appended to two MutableStateFlows and joined with the original details whenever either
 * changes. A page token is carried from the details or from the last page into the next
 * getMoreTransactions call.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrelpayment.payout.model.BalanceDetailsUiState
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import flowext.toSharedFlow
import androidx.core.os.toStateFlow
import iconres.Icons
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import labelres.LabelRes
import listitem.TransactionListItem
import payoutdata.PaymentAccountRepository
import payoutdomain.Transaction
import payoutdomain.TransactionType
import payoutdomain.TransferAvailability
import payoutdomain.TransferBlockReason
import payoutres.PayoutIcons
import payoutres.TransferIcons
import payoutusecase.GetBalanceDetailsUseCase
import payoutusecase.GetMoreTransactionsUseCase
import payoutusecase.RequestBalanceTransferUseCase
import stringres.StringResources
import tracking.Tracker
import uimodel.BadgeIcon
import uimodel.TextMessage

@Suppress("TooManyFunctions")
class BalanceViewModel(
    getBalanceDetailsUseCase: GetBalanceDetailsUseCase,
    private val getMoreTransactionsUseCase: GetMoreTransactionsUseCase,
    private val requestBalanceTransferUseCase: RequestBalanceTransferUseCase,
    private val paymentAccountRepository: PaymentAccountRepository,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Null is the initial value and means nothing has arrived yet, which isBalanceLoading relies
     * on. An exception from the use case becomes a single Error result instead of ending the flow.
     */
    private val balanceDetails: StateFlow<GetBalanceDetailsUseCase.Result?> = getBalanceDetailsUseCase()
        .catch { emit(GetBalanceDetailsUseCase.Result.Error) }
        .toStateFlow(viewModelScope, null)

    private val transferRequestSignal = MutableSharedFlow<Unit>()
    /**
     * Each emission from onTransferRequest starts a new transfer request. flatMapLatest cancels a
     * request still in flight when another signal arrives, so a double tap yields only the second
     * request's result.
     */
    private val transferResult: SharedFlow<RequestBalanceTransferUseCase.Result> = transferRequestSignal
        .flatMapLatest {
            this.requestBalanceTransferUseCase()
                .catch { emit(RequestBalanceTransferUseCase.Result.Error) }
        }
        .toSharedFlow(viewModelScope)

    /**
     * Carries the page token of the next page to load. Emitted only by getMoreTransactions.
     */
    private val moreTransactionsRequests = MutableSharedFlow<String>()
    /**
     * Transfers from extra pages only. The first page's transfers stay inside the Details result
     * and are joined with these in balanceDetailsState.
     */
    private val transfers = MutableStateFlow<List<Transaction>>(listOf())
    private val transactions = MutableStateFlow<List<Transaction>>(listOf())
    /**
     * On each Success result, the page's transfers and transactions are appended to the
     * accumulated lists, in arrival order and without removing duplicates. A new token cancels any
     * page load still in progress.
     */
    private val moreTransactionsResultState: SharedFlow<GetMoreTransactionsUseCase.Result> = moreTransactionsRequests
        .flatMapLatest { nextPage ->
            getMoreTransactionsUseCase(nextPage)
                .catch { emit(GetMoreTransactionsUseCase.Result.Error) }
        }
        .onEach { result ->
            if (result is GetMoreTransactionsUseCase.Result.Success) {
                transfers.update { it + result.transfers }
                transactions.update { it + result.transactions }
            }
        }
        .catch { emit(GetMoreTransactionsUseCase.Result.Error) }
        .toSharedFlow(viewModelScope)

    /**
     * Holds the latest known token, taken from either the initial details or the most recent
     * successful page. It stays null until Details arrives, so getMoreTransactions does nothing
     * before then.
     */
    private val nextPageToken: StateFlow<String?> = merge(
        balanceDetails.filterIsInstance<GetBalanceDetailsUseCase.Result.Details>().map { it.nextPage },
        moreTransactionsResultState.filterIsInstance<GetMoreTransactionsUseCase.Result.Success>().map { it.nextPage }
    ).toStateFlow(viewModelScope, null)

    init {
        // Keeps the next page token flow collected while the view model is alive
        viewModelScope.launch {
            nextPageToken.collect()
        }
    }

    /**
     * Only the null initial state counts as loading. An Error or Unauthorized result also ends
     * loading.
     */
    val isBalanceLoading: StateFlow<Boolean> = balanceDetails.map { it == null }.toStateFlow(viewModelScope, true)

    /**
     * An Error from any of the three sources produces the same generic error string resource. The
     * source is not distinguished.
     */
    val errorMessage: SharedFlow<Int> = merge(
        balanceDetails.filterIsInstance<GetBalanceDetailsUseCase.Result.Error>(),
        moreTransactionsResultState.filterIsInstance<GetMoreTransactionsUseCase.Result.Error>(),
        transferResult.filterIsInstance<RequestBalanceTransferUseCase.Result.Error>()
    ).map { StringResources.genericError }
        .toSharedFlow(viewModelScope)

    /**
     * Emits nothing of its own until the first Details result, so until then the placeholder below
     * is shown. Example: details with 2 transactions plus 3 paged transactions gives a list built
     * from 5 transactions.
     */
    val balanceDetailsState: StateFlow<BalanceDetailsUiState> = combine(
        balanceDetails.filterIsInstance<GetBalanceDetailsUseCase.Result.Details>(),
        transfers,
        transactions
    ) { details, moreTransfers, moreTransactions ->
        details.copy(
            transfers = details.transfers + moreTransfers,
            transactions = details.transactions + moreTransactions
        ).toBalanceDetailsUiState()
    }.toStateFlow(
        viewModelScope,
        BalanceDetailsUiState(
            listOf(TransactionListItem.Balance.Loading),
            false,
            TextMessage(StringResources.transferUnavailable)
        )
    )

    /**
     * Carries navigation from the click handlers below, as opposed to navigation derived from use
     * case results.
     */
    private val navigationEvents = MutableSharedFlow<BalanceNavigationState>()

    /**
     * Unauthorized from balance loading, paging or transfer all map to the same Logout event.
     */
    private val logoutState: SharedFlow<BalanceNavigationState.Logout> = merge(
        balanceDetails.filterIsInstance<GetBalanceDetailsUseCase.Result.Unauthorized>(),
        moreTransactionsResultState.filterIsInstance<GetMoreTransactionsUseCase.Result.Unauthorized>(),
        transferResult.filterIsInstance<RequestBalanceTransferUseCase.Result.Unauthorized>()
    ).map { BalanceNavigationState.Logout }
        .toSharedFlow(viewModelScope)

    /**
     * A successful transfer navigates to the transfer screen with its amount, payout method and
     * currency. A missing bank account sends the user to bank account setup, the same destination
     * as onBankDetailsClick.
     */
    val navigationState: SharedFlow<BalanceNavigationState> = merge(
        navigationEvents,
        logoutState,
        transferResult.filterIsInstance<RequestBalanceTransferUseCase.Result.Success>()
            .map { it.toBalanceTransferUiState() },
        transferResult.filterIsInstance<RequestBalanceTransferUseCase.Result.BankAccountMissing>()
            .map { BalanceNavigationState.BankAccountSetup }
    ).toSharedFlow(viewModelScope)

    private fun RequestBalanceTransferUseCase.Result.Success.toBalanceTransferUiState(): BalanceNavigationState =
        BalanceNavigationState.BalanceTransfer(amount, payoutMethod, currency)

    /**
     * emit on a shared flow is a suspend call, so it is launched in viewModelScope rather than
     * called directly from this non-suspending method.
     */
    fun onTransferRequest() {
        viewModelScope.launch {
            transferRequestSignal.emit(Unit)
        }
    }

    /**
     * Types that credit the user get the positive icon. Payouts and passenger carpooling get the
     * negative one.
     */
    private fun TransactionType.toTransactionIconRes() =
        when (this) {
            TransactionType.REFERRAL,
            TransactionType.DRIVER_CARPOOLING,
            TransactionType.ENERGY_SAVING_CERTIFICATES -> Icons.positive
            TransactionType.PAYOUT,
            TransactionType.PASSENGER_CARPOOLING -> PayoutIcons.negative
        }

    private fun TransferAvailability.toTransferBadge(): BadgeIcon =
            when (this) {
                is TransferAvailability.Enabled -> BadgeIcon.Success(Icons.positive)
                is TransferAvailability.Disabled -> BadgeIcon.Warning(TransferIcons.neutral)
            }

    /**
     * An empty list yields no section at all, not even a header. Three transactions yield four
     * items: the header followed by one item each.
     */
    private fun List<Transaction>.toTransactionItems() = if (isEmpty()) listOf() else {
        buildList<TransactionListItem> {
            add(TransactionListItem.Header(StringResources.transactionsHeader))
            addAll(map { transaction -> transaction.toTransactionItem() })
        }
    }

    /**
     * The item's id, date, amount and currency are copied straight from the transaction. Only the
     * label and icon depend on its type.
     */
    private fun Transaction.toTransactionItem() =
        TransactionListItem.Item(
            id = id,
            label = type.toTransactionLabelRes(),
            date = date,
            amount = amount,
            currency = currency,
            badge = BadgeIcon.Success(type.toTransactionIconRes())
        )

    private fun TransactionType.toTransactionLabelRes() =
        when (this) {
            TransactionType.REFERRAL -> LabelRes.referral
            TransactionType.PAYOUT -> LabelRes.payout
            TransactionType.PASSENGER_CARPOOLING -> LabelRes.passengerCarpooling
            TransactionType.DRIVER_CARPOOLING -> LabelRes.driverCarpooling
            TransactionType.ENERGY_SAVING_CERTIFICATES -> LabelRes.energySavingCertificates
        }

    /**
     * Same shape as toTransactionItems, but under the transfers header.
     */
    private fun List<Transaction>.toTransferItems() = if (isEmpty()) listOf() else {
        buildList<TransactionListItem> {
            add(TransactionListItem.Header(StringResources.transfersHeader))
            addAll(map { transfer -> transfer.toTransferItem() })
        }
    }

    /**
     * Every transfer gets the same label and warning badge, whatever its type.
     */
    private fun Transaction.toTransferItem() =
        TransactionListItem.Item(
            id = id,
            label = LabelRes.transfer,
            date = date,
            amount = amount,
            currency = currency,
            badge = BadgeIcon.Warning(TransferIcons.neutral)
        )

    /**
     * Each reason maps to one alert with a fixed string key. The three reasons the user can act on
     * become Action alerts whose click handler is one of this view model's methods. The rest
     * become Info alerts with only a support link.
     */
    private fun TransferBlockReason.toAlertItems(): TransactionListItem.Alert =
        when (this) {
            is TransferBlockReason.MinAmountNotReached -> TransactionListItem.Alert.Info(
                key = "MIN_AMOUNT_NOT_REACHED",
                label = LabelRes.minAmountNotReached,
                supportLink = minAmountWithCurrency
            )
            is TransferBlockReason.IdentityCheckRequired -> TransactionListItem.Alert.Action(
                key = "IDENTITY_CHECK_REQUIRED",
                label = LabelRes.identityCheckRequired,
                supportLink = identityCheckContentLink,
                clickHandler = ::onDisabledTransferIdentityCheckRequiredReasonClick
            )
            is TransferBlockReason.EmailCheckRequired -> TransactionListItem.Alert.Action(
                key = "EMAIL_CHECK_REQUIRED",
                label = LabelRes.emailCheckRequired,
                supportLink = emailVerificationContentLink,
                clickHandler = ::onDisabledTransferEmailVerificationRequiredReasonClick
            )
            is TransferBlockReason.KycCheckRequired -> TransactionListItem.Alert.Action(
                key = "KYC_CHECK_REQUIRED",
                label = LabelRes.kycCheckRequired,
                supportLink = kycContentLink,
                clickHandler = ::onDisabledTransferKycRequiredReasonClick
            )
            is TransferBlockReason.KycCheckInProgress -> TransactionListItem.Alert.Info(
                key = "KYC_CHECK_IN_PROGRESS",
                label = LabelRes.kycCheckInProgress,
                supportLink = kycContentLink
            )
            is TransferBlockReason.Unknown -> TransactionListItem.Alert.Info(
                key = "UNKNOWN",
                label = LabelRes.unknownReason,
                supportLink = unknownContentLink
            )
        }

    /**
     * An enabled transfer shows no alerts. A disabled one shows one alert per block reason, in the
     * order given.
     */
    private fun TransferAvailability.toAlertItemsList(): List<TransactionListItem.Alert> =
        when (this) {
            is TransferAvailability.Enabled -> emptyList()
            is TransferAvailability.Disabled -> transferBlockReasons.map { it.toAlertItems() }
        }

    fun onBankDetailsClick() {
        viewModelScope.launch {
            navigationEvents.emit(BalanceNavigationState.BankAccountSetup)
        }
    }

    /**
     * The click is tracked before the navigation event is emitted, both inside the same coroutine.
     */
    fun onDisabledTransferEmailVerificationRequiredReasonClick() {
        viewModelScope.launch {
            tracker.trackEmailVerificationAlertActionClick()
            navigationEvents.emit(BalanceNavigationState.UserEmailUpdate)
        }
    }

    fun onDisabledTransferIdentityCheckRequiredReasonClick() {
        viewModelScope.launch {
            tracker.trackIdentityCheckAlertActionClick()
            navigationEvents.emit(BalanceNavigationState.IdentityCheck)
        }
    }

    fun onDisabledTransferKycRequiredReasonClick() {
        viewModelScope.launch {
            tracker.trackKycAlertActionClick()
            navigationEvents.emit(BalanceNavigationState.KycExplanation)
        }
    }

    /**
     * Builds the list in a fixed order: the balance card first, then any block-reason alerts, then
     * the transfers section, then the transactions section. Empty sections add nothing.
     */
    private fun GetBalanceDetailsUseCase.Result.Details.toBalanceDetailsUiState(): BalanceDetailsUiState {
        val items = buildList<TransactionListItem> {
            add(
                TransactionListItem.Balance.Content(
                    message = amountWithCurrency.total,
                    badge = transferAvailability.toTransferBadge(),
                    availableAt = details,
                    bankDetailsClickHandler = ::onBankDetailsClick
                )
            )
            addAll(transferAvailability.toAlertItemsList())
            addAll(transfers.toTransferItems())
            addAll(transactions.toTransactionItems())
        }

        // The transfer button is enabled only when the availability is Enabled, matching the badge
        // and the message chosen by toUiState.
        val isBalanceTransferEnabled = transferAvailability is TransferAvailability.Enabled

        val uiState = toUiState()

        return BalanceDetailsUiState(items, isBalanceTransferEnabled, uiState)
    }

    /**
     * The available message carries the total amount. The unavailable one is the same text as in
     * the initial placeholder state.
     */
    private fun GetBalanceDetailsUseCase.Result.Details.toUiState(): TextMessage =
        when (transferAvailability) {
            is TransferAvailability.Enabled -> TextMessage(
                StringResources.transferAvailable,
                amountWithCurrency.total
            )
            is TransferAvailability.Disabled -> TextMessage(StringResources.transferUnavailable)
        }

    /**
     * Delegates straight to the repository, without touching any of this view model's flows.
     */
    fun invalidatePaymentAccount() {
        paymentAccountRepository.invalidate()
    }

    /**
     * Tracking happens synchronously on the click, before the transfer signal is launched.
     */
    fun onTransferButtonClick() {
        tracker.trackBalanceTransferButtonClick()
        onTransferRequest()
    }

    fun getMoreTransactions() {
        viewModelScope.launch {
            // With no token yet, the call is a no-op. Calling again before the previous page
            // arrives re-emits the same token, and flatMapLatest cancels the earlier load.
            nextPageToken.value?.let { moreTransactionsRequests.emit(it) }
        }
    }
}
