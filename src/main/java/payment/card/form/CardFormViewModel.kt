/*
 * Holds the state of a three-field card form (number, expiry, security code) and rebuilds it each
 * time a field changes. Each on…Changed handler reads the current fields from the
 * SavedStateHandle. It then picks a FieldState for the edited field from focus, erasing and
 * validation, and hands a full copy to updateFormState. That method writes the fields back to the
 * handle, works out the save-button flag from the three validators and publishes a new
 * PaymentCardFormStateUiModel on formState. Handlers read from the handle, not from formState, so
 * each save must finish before the next handler runs.
 */
package payment.card.form

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.payment2.CardNumberValidator
import app.payment2.ExpiryDateValidator
import app.payment2.ValidateCardSecurityCodeUseCase
import app.paymentcard.FieldState
import app.paymentcard.FieldState.Format as FieldFormat
import app.paymentcard.FieldState.HideError
import app.paymentcard.FieldState.Invalid as InvalidField
import app.paymentcard.PaymentCardFormFieldsUiModel
import app.paymentcard.PaymentCardFormStateUiModel
import analytics.addcard.AddCardAnalytics
import app.quickstart.common.ExtraResourceIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Key for the fields model in the SavedStateHandle; loadFormFields and saveFormFields must both
 * use it or changes would be lost between handler calls.
 */
private const val SAVED_STATE_PAYMENT_CARD_FORM_FIELDS = "saved_state_payment_card_form_fields"

