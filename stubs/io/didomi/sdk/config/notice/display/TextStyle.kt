/* Stand-in for the consent SDK's io.didomi.sdk.config.notice.display.TextStyle: the style of a
   notice button (the notice configuration's deny button), as the app's copy of the SDK reads it. */
package io.didomi.sdk.config.notice.display

enum class TextStyle {
    PRIMARY, SECONDARY, NONE;

    companion object {
        /** "primary" and "secondary" (any case); anything else is NONE. */
        fun fromString(value: String?): TextStyle = when (value?.lowercase()) {
            "primary" -> PRIMARY
            "secondary" -> SECONDARY
            else -> NONE
        }
    }
}
