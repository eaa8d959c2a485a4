/*
 * Turns contact lookups, permission outcomes and phone-number selections into UI state and
 * one-shot events for a contacts picker screen. Interactor results pass through toContactsUiState
 * into contactsState, which the screen reads through contactsFlow. That mapping builds list items
 * whose callbacks point back to navigateToNewNumber, onContactSelection and
 * onPhoneNumberSelection. Those handlers record a tracking call, then either emit a
 * NavigationEvent directly or run selectPhoneNumber, whose repository results become
 * NavigationEvents through toPhoneNumberUiState. All work is launched in viewModelScope, so it is
 * cancelled when the ViewModel is cleared.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import permission.PermissionRequest
import permission.PermissionState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import interactor.FetchContactsInteractor
import contacts.Contact
import contacts.PhoneNumberSearchResult
import repository.PhoneNumberRepository
import resources.R as QuickStartR
import java.util.SortedMap
import logging.Logger
import com.syleto.squirrel.android.quickstart.presentation.model.ContactItemUiModel
import com.syleto.squirrel.android.quickstart.presentation.model.ContactsUiState
import com.syleto.squirrel.android.quickstart.presentation.model.NavigationEvent
import com.syleto.squirrel.android.quickstart.presentation.model.PermissionEvent
import tracking.Tracker
import formatting.PhoneNumberFormatter
import com.syleto.squirrel.android.quickstart.presentation.ui.PhoneNumberSelection
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactSelection

class ContactsViewModel(
    private val fetchContactsInteractor: FetchContactsInteractor,
    private val phoneNumberRepository: PhoneNumberRepository,
    private val tracker: Tracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Signals the start of the initial load and is emitted once, from init.
     */
    private val initialLoadEvents = MutableSharedFlow<Unit>()

    /**
     * Carries permission requests, denials and rationale dialogs to the screen. With the default
     * MutableSharedFlow settings there is no replay, so an event reaches only collectors that are
     * active when it is emitted.
     */
    private val permissionEvents = MutableSharedFlow<PermissionEvent>()

    /**
     * Null until the first search or fetch result has been mapped. After that it holds the latest
     * mapped ContactsUiState, or Error if a pipeline failed.
     */
    private val contactsState = MutableStateFlow<ContactsUiState?>(null)

    /**
     * Holds the current search collection so that the next input can cancel it.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            initialLoadEvents.emit(Unit)
        }
    }

    /**
     * Receives events from the handlers and from selectPhoneNumber's mapped repository results.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()

    val navigationFlow: SharedFlow<NavigationEvent>
        get() = navigationEvents

    val contactsFlow: StateFlow<ContactsUiState?>
        get() = contactsState

    val permissionFlow: SharedFlow<PermissionEvent>
        get() = permissionEvents

    val initialLoadFlow: SharedFlow<Unit>
        get() = initialLoadEvents

    /**
     * Called from the NewNumberItem callbacks built in groupContactsBySection and in the NotFound
     * branch. The tracking call runs before the event is emitted.
     */
    internal fun navigateToNewNumber() {
        viewModelScope.launch {
            tracker.trackNewNumberSelected()
            navigationEvents.emit(NavigationEvent.NewNumber)
        }
    }

    fun onContactInputChanged(input: String) {
        // Each call cancels the previous search collection and starts a new one in viewModelScope,
        // so contactsState reflects only the latest query. The catch sits below map and onEach, so mapping
        // failures also become the Error state, after which that collection stops.
        searchJob?.cancel()
        searchJob = fetchContactsInteractor.search(input)
            .map(::toContactsUiState)
            .onEach { state -> contactsState.update { state } }
            .catch { contactsState.update { ContactsUiState.Error(QuickStartR.string.quickstart_contact_permission_error_state_description) } }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Contacts with several numbers skip the repository. The event carries the name and all the
     * numbers so that the screen can show them as a choice.
     */
    internal fun onContactSelection(contact: ContactItemUiModel.ContactWithMultiplePhoneNumbers) {
        viewModelScope.launch {
            tracker.trackContactSelected()
            navigationEvents.emit(
                NavigationEvent.ShowContact(
                    ContactSelection.Content(
                        name = contact.name,
                        phoneNumbers = contact.phoneNumbers
                    )
                )
            )
        }
    }

    /**
     * A single-number contact goes straight to selectPhoneNumber. The returned Job is not kept.
     */
    internal fun onContactSelection(contact: ContactItemUiModel.ContactWithSinglePhoneNumber) {
        tracker.trackContactSelected()
        selectPhoneNumber(contact.name, contact.phoneNumber)
    }

    /**
     * When permission is already granted, contacts load at once and no permission tracking call is
     * made. Otherwise the screen is asked to request the contacts permission.
     */
    fun onPermissionRequest(isPermissionAlreadyGranted: Boolean) {
        viewModelScope.launch {
            if (isPermissionAlreadyGranted) fetchContacts()
            else permissionEvents.emit(PermissionEvent.Request(PermissionRequest.Contacts))
        }
    }

    /**
     * Returns the launched Job. Only Granted is tracked and loads contacts. Denied and
     * ShowRationale just emit a PermissionEvent for the screen.
     */
    fun onPermissionRequestResult(permissionState: PermissionState) = viewModelScope.launch {
        when (permissionState) {
            is PermissionState.Granted -> {
                tracker.trackPermissionGranted()
                fetchContacts()
            }
            is PermissionState.Denied -> {
                permissionEvents.emit(PermissionEvent.Denied)
            }
            is PermissionState.ShowRationale -> {
                permissionEvents.emit(
                    PermissionEvent.Dialog(
                        title = QuickStartR.string.quickstart_contact_permission_rational_title,
                        text = QuickStartR.string.quickstart_contact_permission_rational_description,
                        buttonText = "quickstart_contact_permission_phone_number_button"
                    )
                )
            }
        }
    }

    /**
     * Follows the same selection path as a single-number contact, but is tracked as a phone-number
     * search selection.
     */
    internal fun onPhoneNumberSelection(contact: ContactItemUiModel.PhoneNumberContactSearch) {
        tracker.trackPhoneNumberSearchSelected()
        selectPhoneNumber(contact.name, contact.phoneNumber)
    }

    fun onRetryContactsClicked() {
        tracker.trackRetryClicked()
    }

    /**
     * Uses the same mapping, error state and dispatcher as the search pipeline. Its Job is not
     * stored, so a later onContactInputChanged does not cancel this collection.
     */
    private fun fetchContacts() {
        fetchContactsInteractor.fetchContacts()
            .map(::toContactsUiState)
            .onEach { state -> contactsState.update { state } }
            .catch { contactsState.update { ContactsUiState.Error(QuickStartR.string.quickstart_contact_permission_error_state_description) } }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Example: sections {'A': [Ann], 'B': [Bob, Bea]} give [NewNumberItem, Section("A"), Ann,
     * Section("B"), Bob, Bea]. Sections follow the SortedMap's key order. An empty map yields only
     * the NewNumberItem.
     */
    private fun groupContactsBySection(
        contactSections: SortedMap<Char, List<Contact>>
    ): List<ContactItemUiModel> {
        val newNumberItem = ContactItemUiModel.NewNumberItem(
            QuickStartR.string.quickstart_contact_list_divider_enter_number_button,
            onNumberSelected = ::navigateToNewNumber
        )
        val contactItems = contactSections.flatMap {
            buildList<ContactItemUiModel> {
                add(ContactItemUiModel.Section(key = it.key.toString()))
                it.value.forEach { contact -> add(toContactItem(contact)) }
            }
        }
        // Spreading the items into listOf keeps the new-number entry first, ahead of every
        // section.
        return listOf(newNumberItem, *contactItems.toTypedArray())
    }

    /**
     * Produces a flat list with no section headers and no new-number item.
     */
    private fun mapContactItems(contacts: List<Contact>) = contacts.map(::toContactItem)

    private fun mapPhoneNumberSearchItems(phoneNumbers: List<PhoneNumberSearchResult>) =
        phoneNumbers.map(::toPhoneNumberSearchItem)

    /**
     * Each repository result is mapped and emitted as a navigation event, in order. With no
     * flowOn, this work runs on viewModelScope's dispatcher. After a failure, the number is
     * logged, a single Error event is emitted and the collection ends.
     */
    private fun selectPhoneNumber(name: String, phoneNumber: String): Job = phoneNumberRepository.select(
        name = name,
        phoneNumber = phoneNumber
    )
        .map(::toPhoneNumberUiState)
        .onEach { navigationEvents.emit(it) }
        .catch { throwable ->
            Logger.error(throwable, "\uD83C\uDFCE\uFE0F Error while selecting the phone number %s", phoneNumber)
            navigationEvents.emit(NavigationEvent.Error(QuickStartR.string.quickstart_contact_permission_error_state_description))
        }
        .launchIn(viewModelScope)

    /**
     * Example: a contact with 2 numbers becomes the multi-number item, and a contact with 1 number
     * becomes the single-number item. An empty number list reaches first(), which throws
     * NoSuchElementException. Inside the contacts pipelines, that exception ends in the Error
     * state through catch.
     */
    private fun toContactItem(contact: Contact): ContactItemUiModel = if (contact.phoneNumbers.size > 1) {
        // ::onContactSelection resolves to the overload whose parameter type matches this item
        // type.
        ContactItemUiModel.ContactWithMultiplePhoneNumbers(
            name = contact.name,
            phoneNumbers = contact.phoneNumbers,
            onContactSelected = ::onContactSelection
        )
    } else {
        ContactItemUiModel.ContactWithSinglePhoneNumber(
            name = contact.name,
            phoneNumber = contact.phoneNumbers.first(),
            onContactSelected = ::onContactSelection
        )
    }

    private fun toPhoneNumberSearchItem(item: PhoneNumberSearchResult): ContactItemUiModel =
        ContactItemUiModel.PhoneNumberContactSearch(
            name = item.name,
            phoneNumber = item.phoneNumber,
            onPhoneNumberSelected = ::onPhoneNumberSelection
        )

    /**
     * Cancelled dismisses, Empty navigates back, and Multiple formats the numbers for a chooser.
     */
    private fun toPhoneNumberUiState(result: PhoneNumberRepository.Result): NavigationEvent = when (result) {
        is PhoneNumberRepository.Result.Error -> NavigationEvent.Error(QuickStartR.string.quickstart_contact_permission_error_state_description)
        is PhoneNumberRepository.Result.Cancelled -> NavigationEvent.Dismiss
        is PhoneNumberRepository.Result.Selected -> {
            // The source is tracked only when it is non-null, and always before the selection
            // event is built.
            result.source?.let { tracker.trackPhoneNumberResult(it) }
            NavigationEvent.PhoneNumberSelected(phoneNumber = result.phoneNumber)
        }
        is PhoneNumberRepository.Result.Empty -> NavigationEvent.Back
        is PhoneNumberRepository.Result.Multiple -> {
            NavigationEvent.ShowPhoneNumbers(
                PhoneNumberSelection.Content(
                    name = result.name,
                    phoneNumbers = PhoneNumberFormatter.format(result.phoneNumbers)
                )
            )
        }
    }

    /**
     * Empty maps to Idle rather than to empty content. NotFound offers the same new-number button
     * as the section list. Error shares one message string with the pipeline failures.
     */
    private fun toContactsUiState(result: FetchContactsInteractor.Result): ContactsUiState = when (result) {
        is FetchContactsInteractor.Result.Error -> ContactsUiState.Error(QuickStartR.string.quickstart_contact_permission_error_state_description)
        is FetchContactsInteractor.Result.Sections -> {
            // Only this branch adds section headers and the leading new-number item.
            val items = groupContactsBySection(result.sections)
            ContactsUiState.Content(items)
        }
        is FetchContactsInteractor.Result.Contacts -> {
            val items = mapContactItems(result.contacts)
            ContactsUiState.Content(items)
        }
        is FetchContactsInteractor.Result.PhoneNumbers -> {
            val items = mapPhoneNumberSearchItems(result.phoneNumbers)
            ContactsUiState.Content(items)
        }
        is FetchContactsInteractor.Result.Empty -> ContactsUiState.Idle
        is FetchContactsInteractor.Result.NotFound -> {
            val button = ContactItemUiModel.NewNumberItem(
                QuickStartR.string.quickstart_contact_list_divider_enter_number_button,
                onNumberSelected = ::navigateToNewNumber
            )
            ContactsUiState.NotFound(
                message = QuickStartR.string.quickstart_contact_permission_not_found_state_title,
                button = button
            )
        }
        is FetchContactsInteractor.Result.Unavailable -> {
            // Unavailable uses its own no-contacts title, distinct from the NotFound message.
            ContactsUiState.Unavailable(QuickStartR.string.quickstart_contact_permission_no_contacts_state_title)
        }
    }
}
