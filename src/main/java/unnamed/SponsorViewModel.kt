package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.trips.state.SearchSource
import com.syleto.squirrel.feature.triprequest.model.SponsorLoadingUiState
import kotlinx.coroutines.flow.map

/** The sponsor of the search (the user's company) from the search loading content; none on failure. */
class SponsorViewModel(searchSource: SearchSource) : ViewModel() {
    val sponsorLoadingState: LiveData<SponsorLoadingUiState> = searchSource.observeSearch().map { result ->
        when (result) {
            is SearchSource.SearchResult.Success -> result.searchLoading.sponsor
                ?.let { SponsorLoadingUiState.Displayed(it.title, it.logoUrl) }
                ?: SponsorLoadingUiState.Hidden
            SearchSource.SearchResult.Error -> SponsorLoadingUiState.Hidden
            SearchSource.SearchResult.InvalidAuthToken -> SponsorLoadingUiState.InvalidAuthToken
        }
    }.asLiveData()
}
