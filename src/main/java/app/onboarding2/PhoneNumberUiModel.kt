/*
 * Pairs a phone number with a selection callback that takes a number string.
 */
package app.onboarding2

data class PhoneNumberUiModel(
    val phoneNumber: String,
    val onSelection: (selectedPhoneNumber: String) -> Unit
)
