package app.onboarding

/**
 * Result for the step items.
 * On success contains the items list and the submit button state.
 */
sealed interface ItemsResult {
    /**
     * The submit button state travels with the items, so both update together.
     */
    data class Success(
        val items: List<ContentItem>,
        val isSubmitButtonEnabled: Boolean
    ) : ItemsResult

    data class Error(val errorMessage: Int) : ItemsResult
    object ItemsEmpty : ItemsResult
}
