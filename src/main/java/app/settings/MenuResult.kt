package app.settings

/**
 * One load of the settings menu: the loaded screen model, still loading, or failed.
 */
sealed interface MenuResult {

    data class MenuResultSuccess(val settings: SettingsScreenModel) : MenuResult

    data object MenuResultLoading : MenuResult

    data object MenuResultError : MenuResult
}
