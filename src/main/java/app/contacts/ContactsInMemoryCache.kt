/*
 * Holds one contacts list in a StateFlow that starts as null until the first update; readers get a
 * read-only view, and each update replaces the whole list.
 */
package app.contacts

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Maintains in-memory cache for storing the contacts for this process' lifetime.
 */
internal class ContactsInMemoryCache {
  private val mutableContacts: MutableStateFlow<List<Contact>?> = MutableStateFlow(null)
  private val readOnlyContacts: StateFlow<List<Contact>?> = mutableContacts.asStateFlow()

  fun getContacts(): StateFlow<List<Contact>?> {
    return readOnlyContacts
  }

  fun updateContacts(contacts: List<Contact>) {
    // The lambda ignores the current value, so the given list always wins and collectors see it.
    mutableContacts.update { contacts }
  }
}
