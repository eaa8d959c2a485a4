/*
 * Flips the selected state of one trip request in the repository.
 */
package triprequest

class ToggleTripRequestSelection(
    private val repository: EnhancedSearchRepository
) {

    operator fun invoke(id: String) {
        repository.toggleSelection(id)
    }
}