public class CardFormViewModel(
    private val validateCardNumberUseCase: CardNumberValidator,
    private val validateCardExpiryDateUseCase: ExpiryDateValidator,
    private val validateCardSecurityCodeUseCase: ValidateCardSecurityCodeUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: AddCardAnalytics,
) : ViewModel() {

    /**
     * Returns the fields last saved to the handle, or three empty Format fields with the changed
     * flag false when nothing is saved yet. An untouched empty field therefore shows no error when
     * it loses focus.
     */
    private fun loadFormFields() =
        savedStateHandle.get<PaymentCardFormFieldsUiModel>(SAVED_STATE_PAYMENT_CARD_FORM_FIELDS)
            ?: PaymentCardFormFieldsUiModel(
                cardNumber = FieldFormat("", false),
                cardExpiryDate = FieldFormat("", false),
                cardSecurityCode = FieldFormat("", false),
            )

    /**
     * Starts as null, so collectors see no form state until the first change handler reaches
     * updateFormState.
     */
    private val _formState = MutableStateFlow<PaymentCardFormStateUiModel?>(null)

    public val formState: StateFlow<PaymentCardFormStateUiModel?>
        get() = _formState

    private fun saveFormFields(value: PaymentCardFormFieldsUiModel) =
        savedStateHandle.set(SAVED_STATE_PAYMENT_CARD_FORM_FIELDS, value)

    /**
     * The changed flag is sticky: once set it stays set, even if the value goes back. Example:
     * stored "" with flag false and new "4" gives true; a later "" still gives true because the
     * stored flag is now true.
     */
    private fun hasFieldChanged(
        fieldState: FieldState,
        newFieldValue: String,
    ) = fieldState.hasFieldValueChanged || fieldState.fieldValue != newFieldValue

    /**
     * The fields are saved first because every handler reloads from the handle. The save button is
     * enabled only when all three raw values pass their validators, whatever error state each
     * field shows.
     */
    private fun updateFormState(formFields: PaymentCardFormFieldsUiModel) {
        tracker.trackCancel()
        saveFormFields(formFields)
        // all three validators are evaluated before the result is combined
        val saveButtonEnabled = formFields.run {
            arrayOf(
                validateCardNumberUseCase.isValidCardNumber(cardNumber.fieldValue),
                validateCardExpiryDateUseCase.isValidExpiryDate(cardExpiryDate.fieldValue),
                validateCardSecurityCodeUseCase.isValid(cardSecurityCode.fieldValue),
            ).all { it }
        }
        // Replaces the whole state, so the emitted model always pairs the saved fields with the
        // flag computed from those same fields.
        _formState.update {
            PaymentCardFormStateUiModel(
                formFields = formFields,
                isSaveButtonEnabled = saveButtonEnabled,
            )
        }
    }

    public fun onCardNumberChanged(
        cardNumber: String,
        hasFocus: Boolean,
        isUserErasingText: Boolean,
    ) {
        // Compares against the stored field before it is replaced below, so the stored sticky flag
        // carries over.
        val hasChanged = hasFieldChanged(loadFormFields().cardNumber, cardNumber)

        // While the field has focus it only gets formatting or a hidden error; validation and
        // showing an error happen only once focus is lost.
        val updatedField = when {
            // Lengths 4, 9 and 14 are where a four-digit block has just been finished, counting
            // earlier spaces: "1234" becomes "1234 " and "1234 5678" (9 chars) becomes "1234 5678
            // ". Skipping this while erasing stops a deleted space from being added straight back.
            hasFocus -> when {
                // add space after card blocks of 4 digits but only when user is not erasing text
                cardNumber.length in arrayOf(4, 9, 14)
                        && !isUserErasingText -> FieldFormat(
                    fieldValue = "$cardNumber ",
                    hasFieldValueChanged = hasChanged,
                )

                else -> HideError(
                    fieldValue = cardNumber,
                    hasFieldValueChanged = hasChanged,
                )
            }

            else -> when {
                // validate
                validateCardNumberUseCase.isValidCardNumber(cardNumber) -> HideError(
                    fieldValue = cardNumber,
                    hasFieldValueChanged = hasChanged,
                )

                // do not display error if card number is empty and has not changed
                cardNumber.isEmpty() && !hasChanged -> HideError(
                    fieldValue = cardNumber,
                    hasFieldValueChanged = hasChanged,
                )

                else -> InvalidField(
                    fieldValue = cardNumber,
                    errorMessageResId = fieldMaxLength,
                    hasFieldValueChanged = hasChanged,
                )

            }
        }

        // Reloads the fields rather than reusing the earlier read, and replaces only the card
        // number while keeping the other two as stored.
        updateFormState(
            loadFormFields()
                .copy(cardNumber = updatedField)
        )
    }

    public fun onCardExpiryDateChanged(
        cardExpiryDate: String,
        hasFocus: Boolean,
        isUserErasingText: Boolean,
    ) {
        // Same sticky change check as for the card number, against the stored expiry field.
        val hasChanged = hasFieldChanged(loadFormFields().cardExpiryDate, cardExpiryDate)

        val updatedField = when {
            // Typing "12" gives "12/"; when the user erases "12/" back to "12", the slash is not
            // added again.
            hasFocus -> when {
                // add / after MM when length is 2 but only when user is not erasing text
                cardExpiryDate.length == 2
                        && !isUserErasingText -> FieldFormat(
                    fieldValue = "$cardExpiryDate/",
                    hasFieldValueChanged = hasChanged,
                )

                else -> HideError(
                    fieldValue = cardExpiryDate,
                    hasFieldValueChanged = hasChanged,
                )
            }

            else -> when {
                // validate
                validateCardExpiryDateUseCase.isValidExpiryDate(cardExpiryDate) -> HideError(
                    fieldValue = cardExpiryDate,
                    hasFieldValueChanged = hasChanged,
                )

                // do not display error if card expiry is empty and has not changed
                cardExpiryDate.isEmpty() && !hasChanged -> HideError(
                    fieldValue = cardExpiryDate,
                    hasFieldValueChanged = hasChanged,
                )

                else -> InvalidField(
                    fieldValue = cardExpiryDate,
                    errorMessageResId = fieldMaxLength,
                    hasFieldValueChanged = hasChanged,
                )

            }
        }

        // Only the expiry field is replaced; the number and security code stay as last saved.
        updateFormState(
            loadFormFields()
                .copy(cardExpiryDate = updatedField)
        )
    }

    public fun onCardSecurityCodeChanged(
        cardSecurityCode: String,
        hasFocus: Boolean,
    ) {
        val hasChanged = hasFieldChanged(loadFormFields().cardSecurityCode, cardSecurityCode)

        val updatedField = when {
            // The security code gets no formatting while focused, only a hidden error, and is
            // validated once focus is lost.
            hasFocus -> HideError(
                fieldValue = cardSecurityCode,
                hasFieldValueChanged = hasChanged
            )

            else -> when {
                // validate
                validateCardSecurityCodeUseCase.isValid(cardSecurityCode) -> HideError(
                    fieldValue = cardSecurityCode,
                    hasFieldValueChanged = hasChanged,
                )

                // do not display error if security code is empty and has not changed
                cardSecurityCode.isEmpty() && !hasChanged -> HideError(
                    fieldValue = cardSecurityCode,
                    hasFieldValueChanged = hasChanged,
                )

                else -> InvalidField(
                    fieldValue = cardSecurityCode,
                    errorMessageResId = fieldMaxLength,
                    hasFieldValueChanged = hasChanged,
                )
            }
        }

        updateFormState(
            loadFormFields()
                .copy(cardSecurityCode = updatedField)
        )
    }

    public companion object {

        /**
         * Resource id passed as errorMessageResId for every invalid field in all three handlers.
         */
        private val fieldMaxLength = ExtraResourceIds.cardFieldMaxLength

    }

}
