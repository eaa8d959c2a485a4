/*
 * Serves the signed-in user's payment transactions and account details by calling a remote account
 * service through an authenticated call handler, then mapping the remote responses into the app's
 * banking models. Each collection of the transactions flow makes one paged call, keyed by a date
 * cursor. Account details are read through an in-memory store: the details flow watches the
 * store's state, fetches remotely only when that state is null, and writes a successful result
 * back into the store. Every remote result ends up as a Success, Error or InvalidAuthToken state,
 * and the call and mapping run on the injected dispatcher.
 */
package app.payment.mapper

import app.banking.Balance
import app.banking.DisabledTransferReason
import app.banking.PaymentAccountDetails
import app.banking.PaymentAccountDetails.BankAccount
import app.banking.TransactionData
import app.banking.TransactionStatus
import app.banking.TransactionType
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import app.network3.logConfig
import app.network3.logInfo
import app.payments.TransactionsRepository
import app.payments.TransactionsRepository.DetailsState
import app.payments.TransactionsRepository.TransactionsState
import app.talvenor.payment.AccountService
import app.talvenor.payment.RemoteDisabledTransferReason
import app.talvenor.payment.RemoteDisabledTransferReasonType
import app.talvenor.payment.RemotePaymentAccountDetailsResponse
import app.talvenor.payment.RemotePaymentTransaction
import app.talvenor.payment.RemotePaymentTransactionState
import app.talvenor.payment.RemotePaymentTransactionType
import app.talvenor.payment.RemotePaymentTransactionsResponse
import app.talvenor.payment.RemoteUserBankAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import payment.account.PaymentAccountStore
import java.util.logging.Logger

/**
 * Keeps no state of its own beyond its collaborators. The details cache lives in the injected
 * store, so whatever else shares that store sees the same cached details.
 */
