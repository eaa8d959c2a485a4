/*
 * Six text roles: notice and preferences titles and descriptions, plus primary and secondary.
 */
package app.consent

internal enum class TextRole {
    NOTICE_DESCRIPTION,
    NOTICE_TITLE,
    PREFERENCES_DESCRIPTION,
    PREFERENCES_TITLE,
    PRIMARY,
    SECONDARY
}
