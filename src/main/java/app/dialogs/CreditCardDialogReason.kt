/*
 * Reasons given to SuccessDialog, which logs an analytics screen for each.
 */
package app.dialogs

enum class CreditCardDialogReason {
    ADD_CREDIT_CARD_DIALOG_END_OF_FREE_RIDES,
    ADD_CREDIT_CARD_DIALOG_FREE_RIDES_COMPLETED
}
