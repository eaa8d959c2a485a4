/*
 * Builds search-results navigation info from PlanningEntryMapper.SearchArgs. A custom search
 * carries only lanriNoId, while a commute search also carries isSearchForDrivers.
 */
package banner.mapping

import app.carpool.quickstart.SearchResultsNavigationInfoUiModel
import app.carpool.quickstart.SearchResultsNavigationInfoUiModel.AuthenticatedUserRole
import navigation.contracts.SearchContract.SearchInput

class SearchArgsMapper {

    fun toSearchRequest(
        searchArgs: PlanningEntryMapper.SearchArgs,
        isCustomSearch: Boolean,
    ) = SearchResultsNavigationInfoUiModel(
        searchResultsNavigationInput = if (isCustomSearch) {
            SearchInput.CustomSearch(
                lanriNoId = searchArgs.lanriNoId,
            )
        } else {
            SearchInput.CommuteSearch(
                lanriNoId = searchArgs.lanriNoId,
                isSearchForDrivers = searchArgs.isSearchForDrivers,
            )
        },
        authenticatedUserRole = if (searchArgs.isSearchForDrivers) {
            // The role is the opposite of what is searched for: looking for drivers makes the user
            // a PASSENGER, and otherwise a DRIVER. This also applies to custom searches, even
            // though their input drops the flag.
            AuthenticatedUserRole.PASSENGER
        } else {
            AuthenticatedUserRole.DRIVER
        },
    )
}
