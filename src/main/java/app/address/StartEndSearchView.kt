package app.address

import app.lifecycle.LoadingView
import com.syleto.squirrel.location.model.PlaceAutocompleteResult

/**
 * View of the address search (StartEndSearchTripFragment) that AddressSearchPresenter drives: the
 * suggested places, the search results and the progress/keyboard state.
 */
interface StartEndSearchView : LoadingView {
    fun showPlaces(dataset: List<PlaceAutocompleteResult>)

    fun showSearchResults(placesResults: List<PlaceAutocompleteResult>)

    fun hideProgress()

    fun dismissKeyboard()
}
