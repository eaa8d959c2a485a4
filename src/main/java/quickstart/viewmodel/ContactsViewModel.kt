package quickstart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.Contact
import app.carpool.model.MergedContact
import app.interactor.FetchContactsInteractor
import app.interactor.FetchContactsInteractor.ContactsSearchResult
import app.onboarding2.AuthState
import app.onboarding2.ContactItemUiModel
import app.onboarding2.ContactsSearchState
import app.onboarding2.PermissionState
import app.permission2.Permission
import carpool.flow.QuickstartRepository
import carpool.flow.QuickstartRepository.QuickstartResult
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import ft.Logger2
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
     * [QuickstartResult.QuickstartError].
     */
    private val _sideEffects: MutableSharedFlow<AuthState> = MutableSharedFlow()

    val sideEffects: SharedFlow<AuthState>
        get() = _sideEffects

    /**
     * This stays null until the first fetch or search produces a state.
     */
    private val _contactsState: MutableStateFlow<ContactsSearchState?> = MutableStateFlow(null)

    val contactsState: StateFlow<ContactsSearchState?>
        get() = _contactsState

    private val _permissionEvents: MutableSharedFlow<PermissionState> = MutableSharedFlow()

    val permissionEvents: SharedFlow<PermissionState>
        get() = _permissionEvents

    private val _refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    val refreshEvents: SharedFlow<Unit>
        get() = _refreshEvents

    init {
        // _refreshEvents has no replay, so if nothing is collecting yet when this runs, the Unit
        // is dropped and not delivered later.
        viewModelScope.launch { _refreshEvents.emit(Unit) }
    }

    private fun fetchContacts() {
        fetchContactsInteractor
            .fetchContacts()
            .map(::toUiState)
            .onEach { _contactsState.value = it }
            .catch { _contactsState.value = ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    internal fun navigateToNewNumber() {
        viewModelScope.launch {
            tracker.trackContactListPhoneNumberButtonClick()
            _sideEffects.emit(AuthState.NewPhoneNumber)
        }
    }

    fun onContactInputChanged(input: String) {
        // Each call starts a new collection in viewModelScope and leaves earlier ones running, so
        // results from several inputs can all write _contactsState, and whichever emits last is
        // shown.
        fetchContactsInteractor
            .searchFlow(input)
            .map(::toUiState)
            .onEach { _contactsState.value = it }
            .catch { _contactsState.value = ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    internal fun onContactSelection(contact: ContactItemUiModel.ContactWithMultiplePhoneNumbers) {
        viewModelScope.launch {
            tracker.trackContactListContactSelectionClick()
            _sideEffects.emit(
                AuthState.PhoneNumberChoice(
                    MultiplePhoneNumbersFragment.Input(
                        title = contact.name,
                        phoneNumbers = contact.phoneNumbers
                    )
                )
            )
        }
    }

    /**
     * A contact with a single number skips the choice screen and is submitted directly.
     */
    internal fun onContactSelection(contact: ContactItemUiModel.ContactWithSinglePhoneNumber) {
        tracker.trackContactListContactSelectionClick()
        onPhoneNumberSelection(contact.name, contact.phoneNumber)
    }

    fun onPermissionRequest(isPermissionAlreadyGranted: Boolean) {
        viewModelScope.launch {
            if (isPermissionAlreadyGranted) {
                fetchContacts()
            } else {
                _permissionEvents.emit(PermissionState.RequestPermission(Permission.ContactsPermission))
            }
        }
    }

    /**
     * As an expression body around launch, this returns the launched Job.
     */
    fun onPermissionRequestResult(permissionState: app.permission2.PermissionState) = viewModelScope.launch {
        when (permissionState) {
            is app.permission2.PermissionState.Granted -> {
                tracker.trackContactListAuthorizeButtonClick()
                fetchContacts()
            }
            is app.permission2.PermissionState.ShowRationale -> {
                // ShowRationale ends the flow with Quit instead of asking again.
                _permissionEvents.emit(PermissionState.Quit)
            }
            is app.permission2.PermissionState.Denied -> {
                _permissionEvents.emit(
                    PermissionState.DisplayContactsPermissionExplanationScreen(
                        titleResId = R.string.activate_access,
                        descriptionResId = R.string.quickstart_contact_permission_dialog_description,
                        continueButtonTag = "quickstart_contact_permission_phone_number_button"
                    )
                )
            }
        }
    }

    internal fun onPhoneNumberSelection(contact: ContactItemUiModel.PhoneNumberContactSearch) {
        tracker.trackContactListSearchClick()
        onPhoneNumberSelection(contact.name, contact.phoneNumber)
    }

    fun onBackPressed() {
        tracker.trackContactListPageView()
    }

    /**
     * Each repository result becomes one side effect, in order. Any failure is logged and ends the
     * flow with a single generic Error.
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

    private fun toPhoneNumberSearchItem(contact: Contact) = ContactItemUiModel.PhoneNumberContactSearch(
        name = contact.name,
        phoneNumber = contact.phoneNumber,
        onClickListener = ::onPhoneNumberSelection
    )

    private fun toContactItem(contact: MergedContact): ContactItemUiModel =
        if (contact.phoneNumbers.size > 1) {
            // Contacts with more than one number open a choice screen instead of submitting right
            // away.
            ContactItemUiModel.ContactWithMultiplePhoneNumbers(
                name = contact.name,
                phoneNumbers = contact.phoneNumbers,
                onClickListener = ::onContactSelection
            )
        } else {
            ContactItemUiModel.ContactWithSinglePhoneNumber(
                name = contact.name,
                phoneNumber = contact.phoneNumbers.single(),
                onClickListener = ::onContactSelection
            )
        }

    private fun toSelectionEffect(result: QuickstartResult): AuthState = when (result) {
        is QuickstartResult.QuickstartError -> AuthState.Error(R.string.an_error_has_occurred_please_try_again)

        is QuickstartResult.QuickstartInvalidAuthToken -> AuthState.InvalidAuthToken

        is QuickstartResult.QuickstartInvalidQuickstart -> {
            // The view event is tracked only when the result carries a tag, before the state is
            // built.
            result.trackingTag?.let { tracker.trackViewEvent(it) }
            AuthState.InvalidQuickStart(result.errorMessage)
        }

        is QuickstartResult.QuickstartProgress -> AuthState.Loading

        is QuickstartResult.QuickstartSuccess -> AuthState.Success(result.nextStep)
    }

    private fun mapContactItems(contacts: List<MergedContact>): List<ContactItemUiModel> =
        contacts.map(::toContactItem)

    private fun mapPhoneNumberSearches(contacts: List<Contact>): List<ContactItemUiModel> =
        contacts.map(::toPhoneNumberSearchItem)

    private fun buildSectionedItems(sections: SortedMap<Char, List<MergedContact>>): List<ContactItemUiModel> {
        // SortedMap gives keys in ascending order. For example {'A': [Ann], 'B': [Bob, Ben]} gives
        // Headline("A"), Ann, Headline("B"), Bob, Ben.
        val contactsSections = sections.flatMap { entry: Map.Entry<Char, List<MergedContact>> ->
            listOf(ContactItemUiModel.Headline(entry.key.toString())) + entry.value.map(::toContactItem)
        }
        // The NewNumber row is always first, even when there are no sections.
        return listOf(ContactItemUiModel.NewNumber(R.string.my_number_is_not_found, ::navigateToNewNumber)) + contactsSections
    }

    private fun toUiState(result: ContactsSearchResult): ContactsSearchState = when (result) {
        is ContactsSearchResult.SearchError -> ContactsSearchState.Error(R.string.an_error_has_occurred_please_try_again)
        is ContactsSearchResult.GroupedContacts ->
            ContactsSearchState.ContactsList(buildSectionedItems(result.contacts))
        is ContactsSearchResult.NameSearch -> ContactsSearchState.ContactsList(mapContactItems(result.contacts))
        is ContactsSearchResult.PhoneNumberSearch -> ContactsSearchState.ContactsList(mapPhoneNumberSearches(result.contacts))
        is ContactsSearchResult.SearchProgress -> ContactsSearchState.Loading
        is ContactsSearchResult.NoContactsFound -> {
            // An empty contact list still offers the same NewNumber entry as the full list.
            ContactsSearchState.NoContactsFound(
                addNumberLabelResId = R.string.no_contacts_found,
                clickListener = ContactItemUiModel.NewNumber(R.string.my_number_is_not_found, ::navigateToNewNumber)
            )
        }
        is ContactsSearchResult.NoResultsFound -> {
            ContactsSearchState.NoSearchResultFound(
                noSearchResultLabelResId = R.string.no_result_found
            )
        }
    }
}
