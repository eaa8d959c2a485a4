/*
 * Closed set of three dialog kinds, each a singleton carrying no data.
 */
package home.action

sealed interface AppDialog {
    data object RatingsDialog : AppDialog

    data object VersionUpdateRecommended : AppDialog

    data object VersionUpdateRequired : AppDialog
}
