/*
 * A settings entry value with a title and an optional subtitle, compared by its fields.
 */
package carpool.reportsettings

data class LocalSyviTraSettingsEntry(
    val title: String,
    val subtitle: String?,
)
