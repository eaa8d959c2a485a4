package banner.mapping

import app.carpool.quickstart.SearchResultsNavigationInfoUiModel
import app.carpool.quickstart.SearchResultsNavigationInfoUiModel.AuthenticatedUserRole
import navigation.contracts.SearchContract.SearchInput

class SearchArgsMapper {

    fun toSearchRequest(
        searchArgs: PlanningEntryMapper.SearchArgs,
        isCustomSearch: Boolean,
    ) = SearchResultsNavigationInfoUiModel(
        searchInput = if (isCustomSearch) {
            SearchInput.CustomSearch(
                tripId = searchArgs.lanriNoId,
            )
        } else {
            SearchInput.CommuteSearch(
                tripId = searchArgs.lanriNoId,
                isSearchForDrivers = searchArgs.isSearchForDrivers,
            )
        },
        role = if (searchArgs.isSearchForDrivers) {
            AuthenticatedUserRole.PASSENGER
        } else {
            AuthenticatedUserRole.DRIVER
        },
    )
}
