/*
 * Reads device contacts from the contacts datasource and republishes them as app-level contact
 * states. Each datasource result maps one to one: Error to Error, Pending to Progress, and Success
 * to Success, with every device contact copied into an app Contact.
 */
package quickstart.data

import app.carpool.model.Contact
import app.contacts.ContactsDataSource
import app.contacts.Contact as DeviceContact
import carpool.flow.ContactsProvider
import carpool.flow.ContactsProvider.ContactsState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class ContactsRepositoryImpl(
    private val contactsDataSource: ContactsDataSource,
    private val defaultDispatcher: CoroutineDispatcher
) : ContactsProvider {

    override fun fetchContacts(): Flow<ContactsState> {
        // flowOn at the end of the chain runs the datasource flow and this mapping, including the
        // list conversion, on defaultDispatcher.
        return contactsDataSource.fetchContacts()
            .map { contactResult ->
                when (contactResult) {
                    is ContactsDataSource.ContactResult.Error -> ContactsState.Error
                    is ContactsDataSource.ContactResult.Pending -> ContactsState.Progress
                    is ContactsDataSource.ContactResult.Success -> ContactsState.Success(
                        toContactModels(
                            contactResult.contacts
                        )
                    )
                }
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Keeps the id, name and phone number of each contact, with the same order and count as the
     * input, so an empty list maps to an empty list.
     */
    private fun toContactModels(contacts: List<DeviceContact>) =
        contacts.map { deviceContact ->
            Contact(
                deviceContact.id,
                deviceContact.name,
                deviceContact.phoneNumber
            )
        }
}
