/*
 * Styles a TextView from the theme according to its TextRole. Each title or description role takes
 * alignment, colour, size and typeface from one of four font slots. The two description roles also
 * take the link colour when the provider reports a text colour as set. PRIMARY and SECONDARY only
 * change the text colour. applyGravity sets gravity from the alignment and turns on justification
 * for JUSTIFY.
 */
package app.consent

import android.graphics.Typeface
import android.widget.TextView

import app.consent.TextRole.*
import io.didomi.sdk.config.AppConfiguration.Theme.TextAlignment

/**
 * Apply style to the configured TextView
 * @param type the TextRole of the TextView
 * @param themeProvider the current themeProvider
 */
@Suppress("MagicNumber")
internal fun TextView.applyTextStyle(type: TextRole, themeProvider: ButtonStyler) {
    // Slots by role: the notice title uses secondary, the notice description primary, the
    // preferences title quaternary and the preferences description tertiary.
    when (type) {
        NOTICE_TITLE -> {
            applyGravity(themeProvider.secondaryFontStyle, themeProvider.secondaryTypeface)
            setTextColor(themeProvider.secondaryFontColor)
            // The textSize property setter calls setTextSize(float), which reads the value as
            // scaled pixels.
            textSize = themeProvider.secondaryFontSize
            typeface = themeProvider.secondaryTypeface
        }
        NOTICE_DESCRIPTION -> {
            applyGravity(themeProvider.primaryFontStyle, themeProvider.primaryTypeface)
            setTextColor(themeProvider.primaryFontColor)
            textSize = themeProvider.primaryFontSize
            typeface = themeProvider.primaryTypeface
            if (themeProvider.isTextColorSet) {
                setLinkTextColor(themeProvider.linkColor)
            }
        }
        PREFERENCES_TITLE -> {
            applyGravity(themeProvider.quaternaryFontStyle, themeProvider.quaternaryTypeface)
            setTextColor(themeProvider.quaternaryFontColor)
            textSize = themeProvider.quaternaryFontSize
            typeface = themeProvider.quaternaryTypeface
        }
        PREFERENCES_DESCRIPTION -> {
            applyGravity(themeProvider.tertiaryFontStyle, themeProvider.tertiaryTypeface)
            setTextColor(themeProvider.tertiaryFontColor)
            textSize = themeProvider.tertiaryFontSize
            typeface = themeProvider.tertiaryTypeface
            if (themeProvider.isTextColorSet) {
                setLinkTextColor(themeProvider.linkColor)
            }
        }
        // These roles leave gravity, size and typeface as they were.
        PRIMARY -> setTextColor(themeProvider.lightTextColor)

        SECONDARY -> setTextColor(themeProvider.translucentTextColor)
    }
}

private fun TextView.applyGravity(alignment: TextAlignment, fontFamily: Typeface?) {
    gravity = alignment.gravity
    if (alignment == TextAlignment.JUSTIFY) {
        // Tells justification whether a custom typeface was supplied.
        justifyOnLayout(fontFamily != null)
    }
}
