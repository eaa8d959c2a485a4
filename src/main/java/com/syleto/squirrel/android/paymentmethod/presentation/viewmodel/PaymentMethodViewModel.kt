/*
 * Turns the user's payment method and referral status into a single screen state exposed as a
 * StateFlow. loadUserPaymentMethod combines both interactor streams, maps each pair to a
 * PaymentMethodState and writes it into _state through StateCollector. deleteUserPaymentCard runs
 * the delete interactor and, on success, calls loadUserPaymentMethod again to refresh the state.
 * Failures on either path, whether returned as results or thrown, become an Error state carrying
 * the shared error string.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.DeleteUserPaymentMethodsInteractor
import domain.GetReferralStatusInteractor
import domain.GetUserPaymentMethodInteractor
import logging.Logger
import state.PaymentMethodState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import resources.StringResources
import java.time.YearMonth

class PaymentMethodViewModel(
    private val getUserPaymentMethodInteractor: GetUserPaymentMethodInteractor,
    private val getReferralStatusInteractor: GetReferralStatusInteractor,
    private val deleteUserPaymentMethodsInteractor: DeleteUserPaymentMethodsInteractor,
) : ViewModel() {

    /**
     * Starts at Loading, so observers see a loading state before any load has been launched.
     */
    private val _state = MutableStateFlow<PaymentMethodState>(PaymentMethodState.Loading)
    val state: StateFlow<PaymentMethodState> = _state

    /**
     * Lets the flow chain collect straight into _state; each emitted value replaces the current
     * one, so the newest combined result is what observers see.
     */
    private class StateCollector(private val model: PaymentMethodViewModel) : FlowCollector<PaymentMethodState> {
        override suspend fun emit(value: PaymentMethodState) {
            model._state.value = value
        }
    }
    /**
     * Installed on the delete coroutine so that an exception thrown by the delete call is logged
     * and shown as the same Error state as a returned Error result.
     */
    private class DeleteErrorHandler(private val model: PaymentMethodViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log(exception, "💳 Error while deleting user's payment methods")
            model._state.value = PaymentMethodState.Error(errorRes)
        }
    }

    fun deleteUserPaymentCard() {
        viewModelScope.launch(DeleteErrorHandler(this)) {
            when (deleteUserPaymentMethodsInteractor.invoke()) {
                is DeleteUserPaymentMethodsInteractor.Result.InvalidToken -> {
                    Logger.log("💳 Invalid token detected while deleting user's payment methods")
                    _state.value = PaymentMethodState.InvalidToken
                }
                is DeleteUserPaymentMethodsInteractor.Result.Error -> {
                    Logger.log("💳 Error while deleting user's payment methods")
                    _state.value = PaymentMethodState.Error(errorRes)
                }
                is DeleteUserPaymentMethodsInteractor.Result.Success -> {
                    // On success the state is rebuilt from the interactors instead of being edited
                    // locally.
                    loadUserPaymentMethod()
                }
            }
        }
    }

    fun loadUserPaymentMethod() {
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, then again whenever either
            // emits, pairing the latest value of each.
            getUserPaymentMethodInteractor.invoke()
                .combine(getReferralStatusInteractor.invoke()) { paymentMethodResult, referralStatus ->
                    // A loading or invalid referral status wins over the payment method result
                    val isReferred = when (referralStatus) {
                        is GetReferralStatusInteractor.Result.Loading -> return@combine PaymentMethodState.Loading
                        is GetReferralStatusInteractor.Result.InvalidToken -> return@combine PaymentMethodState.InvalidToken
                        is GetReferralStatusInteractor.Result.Error -> {
                            // A referral error does not block the screen; it is logged and treated
                            // as not referred.
                            Logger.log("Error while collecting referral status")
                            false
                        }
                        is GetReferralStatusInteractor.Result.Referred -> true
                        is GetReferralStatusInteractor.Result.NotReferred -> false
                    }

                    // Only reached when the referral status is Referred, NotReferred or Error, so
                    // isReferred is set for the Empty, NoCard and Card cases.
                    when (paymentMethodResult) {
                        is GetUserPaymentMethodInteractor.Result.Loading -> PaymentMethodState.Loading
                        is GetUserPaymentMethodInteractor.Result.InvalidToken -> PaymentMethodState.InvalidToken
                        is GetUserPaymentMethodInteractor.Result.Error -> PaymentMethodState.Error(errorRes)
                        is GetUserPaymentMethodInteractor.Result.Empty -> PaymentMethodState.Empty(isReferred)
                        is GetUserPaymentMethodInteractor.Result.NoCard ->
                            PaymentMethodState.Unavailable(emptyTitleRes, isReferred)
                        is GetUserPaymentMethodInteractor.Result.Card ->
                            PaymentMethodState.Loaded(
                                title = cardTitleRes,
                                isReferred = isReferred,
                                paymentMethodId = paymentMethodResult.id,
                                expiryDate = formatExpiry(paymentMethodResult.expiry),
                                maskedNumber = maskedNumber(paymentMethodResult),
                            )
                    }
                }
                .catch {
                    // Handles exceptions from the interactor flows or the mapping lambda; after
                    // this the flow completes, so no further updates arrive until
                    // loadUserPaymentMethod is called again.
                    Logger.log(it, "💳 Error while loading user's payment method")
                    // Emitted values here still go through StateCollector into _state.
                    emit(PaymentMethodState.Error(errorRes))
                }
                .onStart { emit(PaymentMethodState.Loading) }
                .collect(StateCollector(this@PaymentMethodViewModel))
        }
    }

    /**
     * Pads the month to two digits and keeps the last two characters of the year, so month 3 of a
     * year ending in 31 gives "03/31".
     */
    private fun formatExpiry(expiry: YearMonth) = "${expiry.monthValue.toString().padStart(2, '0')}/${expiry.year.toString().takeLast(2)}"

    /**
     * Always shows four groups, with only the card's last four digits visible.
     */
    private fun maskedNumber(card: GetUserPaymentMethodInteractor.Result.Card) = "**** **** **** ${card.lastFour}"

    /**
     * String resource ids shared by the Error, Unavailable and Loaded states.
     */
    companion object {
        @StringRes
        val errorRes = StringResources.errorMessage

        @StringRes
        val emptyTitleRes = StringResources.emptyTitle

        @StringRes
        val cardTitleRes = StringResources.cardTitle
    }
}