class PaymentAccountRepositoryImpl(
    private val paymentAccountApi: AccountService,
    private val paymentAccountDetailsInMemoryCache: PaymentAccountStore,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : TransactionsRepository {

    companion object {
        private val logger: Logger = Logger.getLogger(PaymentAccountRepositoryImpl::class.java.simpleName)
    }

    /**
     * Each collection starts a new call with no caching. The nextDate cursor is passed to the
     * service unchanged, and the Success state carries the response's nextDate so a caller can
     * request the following page.
     */
    override fun fetchTransactions(nextDate: String?): Flow<TransactionsState> {
        return talveNorApiCallHandler.callAuthenticatedApiToFlow {
            paymentAccountApi.fetchTransactions(nextDate)
        }.onStart {
            logger.logInfo("\uD83D\uDCB3 Fetch authenticated user's transactions by calling the remote API")
        }.map {
            it.toTransactionsResult()
        }.flowOn(defaultDispatcher)
    }

    override fun refresh() {
        // Drops the cached details. If the store's state then reads null, details fetches
        // them again instead of serving stale data.
        paymentAccountDetailsInMemoryCache.clear()
    }

    /**
     * The getter builds a new flow on every access. Each emission from the store is mapped one at
     * a time: null suspends inside map while a remote fetch runs, and a non-null value becomes
     * Success at once.
     */
    override val details: Flow<DetailsState> get() {
        return paymentAccountDetailsInMemoryCache.state.onStart {
            logger.logInfo("\uD83D\uDCB3 Fetch authenticated user's payment account details")
        }.map {
            getCachedOrFetch(it)
        }.distinctUntilChanged()
            .flowOn(defaultDispatcher)
    }

    private suspend fun getCachedOrFetch(cachedValue: PaymentAccountDetails?): DetailsState {
        return if (cachedValue == null) {
            fetchRemotePaymentAccountDetails()
        } else {
            DetailsState.Success(details = cachedValue)
        }
    }

    /**
     * Uses the suspending callAuthenticatedApi rather than the flow variant, because it runs
     * inside the details flow's map step and must return a single state.
     */
    private suspend fun fetchRemotePaymentAccountDetails(): DetailsState {
        logger.logConfig("\uD83D\uDCB3 Fetch authenticated user's payment account details from remote API")

        val paymentAccountDetailsResponse = talveNorApiCallHandler.callAuthenticatedApi {
            paymentAccountApi.fetchAccount()
        }.toPaymentAccountDetailsResult()

        // Only Success is written back. After Error or InvalidAuthToken the store is left as it
        // was, so a later null emission from it causes another fetch.
        if (paymentAccountDetailsResponse is DetailsState.Success) {
            paymentAccountDetailsInMemoryCache.update(paymentAccountDetailsResponse.details)
        }

        return paymentAccountDetailsResponse
    }

    /**
     * Maps each remote reason type one to one and keeps its explanation text. The when has no else
     * branch, so it must list every enum constant and cannot silently drop a new one.
     */
    private fun RemoteDisabledTransferReason.mapRequirement(): DisabledTransferReason {
        return when (type) {
            RemoteDisabledTransferReasonType.MINIMUM_AMOUNT_NOT_REACHED -> DisabledTransferReason.MinimumAmountNotReachedRequirement(
                explanation,
            )

            RemoteDisabledTransferReasonType.IDENTITY_CHECK_REQUIRED -> DisabledTransferReason.IdentityCheckRequirement(
                explanation,
            )

            RemoteDisabledTransferReasonType.EMAIL_CHECK_REQUIRED -> DisabledTransferReason.EmailCheckRequirement(
                explanation,
            )

            RemoteDisabledTransferReasonType.KYC_CHECK_REQUIRED -> DisabledTransferReason.KycCheckRequiredRequirement(
                explanation,
            )

            RemoteDisabledTransferReasonType.KYC_CHECK_IN_PROGRESS -> DisabledTransferReason.KycCheckInProgressRequirement(
                explanation,
            )

            RemoteDisabledTransferReasonType.UNKNOWN -> DisabledTransferReason.UnknownRequirement(explanation)
        }
    }

    /**
     * Copies the display fields as they are. Only state and type are translated into app enums.
     */
    private fun RemotePaymentTransaction.mapTransaction(): TransactionData {
        return TransactionData(
            id = id,
            title = title,
            subtitle = subtitle,
            amountFormatted = amountFormatted,
            status = state.mapTransactionStatus(),
            type = type.mapTransactionType(),
        )
    }

    private fun RemotePaymentTransactionState.mapTransactionStatus(): TransactionStatus {
        return when (this) {
            RemotePaymentTransactionState.PENDING -> TransactionStatus.PENDING
            RemotePaymentTransactionState.COMPLETED -> TransactionStatus.COMPLETED
            RemotePaymentTransactionState.UNSUPPORTED -> TransactionStatus.UNSUPPORTED
        }
    }

    private fun RemotePaymentTransactionType.mapTransactionType(): TransactionType {
        return when (this) {
            RemotePaymentTransactionType.REFERRAL -> TransactionType.REFERRAL
            RemotePaymentTransactionType.PAYOUT -> TransactionType.PAYOUT
            // Both trip request types are mapped to carpooling types, one for the passenger side
            // and one for the driver side.
            RemotePaymentTransactionType.PGR_TRIP_REQUEST -> TransactionType.PASSENGER_CARPOOLING
            RemotePaymentTransactionType.DRV_TRIP_REQUEST -> TransactionType.DRIVER_CARPOOLING
            RemotePaymentTransactionType.ENERGY_SAVING_CERTIFICATES -> TransactionType.ENERGY_SAVING_CERTIFICATES
            RemotePaymentTransactionType.UNSUPPORTED -> TransactionType.UNSUPPORTED
        }
    }

    /**
     * Despite its name, this builds a BankAccount from just the IBAN and the owner's name.
     */
    private fun RemoteUserBankAccount.mapAddress(): BankAccount {
        return BankAccount(
            iban = iban,
            ownerName = ownerName,
        )
    }

    /**
     * Authentication and API failures carry no payload here; only the success branch reads the
     * response body.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<RemotePaymentAccountDetailsResponse>.toPaymentAccountDetailsResult(): DetailsState {
        return when (this) {
            is AuthenticatedApiError -> DetailsState.Error
            is InvalidAuthToken -> DetailsState.InvalidAuthToken
            is AuthenticatedSuccess -> {
                val responseBalance = response.balance
                val responseTransfer = response.transfer

                // A missing list of reasons stays null instead of becoming an empty list, so
                // callers can tell "not sent" apart from "none".
                val disabledTransferReasons =
                    responseTransfer.disabledTransferReasons?.map { it.mapRequirement() }

                DetailsState.Success(
                    PaymentAccountDetails(
                        balance = Balance(
                            amountCents = responseBalance.amountCents,
                            formattedAmount = responseBalance.amountFormatted,
                        ),
                        bankAccount = response.bankAccount?.mapAddress(),
                        isBalanceTransferEnabled = responseTransfer.isTransferEnabled,
                        disabledTransferReasons = disabledTransferReasons,
                    ),
                )
            }
        }
    }

    private fun TalveNorApiCallHandler.AuthenticatedApiResult<RemotePaymentTransactionsResponse>.toTransactionsResult(): TransactionsState {
        return when (this) {
            is AuthenticatedSuccess -> {
                // An empty transactions list still yields Success, with no transactions and
                // whatever nextDate the server sent.
                val transactions = response.transactions.map { it.mapTransaction() }
                TransactionsState.Success(
                    transactions = transactions,
                    nextDate = response.nextDate,
                )
            }

            is AuthenticatedApiError -> TransactionsState.Error
            is InvalidAuthToken -> TransactionsState.InvalidAuthToken
        }
    }
}
