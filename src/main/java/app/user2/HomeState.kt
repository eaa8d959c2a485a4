/*
 * A sealed set of three states, where only Home carries data, a welcome-screen flag.
 */
package app.user2

sealed interface HomeState {
    data class Home(
        val showGalratraWelcomeScreen: Boolean
    ) : HomeState

    data object ScheduleEdition : HomeState
    data object Unsupported : HomeState
}
