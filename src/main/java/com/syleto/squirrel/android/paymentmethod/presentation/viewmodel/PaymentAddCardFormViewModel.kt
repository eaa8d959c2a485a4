/*
 * Holds the state of an add-payment-card form with four fields: card holder name, card number,
 * expiry date and security code. Each change handler reads the current fields from the
 * SavedStateHandle and picks a Valid, Formatted or Invalid state for its field. It then hands the
 * whole set to updateFormState, which saves it, recomputes overall validity and publishes it. The
 * SavedStateHandle is the source of truth, and formState only mirrors it after an update. Card
 * number changes also feed cardNumberState, which drives the card logo lookup.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cardresources.CardLogoResources
import commonresources.StringResources
import flowutils.stateIn
import interactor.GetPaymentCardLogoUrlInteractor
import interactor.ValidatePaymentCardInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import model.CardLogoState
import model.PaymentCardFormField
import model.PaymentCardFormFields
import model.PaymentCardFormState
import tracker.PaymentCardTracker

class PaymentAddCardFormViewModel(
    private val getPaymentCardLogoUrlInteractor: GetPaymentCardLogoUrlInteractor,
    private val validatePaymentCardInteractor: ValidatePaymentCardInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: PaymentCardTracker
) : ViewModel() {

    /**
     * Derived only from cardNumberState in init, so it changes only when onCardNumberChanged runs.
     */
    private val cardLogoState: StateFlow<CardLogoState>
    /**
     * Stays null until the first change handler runs, because nothing is published at construction
     * even if saved fields exist.
     */
    private val formState = MutableStateFlow<PaymentCardFormState?>(null)
    private val cardNumberState = MutableStateFlow<String?>(null)

    init {
        // flatMapLatest drops the previous logo lookup whenever the number changes, so typing
        // "4111" then "41111" leaves only the second lookup's results. A null or blank number
        // yields Hidden without calling the interactor.
        cardLogoState = cardNumberState.flatMapLatest { cardNumber ->
            if (cardNumber.isNullOrBlank()) {
                flowOf(CardLogoState.Hidden)
            } else {
                // Error and NotFound both collapse into Placeholder, so the UI cannot tell a
                // failed lookup from an unknown card.
                getPaymentCardLogoUrlInteractor.getLogoUrl(cardNumber).map { result ->
                    when (result) {
                        is GetPaymentCardLogoUrlInteractor.Result.Loading ->
                            CardLogoState.Loading

                        is GetPaymentCardLogoUrlInteractor.Result.Success ->
                            CardLogoState.Logo(
                                url = result.url,
                                placeholderRes = cardLogoPlaceholder
                            )

                        is GetPaymentCardLogoUrlInteractor.Result.Error,
                        is GetPaymentCardLogoUrlInteractor.Result.NotFound -> CardLogoState.Placeholder(
                            placeholderRes = cardLogoPlaceholder
                        )
                    }
                }
            }
        }.stateIn(viewModelScope, CardLogoState.Hidden)
    }

    fun getFormState(): StateFlow<PaymentCardFormState?> = formState

    fun onCardHolderNameChanged(
        cardHolderName: String,
        hasFocus: Boolean
    ) {
        // shouldUpdate is true when the stored field's isEdited flag is set or when the value
        // differs from the stored one. Every branch below passes it on as shouldEmitEvent.
        val shouldUpdate = loadFormFields().cardHolderName.shouldUpdateField(
            newFieldValue = cardHolderName
        )

        // Branch order matters: a focused field is never shown as invalid, so errors appear only
        // after focus leaves. After that, the validator decides, with one exception for an empty,
        // unchanged field.
        val validField = when {
            hasFocus -> PaymentCardFormField.Valid(
                value = cardHolderName,
                shouldEmitEvent = shouldUpdate
            )

            validatePaymentCardInteractor.validateCardHolderName(cardHolderName) -> {
                PaymentCardFormField.Valid(
                    value = cardHolderName,
                    shouldEmitEvent = shouldUpdate
                )
            }

            // Keeps an untouched field free of errors: if the stored value is "" and isEdited is
            // false, shouldUpdate is false and the empty field stays Valid. An empty field that
            // counts as changed falls through to Invalid.
            cardHolderName.isEmpty() && !shouldUpdate -> {
                PaymentCardFormField.Valid(
                    cardHolderName,
                    shouldEmitEvent = shouldUpdate
                )
            }

            else -> PaymentCardFormField.Invalid(
                value = cardHolderName,
                errorDescription = invalidFieldErrorRes,
                shouldEmitEvent = shouldUpdate
            )
        }

        // Fields are reloaded so that copy replaces only this field and keeps the other three as
        // last saved.
        updateFormState(loadFormFields().copy(cardHolderName = validField))
    }

    fun onCardNumberChanged(
        cardNumber: String,
        hasFocus: Boolean,
        isUserErasingText: Boolean
    ) {
        val shouldUpdate = loadFormFields().cardNumber.shouldUpdateField(
            newFieldValue = cardNumber
        )

        val validField = when {
            hasFocus -> {
                // Inserts a space after each group of four digits while typing
                if (arrayOf(4, 9, 14).contains(cardNumber.length) && !isUserErasingText) {
                    PaymentCardFormField.Formatted(
                        value = "$cardNumber ",
                        shouldEmitEvent = shouldUpdate
                    )
                } else {
                    PaymentCardFormField.Valid(
                        value = cardNumber,
                        shouldEmitEvent = shouldUpdate
                    )
                }
            }

            validatePaymentCardInteractor.validateCardNumber(cardNumber) -> PaymentCardFormField.Valid(
                value = cardNumber,
                shouldEmitEvent = shouldUpdate
            )

            cardNumber.isEmpty() && !shouldUpdate -> PaymentCardFormField.Valid(
                cardNumber,
                shouldEmitEvent = shouldUpdate
            )

            else -> PaymentCardFormField.Invalid(
                value = cardNumber,
                errorDescription = invalidFieldErrorRes,
                shouldEmitEvent = shouldUpdate
            )
        }

        // Receives the raw input, not the Formatted value with the trailing space, and triggers a
        // new logo lookup on every call, even when the number is unchanged.
        cardNumberState.value = cardNumber
        updateFormState(loadFormFields().copy(cardNumber = validField))
    }

    fun onCardExpiryDateChanged(
        cardExpiryDate: String,
        hasFocus: Boolean,
        isUserErasingText: Boolean
    ) {
        val shouldUpdate = loadFormFields().cardExpiryDate.shouldUpdateField(
            newFieldValue = cardExpiryDate
        )

        val validField = when {
            hasFocus -> {
                // Appends the month/year separator once the month is typed
                if (cardExpiryDate.length == 2 && !isUserErasingText) {
                    PaymentCardFormField.Formatted(
                        value = "$cardExpiryDate/",
                        shouldEmitEvent = shouldUpdate
                    )
                } else {
                    PaymentCardFormField.Valid(
                        value = cardExpiryDate,
                        shouldEmitEvent = shouldUpdate
                    )
                }
            }

            validatePaymentCardInteractor.validateExpiryDate(cardExpiryDate) -> PaymentCardFormField.Valid(
                value = cardExpiryDate,
                shouldEmitEvent = shouldUpdate
            )

            cardExpiryDate.isEmpty() && !shouldUpdate -> {
                PaymentCardFormField.Valid(
                    cardExpiryDate,
                    shouldEmitEvent = shouldUpdate
                )
            }

            else -> PaymentCardFormField.Invalid(
                value = cardExpiryDate,
                errorDescription = invalidFieldErrorRes,
                shouldEmitEvent = shouldUpdate
            )
        }

        updateFormState(loadFormFields().copy(cardExpiryDate = validField))
    }

    fun onCardSecurityCodeChanged(
        cardSecurityCode: String,
        hasFocus: Boolean
    ) {
        val shouldUpdate = loadFormFields().cardSecurityCode.shouldUpdateField(
            newFieldValue = cardSecurityCode
        )

        val validField = when {
            hasFocus -> PaymentCardFormField.Valid(
                value = cardSecurityCode,
                shouldEmitEvent = shouldUpdate
            )

            // Unlike the other text fields, the security code gets no formatting branch while
            // focused.
            validatePaymentCardInteractor.validateSecurityCode(cardSecurityCode) -> {
                PaymentCardFormField.Valid(
                    value = cardSecurityCode,
                    shouldEmitEvent = shouldUpdate
                )
            }

            cardSecurityCode.isEmpty() && !shouldUpdate -> PaymentCardFormField.Valid(
                cardSecurityCode,
                shouldEmitEvent = shouldUpdate
            )

            else -> PaymentCardFormField.Invalid(
                value = cardSecurityCode,
                errorDescription = invalidFieldErrorRes,
                shouldEmitEvent = shouldUpdate
            )
        }

        updateFormState(loadFormFields().copy(cardSecurityCode = validField))
    }

    fun getCardLogoState(): StateFlow<CardLogoState> = cardLogoState

    /**
     * Until the first save, this returns four empty Formatted fields with shouldEmitEvent false.
     * Their isEdited state comes from PaymentCardFormField itself.
     */
    private fun loadFormFields(): PaymentCardFormFields {
        return savedStateHandle.get<PaymentCardFormFields>(SAVED_STATE_PAYMENT_CARD_FORM_FIELDS)
            ?: PaymentCardFormFields(
                cardHolderName = PaymentCardFormField.Formatted("", shouldEmitEvent = false),
                cardNumber = PaymentCardFormField.Formatted("", shouldEmitEvent = false),
                cardExpiryDate = PaymentCardFormField.Formatted("", shouldEmitEvent = false),
                cardSecurityCode = PaymentCardFormField.Formatted("", shouldEmitEvent = false)
            )
    }

    /**
     * Steps run in order: track, save, then validate all four stored values. Overall validity
     * ignores each field's displayed state, so a focused field shown as Valid can still make the
     * form invalid. The validators also see formatted values, for example "1234 " with its
     * trailing space.
     */
    private fun updateFormState(formFields: PaymentCardFormFields) {
        tracker.trackFormUpdate()
        saveFormFields(formFields)
        val isValid = arrayOf(
            validatePaymentCardInteractor.validateCardHolderName(formFields.cardHolderName.value),
            validatePaymentCardInteractor.validateCardNumber(formFields.cardNumber.value),
            validatePaymentCardInteractor.validateExpiryDate(formFields.cardExpiryDate.value),
            validatePaymentCardInteractor.validateSecurityCode(formFields.cardSecurityCode.value)
        ).all { isFieldValid -> isFieldValid }

        // Replaces the whole state, so fields and isValid are always published together.
        formState.update { PaymentCardFormState(fields = formFields, isValid = isValid) }
    }

    private fun PaymentCardFormField.shouldUpdateField(newFieldValue: String): Boolean {
        return isEdited || value != newFieldValue
    }

    private fun saveFormFields(value: PaymentCardFormFields) {
        // SavedStateHandle can only persist values it knows how to store, so PaymentCardFormFields
        // must be such a type for the fields to survive process recreation.
        savedStateHandle[SAVED_STATE_PAYMENT_CARD_FORM_FIELDS] = value
    }

    companion object {
        /**
         * Single key under which all four fields are stored together.
         */
        private const val SAVED_STATE_PAYMENT_CARD_FORM_FIELDS = "saved_state_payment_card_form_fields"
        private val invalidFieldErrorRes = StringResources.payment_add_card_invalid_field
        /**
         * Used for both the Logo and Placeholder states, so the same drawable shows while a logo
         * URL loads and when no logo is available.
         */
        private val cardLogoPlaceholder = CardLogoResources.ic_card_placeholder
    }
}
