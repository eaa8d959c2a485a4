/*
 * Fixed set of three bottom tabs, declared in the order chat, planning, settings.
 */
package app.navigation4

enum class BottomTab {
    CHAT,
    PLANNING,
    SETTINGS,
}
