/*
 * Turns the user's stored payment method and the promo or referral usage state into one display
 * state for a payment-method item, and deletes the stored methods on request.
 * loadUserPaymentMethod combines two flows and maps each pair through toItemState into uiState.
 * deleteUserPaymentCard sets uiState from the delete result, or reloads on failure. Both methods
 * write the same MutableStateFlow, so observers see the latest write from either coroutine. Until
 * loadUserPaymentMethod is called, observers see only the initial Loading state.
 */
package payment.card.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment2.DeleteUserPaymentMethodsInteractor
import app.payment2.GetUserPaymentMethodInteractor
import app.payment2.GetUserPaymentMethodInteractor.PaymentMethodState
import app.payment2.IsPromoAndReferralCodeUsageEnabledUseCase
import app.payment2.IsPromoAndReferralCodeUsageEnabledUseCase.PromoCodeUsageState
import app.paymentcard.PaymentMethodItemState
import app.quickstart.common.ExtraResourceIds
import logging.Logger2
import java.time.YearMonth
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PaymentMethodViewModel(
    private val getUserPaymentMethodInteractor: GetUserPaymentMethodInteractor,
    private val isPromoAndReferralCodeUsageEnabledUseCase: IsPromoAndReferralCodeUsageEnabledUseCase,
    private val deleteUserPaymentMethodsInteractor: DeleteUserPaymentMethodsInteractor,
) : ViewModel() {

    private val uiState = MutableStateFlow<PaymentMethodItemState>(PaymentMethodItemState.Loading)

    fun getUiState(): StateFlow<PaymentMethodItemState> = uiState

    fun deleteUserPaymentCard() {
        // Handles exceptions thrown by the delete call, which the when below never sees, and shows
        // the same error state as ErrorResult.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Logger2.logError(exception, "💳 Error while deleting user's payment methods")
            uiState.value = PaymentMethodItemState.Error(ERROR_MESSAGE_ID)
        }
        viewModelScope.launch(exceptionHandler) {
            // FailureResult starts a fresh load instead of showing an error, so the item then
            // reflects whatever the stored method now is. That reload runs in its own coroutine.
            when (deleteUserPaymentMethodsInteractor.deleteUserPaymentMethods()) {
                is DeleteUserPaymentMethodsInteractor.DeleteResult.SuccessResult -> {
                    Logger2.log("💳 Invalid token detected while deleting user's payment methods")
                    uiState.value = PaymentMethodItemState.Hidden
                }
                is DeleteUserPaymentMethodsInteractor.DeleteResult.ErrorResult -> {
                    Logger2.log("💳 Error while deleting user's payment methods")
                    uiState.value = PaymentMethodItemState.Error(ERROR_MESSAGE_ID)
                }
                is DeleteUserPaymentMethodsInteractor.DeleteResult.FailureResult -> loadUserPaymentMethod()
            }
        }
    }

    fun loadUserPaymentMethod() {
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, then again whenever either
            // changes, each time mapping the latest pair.
            combine(
                getUserPaymentMethodInteractor.getUserPaymentMethod(),
                isPromoAndReferralCodeUsageEnabledUseCase.getUsageState()
            ) { paymentMethodState: PaymentMethodState,
                promoAndReferralCodeUsageState: IsPromoAndReferralCodeUsageEnabledUseCase.PromoCodeUsageState ->
                paymentMethodState.toItemState(promoAndReferralCodeUsageState)
            }
                .catch { exception ->
                    Logger2.logError(
                        exception,
                        "💳 Error while loading user's payment method"
                    )
                    // catch only sees failures from combine and the mapping above it. After
                    // emitting the error the flow completes, so later updates are not collected
                    // until loadUserPaymentMethod is called again.
                    emit(PaymentMethodItemState.Error(ERROR_MESSAGE_ID))
                }
                .onStart { emit(PaymentMethodItemState.Loading) }
                .collect { uiState.value = it }
        }
    }

    private fun PaymentMethodState.toItemState(
        usageState: IsPromoAndReferralCodeUsageEnabledUseCase.PromoCodeUsageState
    ): PaymentMethodItemState {
        // The usage state is checked first: InvalidAuthToken returns Hidden from the whole
        // function, whatever the payment state is.
        val promoCodeEnabled = when (usageState) {
            PromoCodeUsageState.InvalidAuthToken -> return PaymentMethodItemState.Hidden
            // A failed referral status lookup is treated as disabled
            PromoCodeUsageState.Error -> {
                Logger2.log("Error while collecting referral status")
                false
            }
            PromoCodeUsageState.Disabled -> false
            PromoCodeUsageState.Enabled -> true
        }
        // Loading, NotFound and Unavailable ignore the promo flag, while the other three states
        // pass it on to the item.
        return when (this) {
            is PaymentMethodState.LoadingState -> PaymentMethodItemState.Loading
            is PaymentMethodState.NotFoundState -> PaymentMethodItemState.Hidden
            is PaymentMethodState.UnavailableState -> PaymentMethodItemState.Error(ERROR_MESSAGE_ID)
            is PaymentMethodState.DisabledState -> PaymentMethodItemState.PaymentMethodEditionDisabled(promoCodeEnabled)
            is PaymentMethodState.NoCardState -> PaymentMethodItemState.AddPaymentMethod(
                paymentMethodTitle = TITLE_ID,
                isPromoOrReferralEnabled = promoCodeEnabled
            )
            is PaymentMethodState.PaymentMethodDetails -> {
                PaymentMethodItemState.UserPaymentMethod(
                    paymentMethodTitle = DESCRIPTION_ID,
                    logoUrl = brandLogoUrl,
                    isPromoOrReferralEnabled = promoCodeEnabled,
                    expiry = formatExpiry(expiry),
                    cardNumber = this.maskCardNumber(),
                )
            }
        }
    }

    private fun PaymentMethodState.PaymentMethodDetails.maskCardNumber(): String {
        // For lastFourDigits "4242" this gives "**** **** **** 4242".
        return "**** **** **** %s".format(lastFourDigits)
    }

    /**
     * Gives a two-digit month and a two-digit year, so YearMonth 2027-03 gives "03/27" and 2005-11
     * gives "11/05".
     */
    private fun formatExpiry(yearMonth: YearMonth): String {
        val month = yearMonth.monthValue.toString().padStart(2, '0')
        val year = yearMonth.year.toString().takeLast(2)
        return "$month/$year"
    }

    /**
     * Resource ids for the error message, the add-card title and the saved-card title;
     * DESCRIPTION_ID is passed as the title of a saved card.
     */
    companion object {
        val ERROR_MESSAGE_ID = ExtraResourceIds.paymentMethodErrorMessage
        val TITLE_ID = ExtraResourceIds.addPaymentMethodTitle
        val DESCRIPTION_ID = ExtraResourceIds.paymentMethodDescription
    }
}
