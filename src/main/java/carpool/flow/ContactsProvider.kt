/*
 * Supplies contacts as a Flow of states: Progress, Error, or Success holding the contact list.
 */
package carpool.flow

import app.carpool.model.Contact
import kotlinx.coroutines.flow.Flow

interface ContactsProvider {
    fun fetchContacts(): Flow<ContactsState>

    sealed interface ContactsState {
        data object Error : ContactsState
        data object Progress : ContactsState
        data class Success(val contacts: List<Contact>) : ContactsState
    }
}
