/*
 * Selects which of SuccessDialog's two icon views shows the icon.
 */
package app.dialogs

enum class IconStyle {
    MARGIN, EXPANDED
}
