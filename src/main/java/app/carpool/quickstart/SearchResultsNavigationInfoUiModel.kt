package app.carpool.quickstart

import navigation.contracts.SearchContract

/**
 * Represents specific data used to navigate to search screen.
 */
data class SearchResultsNavigationInfoUiModel(
    val searchResultsNavigationInput: SearchContract.SearchInput,
    val authenticatedUserRole: AuthenticatedUserRole
) {
    /**
     * Only two roles exist, so a when over them is exhaustive without an else branch.
     */
    enum class AuthenticatedUserRole {
        DRIVER,
        PASSENGER
    }
}
