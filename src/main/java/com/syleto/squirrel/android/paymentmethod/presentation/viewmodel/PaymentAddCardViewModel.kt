/*
 * Runs the add-card flow as a ViewModel. onAddPaymentCard cleans up the card input, calls the add
 * interactor and turns its result into a PaymentState, which may ask the UI to run an Adyen
 * redirect or 3DS2 action. The outcome of that action comes back through onPaymentActionResult,
 * which hands redirect or 3DS results to the details interactor, or through onPaymentActionError.
 * Every state change goes out through the single replaying flow, and success is reported to the
 * tracker.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.components.model.payments.response.Threeds2Action
import component.ComponentError
import domain.AddPaymentCardInteractor
import domain.ProcessPaymentDetailsInteractor
import json.getStringOrNull
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import resources.StringResources
import state.PaymentState
import tracking.PaymentCardTracker
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class PaymentAddCardViewModel(
    private val addPaymentCardInteractor: AddPaymentCardInteractor,
    private val processPaymentDetailsInteractor: ProcessPaymentDetailsInteractor,
    private val tracker: PaymentCardTracker
) : ViewModel() {

    /**
     * With replay = 1, the last state emitted while nothing collects is kept, and a late collector
     * sees it on subscribing.
     */
    private val mutableState: MutableSharedFlow<PaymentState> = MutableSharedFlow(replay = 1)
    val state: SharedFlow<PaymentState> = mutableState

    /**
     * A null intent or data string becomes the text "null", which never matches, so the result is
     * false. A match needs the deep-link prefix, at least one character after it, and then a
     * non-empty redirectResult value.
     */
    fun isPaymentResultIntent(intent: Intent?): Boolean = redirectRegex.containsMatchIn(intent?.dataString.toString())

    fun onAddPaymentCard(paymentCardNumber: String, paymentCardExpiryDate: String, paymentCardSecurityCode: String) {
        // Catches anything the coroutine below throws, such as the parse error from a malformed
        // expiry date. emit suspends and the handler does not, so the Error state is published
        // from a fresh coroutine.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "\uD83D\uDCB3 Error during payment card processing operation")

            viewModelScope.launch {
                mutableState.emit(PaymentState.Error(StringResources.paymentError))
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // Loading goes out before the network call so the UI can show progress; with replay it
            // also reaches a collector that subscribes mid-request.
            mutableState.emit(PaymentState.Loading)

            // Whitespace anywhere in the number is removed, so "4111 1111 1111 1111" becomes
            // "4111111111111111". The expiry " 03/27 " is trimmed and parsed as March 2027,
            // because "yy" maps two digits onto 2000–2099. "3/27" throws, since MM needs two
            // digits.
            val result = addPaymentCardInteractor.add(
                cardNumber = paymentCardNumber.replace(Regex("\\s"), ""),
                cardExpiryDate = YearMonth.parse(paymentCardExpiryDate.trim(), DateTimeFormatter.ofPattern("MM/yy")),
                cardSecurityCode = paymentCardSecurityCode.trim()
            )
            // Redirect and Threeds2 are not final outcomes: they carry an action for the UI, and
            // tracking waits until the payment completes.
            val state = when (result) {
                is AddPaymentCardInteractor.AddPaymentCardResult.Redirect -> PaymentState.Redirect(result.toRedirectAction())
                is AddPaymentCardInteractor.AddPaymentCardResult.Threeds2 -> PaymentState.Threeds2(result.toThreeds2Action())
                is AddPaymentCardInteractor.AddPaymentCardResult.Success -> {
                    trackSuccess()
                    PaymentState.Success
                }
                is AddPaymentCardInteractor.AddPaymentCardResult.InvalidAuthToken -> {
                    Logger.info("\uD83D\uDCB3 Invalid auth token detected during payment card processing operation")
                    PaymentState.InvalidAuthToken
                }
                is AddPaymentCardInteractor.AddPaymentCardResult.Error -> {
                    Logger.info("\uD83D\uDCB3 Error while processing payment card")
                    PaymentState.Error(StringResources.paymentError)
                }
            }
            mutableState.emit(state)
        }
    }

    /**
     * Component failures are logged with their exception and message, but the user only sees the
     * generic payment error.
     */
    fun onPaymentActionError(componentError: ComponentError) {
        Logger.error(componentError.exception, "\uD83D\uDCB3 Payment component error: %s", componentError.errorMessage)

        viewModelScope.launch {
            mutableState.emit(PaymentState.Error(StringResources.paymentError))
        }
    }

    fun onPaymentActionResult(actionComponentData: ActionComponentData) {
        Logger.info("\uD83D\uDCB3 Action component data > payment data: %s", actionComponentData.paymentData)
        Logger.info("\uD83D\uDCB3 Action component data > details: %s", actionComponentData.details)

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "\uD83D\uDCB3 Error during payment details processing operation")

            viewModelScope.launch {
                mutableState.emit(PaymentState.Error(StringResources.paymentError))
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // If details is null, both values are null and are still passed on, so the interactor
            // decides what to do when neither result is present.
            val redirectResult = actionComponentData.details?.getStringOrNull("redirectResult")
            val threeDSResult = actionComponentData.details?.getStringOrNull("threeDSResult")

            val result = processPaymentDetailsInteractor.process(
                redirectResult = redirectResult,
                threeDSResult = threeDSResult,
            )
            val state = when (result) {
                ProcessPaymentDetailsInteractor.PaymentDetailsResult.Success -> {
                    trackSuccess()
                    PaymentState.Success
                }
                ProcessPaymentDetailsInteractor.PaymentDetailsResult.InvalidAuthToken -> {
                    Logger.info("\uD83D\uDCB3 Invalid auth token detected during payment details processing operation")
                    PaymentState.InvalidAuthToken
                }
                ProcessPaymentDetailsInteractor.PaymentDetailsResult.Error -> {
                    Logger.info("\uD83D\uDCB3 Error while processing payment details")
                    PaymentState.Error(StringResources.paymentError)
                }
            }
            mutableState.emit(state)
        }
    }

    private fun trackSuccess() {
        tracker.trackSuccess()
    }

    /**
     * Inside apply, bare names resolve to the new RedirectAction's properties, so the labelled
     * receiver is needed to read the values from the interactor result. The action type is fixed
     * to "redirect".
     */
    private fun AddPaymentCardInteractor.AddPaymentCardResult.Redirect.toRedirectAction() = RedirectAction().apply {
        url = this@toRedirectAction.url
        method = this@toRedirectAction.method
        type = "redirect"
        paymentMethodType = this@toRedirectAction.paymentMethodType
    }

    /**
     * token, subtype and authorisationToken go into the constructor, while paymentData and
     * paymentMethodType are copied afterwards. The type is fixed to "threeDS2".
     */
    private fun AddPaymentCardInteractor.AddPaymentCardResult.Threeds2.toThreeds2Action() =
        Threeds2Action(token, subtype, authorisationToken).apply {
            type = "threeDS2"
            paymentData = this@toThreeds2Action.paymentData
            paymentMethodType = this@toThreeds2Action.paymentMethodType
        }

    companion object {
        /**
         * Kept in the companion so the pattern is compiled once rather than on every
         * isPaymentResultIntent call.
         */
        private val redirectRegex = """exampleapp://payment_result.+redirectResult=.+""".toRegex()
    }
}
