/*
 * Turns the results of three use cases and the user's clicks into flows that the Balance screen
 * collects. Balance details yield the account id and a forbidden-message resource. Loaded
 * transaction pages clear the loading flag, and transfer results become navigation targets. Click
 * methods push events into two broadcast channels, which balanceNavigationState merges with the
 * transfer outcomes into one stream. The nested handler classes wrap single click methods as
 * no-argument functions.
 */
package com.syleto.squirrelpayment.payout.viewmodel

import androidx.lifecycle.ViewModel
import com.syleto.squirrelpayment.payout.model.BalanceNavigationState
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import logging.Logger
import resources.StringResources
import usecase.GetBalanceDetailsUseCase
import usecase.GetMoreTransactionsUseCase
import usecase.RequestBalanceTransferUseCase

/**
 * This class exposes stateful data needed by Balance UI.
 *
 * An instance of this class survives configuration changes (like rotations).
 *
 * A ViewModel is always created in association with a scope (an Activity or a Fragment)
 */
public class BalanceViewModel(
    getBalanceDetailsUseCase: GetBalanceDetailsUseCase,
    getMoreTransactionsUseCase: GetMoreTransactionsUseCase,
    requestBalanceTransferUseCase: RequestBalanceTransferUseCase
) : ViewModel() {

    /**
     * Each collector of asFlow opens its own subscription and only receives events offered after
     * it subscribed, so a click made before the UI starts collecting is not delivered to it.
     */
    private val logoutEventChannel = BroadcastChannel<Unit>(Channel.BUFFERED)
    private val navigationEventChannel = BroadcastChannel<BalanceNavigationState>(Channel.BUFFERED)

    public val accountId: Flow<String> =
        getBalanceDetailsUseCase.result
            .filterIsInstance<GetBalanceDetailsUseCase.Result.Success>()
            .map { it.accountId }

    /**
     * Emits a string resource id rather than text, once per Forbidden result, and the UI resolves
     * it.
     */
    public val forbiddenErrorFlow:    Flow<Int>    = getBalanceDetailsUseCase.result
        .filterIsInstance<GetBalanceDetailsUseCase.Result.Forbidden>()
        .map {
            StringResources.forbidden_error_message
        }

    public val logoutFlow:    Flow<BalanceNavigationState.Logout>   = logoutEventChannel.asFlow()
        .map {
            BalanceNavigationState.Logout
        }

    /**
     * This flow only ever emits false, once per successfully loaded transaction page; nothing in
     * this class emits true.
     */
    public val isLoading: Flow<Boolean>  = getMoreTransactionsUseCase.result
        .filterIsInstance<GetMoreTransactionsUseCase.Result.Success>()
        .mapNotNull {
            false
        }

    // Failures of the transfer request are logged and turned into an error result
    private val transferRequestResultState: Flow<RequestBalanceTransferUseCase.Result> =
        requestBalanceTransferUseCase.result
            .retryWhen { throwable, _ ->
                Logger.error(throwable, "\ud83d\udcb3 Error while requesting balance transfer")
                // Error is emitted downstream before returning true, and returning true makes
                // retryWhen collect the use case result again instead of ending the flow.
                emit(RequestBalanceTransferUseCase.Result.Error)
                true
            }

    /**
     * Transfer Success maps to TransferRequested and BankAccountMissing maps to BankAccountSetup.
     * Error and any other result produce no navigation. Because logoutFlow is also public, a UI
     * collecting both flows receives one logout on each.
     */
    public val balanceNavigationState: Flow<BalanceNavigationState> = merge(
        logoutFlow,
        transferRequestResultState
            .filterIsInstance<RequestBalanceTransferUseCase.Result.Success>()
            .map { toBalanceNavigationState(it) },
        transferRequestResultState
            .filterIsInstance<RequestBalanceTransferUseCase.Result.BankAccountMissing>()
            .map { BalanceNavigationState.BankAccountSetup },
        navigationEventChannel.asFlow()
    )

    /**
     * offer does not suspend; with a BUFFERED channel it returns false and drops the event when
     * the buffer is full.
     */
    public fun onLogoutClick() {
        logoutEventChannel.offer(
            element = Unit
        )
    }

    public fun onBankDetailsClick() {
        navigationEventChannel.offer(
            element = BalanceNavigationState.BankAccountSetup
        )
    }

    public fun onDisabledTransferIdentityCheckRequiredReasonClick() {
        navigationEventChannel.offer(
            element = BalanceNavigationState.IdentityCheck
        )
    }

    public fun onDisabledTransferEmailVerificationRequiredReasonClick() {
        navigationEventChannel.offer(
            element = BalanceNavigationState.EmailVerification
        )
    }

    public fun onDisabledTransferKycRequiredReasonClick() {
        navigationEventChannel.offer(
            element = BalanceNavigationState.Kyc
        )
    }

    /**
     * The result's content is not read, so every success leads to the same state.
     */
    private fun toBalanceNavigationState(result: RequestBalanceTransferUseCase.Result.Success): BalanceNavigationState =
        BalanceNavigationState.TransferRequested

    /**
     * Wraps onBankDetailsClick as a () -> Unit so it can be passed where a plain callback is
     * expected; it keeps a strong reference to the ViewModel for as long as it lives.
     */
    internal class BankDetailsClickHandler(private val receiver: BalanceViewModel) : () -> Unit
    {
        override fun invoke(): Unit
        {
            receiver.onBankDetailsClick()
        }

    }

    /**
     * Follows the same pattern, forwarding to the KYC-required reason click.
     */
    internal class KycClickHandler(private val receiver: BalanceViewModel) : () -> Unit
    {
        override fun invoke(): Unit
        {
            receiver.onDisabledTransferKycRequiredReasonClick()
        }

    }

    /**
     * Forwards to the email-verification-required reason click.
     */
    internal class EmailVerificationClickHandler(private val receiver: BalanceViewModel) : () -> Unit
    {
        override fun invoke(): Unit
        {
            receiver.onDisabledTransferEmailVerificationRequiredReasonClick()
        }

    }

    /**
     * Forwards to the identity-check-required reason click.
     */
    internal class IdentityCheckClickHandler(private val receiver: BalanceViewModel) : () -> Unit
    {
        override fun invoke(): Unit
        {
            receiver.onDisabledTransferIdentityCheckRequiredReasonClick()
        }

    }
}
