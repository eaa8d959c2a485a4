/*
 * Settings content is exactly one of a titled banner with a description, a titled menu entry, or
 * the empty singleton.
 */
package app.settings.content

sealed class SettingsContent {
    data class Banner(
        val title: String,
        val description: String,
    ) : SettingsContent()

    data class MenuEntry(
        val title: String,
    ) : SettingsContent()

    object EmptyContent : SettingsContent()
}
