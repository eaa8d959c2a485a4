package app.paymentcard

/**
 * Holds all info needed to determine which ui state should be rendered.
 *
 * @param formFields holds current state of each form field.
 * @param isSaveButtonEnabled conveys information about save button state.
 */
data class PaymentCardFormStateUiModel(
    val formFields: PaymentCardFormFieldsUiModel,
    val isSaveButtonEnabled: Boolean
)
