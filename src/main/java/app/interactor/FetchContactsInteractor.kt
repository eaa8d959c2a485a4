/*
 * Loads contacts from ContactsProvider and turns each emitted state into a search result for an
 * optional query. searchFlow passes Progress and Error straight through. For a Success state, it
 * cleans the contacts with filterNotBlankItems and replaceBlankValues and hands them to
 * filterContacts. That method chooses between the full list grouped by first letter, a phone
 * search over raw Contact entries and a prefix name search over contacts merged by groupByKey.
 * Name matching ignores case and diacritics, and number matching ignores every non-digit
 * character.
 */
package app.interactor

import app.carpool.model.Contact
import app.carpool.model.MergedContact
import app.interactor.FetchContactsInteractor.ContactsSearchResult.Error
import app.interactor.FetchContactsInteractor.ContactsSearchResult.GroupedContacts
import app.interactor.FetchContactsInteractor.ContactsSearchResult.NameSearch
import app.interactor.FetchContactsInteractor.ContactsSearchResult.NoContactsFound
import app.interactor.FetchContactsInteractor.ContactsSearchResult.NoResultsFound
import app.interactor.FetchContactsInteractor.ContactsSearchResult.PhoneNumberSearch
import app.interactor.FetchContactsInteractor.ContactsSearchResult.Progress
import carpool.flow.ContactsProvider
import java.text.Normalizer
import java.util.SortedMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchContactsInteractor(private val contactsRepository: ContactsProvider) {

    private fun String.digitsOnly(): String = filter { it.isDigit() }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and \p{M} then removes
     * the marks, so "Éloïse" becomes "Eloise". Letters with no decomposition, such as "ø", stay
     * unchanged.
     */
    private fun removeDiacritics(text: String): String {
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        return normalized.replace("\\p{M}".toRegex(), "")
    }

    private fun countDigits(text: String): Int = text.count { it.isDigit() }

    sealed interface ContactsSearchResult {
        data object NoContactsFound : ContactsSearchResult

        data object NoResultsFound : ContactsSearchResult

        data object Error : ContactsSearchResult

        data object Progress : ContactsSearchResult

        data class GroupedContacts(val contacts: SortedMap<Char, List<MergedContact>>) : ContactsSearchResult

        data class NameSearch(val contacts: List<MergedContact>) : ContactsSearchResult

        data class PhoneNumberSearch(val contacts: List<Contact>) : ContactsSearchResult
    }

    fun searchFlow(input: String? = null): Flow<ContactsSearchResult> = contactsRepository.fetchContacts().map { contactsState ->
        when (contactsState) {
            is ContactsProvider.ContactsState.Progress -> Progress
            is ContactsProvider.ContactsState.Error -> Error
            is ContactsProvider.ContactsState.Success -> filterContacts(
                contactsState.contacts.filterNotBlankItems().replaceBlankValues(),
                input,
            )
        }
    }

    /**
     * Accepts an optional leading plus followed only by digits, hyphens, whitespace, parentheses
     * and dots, so "+33 (6) 12" matches and "Ann 2" does not. A string with no digits, such as
     * "--", also matches.
     */
    private fun isPhoneNumber(text: String): Boolean = text.matches(Regex("^\\+?[0-9\\-\\s().]+$"))

    private fun searchByName(contacts: List<MergedContact>, input: String): ContactsSearchResult {
        // Both sides lose their marks and startsWith ignores case, so the query "éli" matches
        // "Elias" but not "Noelie", because only prefixes count.
        val inputHasDiacritics = removeDiacritics(input)

        val nameFilteredContacts = contacts.filter { contact ->
            removeDiacritics(contact.name).startsWith(inputHasDiacritics, true)
        }

        return when (nameFilteredContacts.isEmpty()) {
            true -> NoResultsFound
            else -> NameSearch(contacts = nameFilteredContacts)
        }
    }

    /**
     * Both sides are cut down to digits before a substring test, so the query "(612)" matches "+33
     * 6 12 34", whose digits "3361234" contain "612".
     */
    private fun searchByPhoneNumber(contacts: List<Contact>, input: String): ContactsSearchResult {
        val numbersOnlyQuery = input.digitsOnly()

        val phoneFilteredContacts = contacts.filter { contact ->
            contact.phoneNumber.digitsOnly().contains(numbersOnlyQuery)
        }

        return when (phoneFilteredContacts.isEmpty()) {
            true -> NoResultsFound
            else -> PhoneNumberSearch(contacts = phoneFilteredContacts)
        }
    }

    // Phone-like input with fewer than three digits still shows the full grouped list
    private fun searchByQuery(contacts: List<Contact>, input: String): ContactsSearchResult = when (isPhoneNumber(input)) {
        true -> when (countDigits(input) < 3) {
            true -> GroupedContacts(contacts.groupByKey().groupByFirstLetter())
            else -> searchByPhoneNumber(contacts, input)
        }
        else -> searchByName(contacts.groupByKey(), input)
    }

    /**
     * The empty-list check runs before the query check, so an empty list yields NoContactsFound
     * even when input is set. Null or blank input returns the whole grouped list.
     */
    private fun filterContacts(contacts: List<Contact>, input: String?): ContactsSearchResult = when {
        contacts.isEmpty() -> NoContactsFound
        input.isNullOrBlank() -> GroupedContacts(contacts.groupByKey().groupByFirstLetter())
        else -> searchByQuery(contacts, input)
    }
}
