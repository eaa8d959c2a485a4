/*
 * Closed set of states for a contacts search, covering loading, results, errors and two kinds of
 * empty outcome.
 */
package app.onboarding2

sealed interface ContactsSearchState {
    data class ContactsList(val contacts: List<ContactSearchResult>) : ContactsSearchState
    data class NoSearchResultFound(val titleResId: Int) : ContactsSearchState
    /**
     * Unlike NoSearchResultFound, also carries a NewNumber search result alongside its title.
     */
    data class NoContactsFound(
        val titleResId: Int,
        val newNumberItem: ContactSearchResult.NewNumber
    ) : ContactsSearchState
    data class Error(val errorMessageResId: Int) : ContactsSearchState
    data object Loading : ContactsSearchState
}
