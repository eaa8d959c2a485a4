/*
 * Checks how FetchContactsInteractor classifies a query over two fixed contacts served by a stub
 * ContactsProvider. Each query yields one ContactsSearchResult: a name search, a phone number
 * search, no result, or every contact grouped by letter.
 */
package app.interactor

import app.carpool.model.Contact
import app.interactor.FetchContactsInteractor.ContactsSearchResult
import carpool.flow.ContactsProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FetchContactsInteractorTest {

    private val interactor = FetchContactsInteractor(object : ContactsProvider {
        override fun fetchContacts() = flowOf<ContactsProvider.ContactsState>(
            ContactsProvider.ContactsState.Success(
                listOf(
                    Contact("1", "Élodie Martin", "+33 6 12 34 56 78"),
                    Contact("2", "Bruno Petit", "07 98 76 54 32"),
                )
            )
        )
    })

    /**
     * first() reads only the first emission of searchFlow, and runBlocking waits for it.
     */
    private fun search(input: String?) = runBlocking { interactor.searchFlow(input).first() }

    @Test
    fun namesMatchByPrefixWithoutAccentsAndNumbersByTheirDigits() {
        // "elo" matches "Élodie Martin", so the match ignores the accent and the case.
        val byName = search("elo") as ContactsSearchResult.NameSearch
        assertEquals(listOf("Élodie Martin"), byName.contacts.map { it.name })

        // "6-12" matches "+33 6 12 34 56 78" of contact 1, so the separators on both sides are not
        // part of the comparison.
        val byPhone = search("6-12") as ContactsSearchResult.PhoneNumberSearch
        assertEquals(listOf("1"), byPhone.contacts.map { it.id })

        assertEquals(ContactsSearchResult.NoResultsFound, search("Zoé"))
    }

    @Test
    fun noQueryOrAShortNumberShowsEveryContactGroupedByLetter() {
        val grouped = search(null) as ContactsSearchResult.GroupedContacts
        assertEquals(2, grouped.contacts.values.sumOf { it.size })
        // "06" has too few digits to trigger a phone search and falls back to the grouped list.
        assertTrue(search("06") is ContactsSearchResult.GroupedContacts)
    }
}
