/*
 * Drives a contacts picker: it turns contact search results from the interactor into list states,
 * and turns a picked phone number into auth side effects through the repository. The current list
 * state lives in a StateFlow, while navigation, permission prompts and refresh requests are
 * one-off events on shared flows. Contacts are loaded only after permission is confirmed, through
 * onPermissionRequest or onPermissionRequestResult, and each input change replaces the running
 * search. Every built list item carries a function reference back into this class, so a tap on an
 * item goes to a selection handler, which tracks the click and submits the number.
 */
package quickstart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.Contact
import app.carpool.model.MergedContact
import app.interactor.FetchContactsInteractor
import app.interactor.FetchContactsInteractor.ContactsSearchResult
import app.onboarding2.AuthState
import app.onboarding2.ContactSearchResult
import app.onboarding2.ContactsSearchState
import app.onboarding2.PermissionState
import app.permission2.Permission
import carpool.flow.QuickstartRepository
import carpool.flow.QuickstartRepository.QuickstartResult
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import logging.Logger2
import quickstart.tracking.QuickstartEventTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.SortedMap

class ContactsViewModel(
    private val fetchContactsInteractor: FetchContactsInteractor,
    private val phoneNumberRepository: QuickstartRepository,
    private val tracker: QuickstartEventTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * _sideEffects emits [AuthState] values: navigation requests and the results of submitting
     * a contact's phone number through [phoneNumberRepository], including a
     * [QuickstartResult.Error].
     */
    private val _sideEffects: MutableSharedFlow<AuthState> = MutableSharedFlow()

    val sideEffects: SharedFlow<AuthState>
        get() = _sideEffects

    /**
     * Stays null until the first mapped search result arrives, so it is still null while contacts
     * permission has not been confirmed.
     */
    private val _contactsState: MutableStateFlow<ContactsSearchState?> = MutableStateFlow(null)

    val contactsState: StateFlow<ContactsSearchState?>
        get() = _contactsState

    /**
     * With no replay, a permission event reaches only collectors already subscribed when it is
     * emitted.
     */
    private val _permissionEvents: MutableSharedFlow<PermissionState> = MutableSharedFlow()

    val permissionEvents: SharedFlow<PermissionState>
        get() = _permissionEvents

    /**
     * Emitted once from init and never again in this class.
     */
    private val _refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    val refreshEvents: SharedFlow<Unit>
        get() = _refreshEvents

    /**
     * Holds only the collection started by onContactInputChanged; the one started by fetchContacts
     * is not stored here, so a new input does not cancel it.
     */
    private var searchJob: Job? = null

    init {
        // Since the flow has no replay, this Unit reaches only collectors already subscribed when
        // the coroutine runs.
        viewModelScope.launch { _refreshEvents.emit(Unit) }
    }

    /**
     * Loads the unfiltered contact list. flowOn moves searchFlow, map, onEach and catch onto
     * defaultDispatcher. Any exception becomes the generic Error state, and collection then stops.
     */
    private fun fetchContacts() {
        fetchContactsInteractor
            .searchFlow()
            .map(::toUiState)
            .onEach { _contactsState.value = it }
            .catch { _contactsState.value = ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Used as the callback of every NewNumber item, both in the sectioned list and in the
     * no-contacts state.
     */
    internal fun navigateToNewNumber() {
        viewModelScope.launch {
            tracker.trackContactListPhoneNumberButtonClick()
            _sideEffects.emit(AuthState.NewPhoneNumber)
        }
    }

    fun onContactInputChanged(input: String) {
        // Each call cancels the previous search collection and starts a new one in viewModelScope,
        // so _contactsState reflects only the latest input.
        searchJob?.cancel()
        searchJob = fetchContactsInteractor
            .searchFlow(input)
            .map(::toUiState)
            .onEach { _contactsState.value = it }
            .catch { _contactsState.value = ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Submits nothing: it sends the name and all numbers to a choice screen, where the user picks
     * one number.
     */
    internal fun onContactSelection(contact: ContactSearchResult.ContactWithMultiplePhoneNumbers) {
        viewModelScope.launch {
            tracker.trackContactListContactSelectionClick()
            _sideEffects.emit(
                AuthState.PhoneNumberChoice(
                    MultiplePhoneNumbersFragment.Input(
                        contactName = contact.name,
                        phoneNumbers = contact.phoneNumbers
                    )
                )
            )
        }
    }

    /**
     * Tracks the click at once, then submits the only number directly, with no choice screen.
     */
    internal fun onContactSelection(contact: ContactSearchResult.ContactWithSinglePhoneNumber) {
        tracker.trackContactListContactSelectionClick()
        onPhoneNumberSelection(contact.name, contact.phoneNumber)
    }

    /**
     * Launched in a coroutine because emit suspends; fetchContacts itself starts its own
     * collection.
     */
    fun onPermissionRequest(isPermissionAlreadyGranted: Boolean) {
        viewModelScope.launch {
            if (isPermissionAlreadyGranted) {
                fetchContacts()
            } else {
                _permissionEvents.emit(PermissionState.RequestPermission(Permission.Contacts))
            }
        }
    }

    /**
     * Returns the launched Job. ShowRationale ends the flow with Quit, while Denied leads to an
     * explanation screen whose fallback action is tagged for tracking.
     */
    fun onPermissionRequestResult(permissionState: app.permission2.PermissionState) = viewModelScope.launch {
        when (permissionState) {
            is app.permission2.PermissionState.Granted -> {
                tracker.trackContactListAuthorizeButtonClick()
                fetchContacts()
            }
            is app.permission2.PermissionState.ShowRationale -> {
                _permissionEvents.emit(PermissionState.Quit)
            }
            is app.permission2.PermissionState.Denied -> {
                _permissionEvents.emit(
                    PermissionState.DisplayContactsPermissionExplanationScreen(
                        descriptionResId = R.string.quickstart_contact_permission_dialog_description,
                        fallbackActionLabelResId = R.string.activate_access,
                        fallbackActionTrackingTag = "quickstart_contact_permission_phone_number_button"
                    )
                )
            }
        }
    }

    /**
     * Reached from phone-number search items, so it tracks a search click instead of a contact
     * selection.
     */
    internal fun onPhoneNumberSelection(contact: ContactSearchResult.PhoneNumberContactSearch) {
        tracker.trackContactListSearchClick()
        onPhoneNumberSelection(contact.name, contact.phoneNumber)
    }

    fun onBackPressed() {
        tracker.trackContactListPageView()
    }

    /**
     * Each call starts its own collection, so repeated taps run their submissions at the same
     * time. Every result, Progress included, is mapped and emitted as an AuthState. An exception
     * is logged with the number and becomes a generic Error, and collection then stops.
     */
    private fun onPhoneNumberSelection(contactName: String, phoneNumber: String): Job =
        phoneNumberRepository.submitContactDetails(contactName, phoneNumber)
            .map(::toSelectionEffect)
            .onEach { _sideEffects.emit(it) }
            .catch { cause ->
                Logger2.wtf(cause, "\uD83C\uDFCE\uFE0F Error while selecting the phone number %s", phoneNumber)
                _sideEffects.emit(AuthState.Error(R.string.an_error_has_occurred_please_try_again))
            }
            .launchIn(viewModelScope)

    /**
     * The onSelection reference resolves by its expected type to the one-argument internal
     * overload, not to the private two-argument one.
     */
    private fun toPhoneNumberSearchItem(contact: Contact) = ContactSearchResult.PhoneNumberContactSearch(
        name = contact.name,
        phoneNumber = contact.phoneNumber,
        onSelection = ::onPhoneNumberSelection
    )

    /**
     * Assumes each contact has at least one number. For example, two numbers give the
     * multiple-number item and one gives the single item. An empty list makes single() throw, and
     * inside the search flow that ends as the Error state.
     */
    private fun toContactItem(contact: MergedContact): ContactSearchResult =
        if (contact.phoneNumbers.size > 1) {
            ContactSearchResult.ContactWithMultiplePhoneNumbers(
                name = contact.name,
                phoneNumbers = contact.phoneNumbers,
                onSelection = ::onContactSelection
            )
        } else {
            ContactSearchResult.ContactWithSinglePhoneNumber(
                name = contact.name,
                phoneNumber = contact.phoneNumbers.single(),
                onSelection = ::onContactSelection
            )
        }

    /**
     * Keeps the results' meaning one to one, except that InvalidQuickstart also records a view
     * event when a trackingTag is present.
     */
    private fun toSelectionEffect(result: QuickstartResult): AuthState = when (result) {
        is QuickstartResult.Error -> AuthState.Error(R.string.an_error_has_occurred_please_try_again)

        is QuickstartResult.InvalidAuthToken -> AuthState.InvalidAuthToken

        is QuickstartResult.InvalidQuickstart -> {
            result.trackingTag?.let { tracker.trackViewEvent(it) }
            AuthState.InvalidQuickStart(result.errorMessage)
        }

        is QuickstartResult.Progress -> AuthState.Loading

        is QuickstartResult.Success -> AuthState.Success(result.nextStep)
    }

    private fun mapContactItems(contacts: List<MergedContact>): List<ContactSearchResult> =
        contacts.map(::toContactItem)

    private fun mapPhoneNumberSearches(contacts: List<Contact>): List<ContactSearchResult> =
        contacts.map(::toPhoneNumberSearchItem)

    /**
     * Example: {'A': [Anna, Alex], 'B': [Ben]} becomes [NewNumber, Headline "A", Anna, Alex,
     * Headline "B", Ben], with sections in the map's key order. An empty map yields only the
     * NewNumber item.
     */
    private fun buildSectionedItems(sections: SortedMap<Char, List<MergedContact>>): List<ContactSearchResult> {
        val contactsSections = sections.flatMap { entry: Map.Entry<Char, List<MergedContact>> ->
            listOf(ContactSearchResult.Headline(entry.key.toString())) + entry.value.map(::toContactItem)
        }
        return listOf(ContactSearchResult.NewNumber(R.string.my_number_is_not_found, ::navigateToNewNumber)) + contactsSections
    }

    /**
     * Name searches give a flat list with no headlines and no NewNumber item, and phone-number
     * searches give submit-on-tap items. Only NoContactsFound offers the new-number action, while
     * NoResultsFound shows just a title.
     */
    private fun toUiState(result: ContactsSearchResult): ContactsSearchState = when (result) {
        is ContactsSearchResult.Error -> ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again)
        is ContactsSearchResult.GroupedContacts ->
            ContactsSearchState.ContactsList(buildSectionedItems(result.contacts))
        is ContactsSearchResult.NameSearch -> ContactsSearchState.ContactsList(mapContactItems(result.contacts))
        is ContactsSearchResult.PhoneNumberSearch -> ContactsSearchState.ContactsList(mapPhoneNumberSearches(result.contacts))
        is ContactsSearchResult.Progress -> ContactsSearchState.Loading
        is ContactsSearchResult.NoContactsFound -> {
            ContactsSearchState.NoContactsFound(
                titleResId = R.string.no_contacts_found,
                newNumberItem = ContactSearchResult.NewNumber(R.string.my_number_is_not_found, ::navigateToNewNumber)
            )
        }
        is ContactsSearchResult.NoResultsFound -> {
            ContactsSearchState.NoSearchResultFound(
                titleResId = R.string.no_result_found
            )
        }
    }
}
