/*
 * Turns the configured theme into Android colors, typefaces, font sizes, alignments and button
 * backgrounds for the consent screens. Every value is a lazy property. The theme is read from the
 * configuration repository on first access, and each derived value is computed once and kept for
 * the life of the instance. Most values try a specific setting, then a theme-wide default, then a
 * hard-coded fallback. Font names are normalized before the resource provider resolves them into
 * typefaces.
 */
package app.consent

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import io.didomi.sdk.config.AppConfiguration.Theme
import java.util.Locale

internal class ButtonStyler(
    configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourceProvider
) {
    /**
     * These sizes are used only when both the specific size and the default size in the theme are
     * null.
     */
    companion object {
        const val DEFAULT_PRIMARY_BUTTON_FONT_SIZE = 16f
        const val DEFAULT_SECONDARY_BUTTON_FONT_SIZE = 24f
        const val DEFAULT_TERTIARY_BUTTON_FONT_SIZE = 16f
        const val DEFAULT_QUATERNARY_BUTTON_FONT_SIZE = 18f
    }

    /**
     * This is read when any theme-derived property is first used, so later configuration changes
     * in the repository are not seen by this instance.
     */
    private val config: Theme by lazy { configurationRepository.appConfig.theme }

    private val buttonTheme: Theme.Buttons by lazy { config.buttons }

    /**
     * The highlight button background falls back to the theme's main color when it is unset.
     */
    val primaryButtonColor: Int by lazy {
        ColorUtils.parseColor(buttonTheme.highlightButtons.backgroundColor ?: config.color)
    }

    val secondaryButtonColor: Int by lazy {
        ColorUtils.parseColor(buttonTheme.regularButtons.backgroundColor ?: "#F0F0F0")
    }

    private val disabledColor: Int by lazy {
        val colorString: String = config.color.takeIf { it.isNotBlank() } ?: "#999999"
        ColorUtils.parseColor(colorString)
    }

    /**
     * Despite its name, this is parsed from the theme background color, and it is white when that
     * setting is blank.
     */
    val textColor: Int by lazy {
        ColorUtils.parseColor(config.backgroundColor.takeIf { it.isNotBlank() } ?: "#FFFFFF")
    }

    /** Text color that contrasts with the configured text color. */
    val lightTextColor: Int by lazy {
        val colorString =  config.backgroundColor.takeIf { it.isNotBlank() } ?: "#FFFFFF"
        ColorUtils.parseColor(ColorUtils.getContrastTextColor(colorString))
    }

    /**
     * This keeps the RGB of lightTextColor and replaces only its alpha channel with 0x75.
     */
    val translucentTextColor: Int by lazy {
        androidx.core.graphics.ColorUtils.setAlphaComponent(lightTextColor, /* alpha */ 0x75)
    }

    /**
     * This is true only when the contrast color computed from the background resolved to exactly
     * opaque white.
     */
    val isLightColorMissing: Boolean by lazy { lightTextColor == Color.WHITE }

    /**
     * Dusty blue when it contrasts enough with the text color, otherwise the light text color.
     */
    val contrastColor: Int by lazy {
        val dustyBlue = ColorUtils.parseColor("#265973")
        // calculateContrast returns a ratio from 1 to 21, so a ratio of 1.5 or less counts as too
        // close to textColor.
        if (androidx.core.graphics.ColorUtils.calculateContrast(dustyBlue, textColor) > 1.5) dustyBlue else lightTextColor
    }

    val primaryDrawable : GradientDrawable by lazy {
        buttonTheme.highlightButtons.createButtonDrawable(primaryButtonColor)
    }


    val primaryFillColor : Int by lazy {
        val theme = buttonTheme.highlightButtons
        val color = theme.color
        var fillColor = theme.textColor
        // The resolution order is the explicit text color, then a contrast color derived from the
        // button color, then the theme's default button text color; for example, a null textColor
        // with color set takes the contrast of that color.
        if (fillColor == null) {
            fillColor = if (color != null) ColorUtils.getContrastTextColor(color) else config.defaultButtonTextColor()
        }
        ColorUtils.parseColor(fillColor)
    }

    val secondaryDrawable: GradientDrawable by lazy {
        buttonTheme.regularButtons.createButtonDrawable(secondaryButtonColor)
    }

    val secondaryFillColor: Int by lazy {
        val theme = buttonTheme.regularButtons
        val color = theme.color
        // This uses the same order as the primary fill color, except that the last fallback is
        // black instead of a theme default.
        val stringColor = theme.textColor ?: if (color != null) {
            ColorUtils.getContrastTextColor(color)
        } else {
            "#000000"
        }

        ColorUtils.parseColor(stringColor)
    }

    /**
     * linkColor parses config.linkColor without a blank check; this flag reports whether it is
     * non-blank.
     */
    val isTextColorSet: Boolean by lazy { !config.linkColor.isBlank() }

    val linkColor: Int by lazy {
        ColorUtils.parseColor(config.linkColor)
    }

    /**
     * The alignment falls back from the primary setting to the default setting before conversion,
     * so fromString receives null when both are unset.
     */
    val primaryFontStyle : Theme.TextAlignment by lazy {
        val fontStyle = config.fonts.primaryAlignment ?: config.fonts.defaultAlignment
        Theme.TextAlignment.fromString(fontStyle)
    }

    /**
     * This is null when neither family is set; otherwise the normalized name goes to the resource
     * provider for lookup.
     */
    val primaryTypeface: Typeface? by lazy {
        val fontName = config.fonts.primaryFontFamily ?: config.fonts.defaultFontFamily
        (formatFontName(fontName))?.let { resourcesHelper.getFont(it) }
    }

    /**
     * The color falls back from the primary setting to the default setting, then to lightTextColor
     * when both are null.
     */
    val primaryFontColor : Int by lazy {
        (config.fonts.primaryColor ?: config.fonts.defaultColor)?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val primaryFontSize : Float by lazy {
        (config.fonts.primarySize ?: config.fonts.defaultSize)?.toFloat() ?: DEFAULT_PRIMARY_BUTTON_FONT_SIZE
    }

    val secondaryFontStyle : Theme.TextAlignment by lazy {
        val style = config.fonts.secondaryAlignment ?: config.fonts.defaultAlignment
        Theme.TextAlignment.fromString(style)
    }

    val secondaryTypeface: Typeface? by lazy {
        val type = config.fonts.secondaryFontFamily ?: config.fonts.defaultFontFamily
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val secondaryFontColor : Int by lazy {
        (config.fonts.secondaryColor ?: config.fonts.defaultColor)?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val secondaryFontSize : Float by lazy {
        (config.fonts.secondarySize ?: config.fonts.defaultSize)?.toFloat() ?: DEFAULT_SECONDARY_BUTTON_FONT_SIZE
    }

    /**
     * The tertiary and quaternary styles read preferencesFonts instead of fonts, with the same
     * fallback chain as primary and secondary.
     */
    val tertiaryFontStyle : Theme.TextAlignment  by lazy {
        Theme.TextAlignment.fromString(config.preferencesFonts.primaryAlignment ?: config.preferencesFonts.defaultAlignment)
    }

    val tertiaryTypeface: Typeface? by lazy {
        val type = config.preferencesFonts.primaryFontFamily ?: config.preferencesFonts.defaultFontFamily
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val tertiaryFontColor : Int  by lazy {
        (config.preferencesFonts.primaryColor ?: config.preferencesFonts.defaultColor)?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val tertiaryFontSize : Float by lazy {
        (config.preferencesFonts.primarySize ?: config.preferencesFonts.defaultSize)?.toFloat() ?: DEFAULT_TERTIARY_BUTTON_FONT_SIZE
    }

    val quaternaryFontStyle : Theme.TextAlignment  by lazy {
        Theme.TextAlignment.fromString(config.preferencesFonts.secondaryAlignment ?: config.preferencesFonts.defaultAlignment)
    }

    val quaternaryTypeface: Typeface? by lazy {
        val type = config.preferencesFonts.secondaryFontFamily ?: config.preferencesFonts.defaultFontFamily
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val quaternaryFontColor : Int  by lazy {
        (config.preferencesFonts.secondaryColor ?: config.preferencesFonts.defaultColor)?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val quaternaryFontSize  : Float  by lazy {
        (config.preferencesFonts.secondarySize ?: config.preferencesFonts.defaultSize)?.toFloat() ?: DEFAULT_QUATERNARY_BUTTON_FONT_SIZE
    }

    /**
     * isBoldText is declared later, which causes no problem because lazy bodies run only on first
     * access, after construction.
     */
    val shouldShowLogo: Boolean by lazy { config.fullscreen || isBoldText }
    val isBoldText: Boolean by lazy { config.fonts.bold }

    /**
     * Corner radius and border width are scaled by screen density only when sizesInDp is true; for
     * example, radius 8 at density 2.0 gives 16. A null radius gives square corners.
     */
    private fun Theme.ButtonTheme.createButtonDrawable(@ColorInt backgroundColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            val cornerRadius = borderRadius

            if (cornerRadius != null) {
                val floatRadius = cornerRadius.toFloat()
                this.cornerRadius =
                    if (sizesInDp) floatRadius * resourcesHelper.getDensity() else floatRadius
            } else {
                this.cornerRadius = 0f
            }

            val borderColor = this@createButtonDrawable.borderColor
            val borderWidth = this@createButtonDrawable.borderWidth
            // A stroke is drawn only when width and color are both set; otherwise a zero-width
            // transparent stroke is set explicitly.
            if (borderWidth != null && borderColor != null) {
                // The width is scaled as a Float and becomes an Int afterwards; for example,
                // 1.5 at density 2.0 gives 3.
                val floatBorderWidth = borderWidth.toFloat()
                setStroke(
                    if (sizesInDp) (floatBorderWidth * resourcesHelper.getDensity()).toInt() else floatBorderWidth.toInt(),
                    ColorUtils.parseColor(borderColor)
                )
            } else {
                setStroke(0, Color.TRANSPARENT)
            }

            // The background fill is applied after the corner and stroke settings on the same
            // drawable.
            this.setColor(backgroundColor)
        }
    }

    /**
     * This trims, lowercases with Locale.ROOT so the result does not depend on the device
     * language, and turns each run of whitespace into one underscore; for example, " Open  Sans "
     * becomes "open_sans".
     */
    private fun formatFontName(fontName: String?): String? {
        return fontName
            ?.trim()
            ?.lowercase(Locale.ROOT)
            ?.replace("\\s+".toRegex(), "_")
    }
}
