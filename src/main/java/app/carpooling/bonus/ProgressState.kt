/*
 * Defines three progress states in a sealed interface, so a when-expression over them must cover
 * all three.
 */
package app.carpooling.bonus

sealed interface ProgressState {
    data object Welcome : ProgressState
    data object SummaryInProgress : ProgressState
    data object SummaryCompleted : ProgressState
}
