/*
 * Lists the entry kinds of a contact search result as a sealed set. Each onSelection callback
 * receives the entry it belongs to, while NewNumber's onClick takes no argument.
 */
package app.onboarding2

sealed interface ContactSearchResult {

    data class PhoneNumberContactSearch(
        val name: String,
        val phoneNumber: String,
        val onSelection: (PhoneNumberContactSearch) -> Unit,
    ) : ContactSearchResult

    data class Headline(
        val initial: String,
    ) : ContactSearchResult

    data class ContactWithSinglePhoneNumber(
        val name: String,
        val phoneNumber: String,
        val onSelection: (ContactWithSinglePhoneNumber) -> Unit,
    ) : ContactSearchResult

    /**
     * The type does not require phoneNumbers to hold more than one number, and it may even be
     * empty.
     */
    data class ContactWithMultiplePhoneNumbers(
        val name: String,
        val phoneNumbers: List<String>,
        val onSelection: (ContactWithMultiplePhoneNumbers) -> Unit,
    ) : ContactSearchResult

    data class NewNumber(
        val titleResId: Int,
        val onClick: () -> Unit,
    ) : ContactSearchResult
}
