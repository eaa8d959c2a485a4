package app.consent

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import io.didomi.sdk.l_2.g_2
import java.util.Locale

class ButtonStyler(
    configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourceProvider
) {
    companion object {
        const val DEFAULT_PRIMARY_BUTTON_FONT_SIZE = 16f
        const val DEFAULT_SECONDARY_BUTTON_FONT_SIZE = 24f
        const val DEFAULT_TERTIARY_BUTTON_FONT_SIZE = 16f
        const val DEFAULT_QUATERNARY_BUTTON_FONT_SIZE = 18f
    }

    private val config: g_2 by lazy { configurationRepository.getAppConfig().h() }

    private val buttonTheme: g_2.a_2 by lazy { config.b() }

    val primaryButtonColor: Int by lazy {
        ColorUtils.parseColor(buttonTheme.a().c() ?: config.c())
    }

    val secondaryButtonColor: Int by lazy {
        ColorUtils.parseColor(buttonTheme.b().c() ?: "#F0F0F0")
    }

    private val disabledColor: Int by lazy {
        // A blank configured color falls back to grey.
        val colorString: String = config.c().takeIf { it.isNotBlank() } ?: "#999999"
        ColorUtils.parseColor(colorString)
    }

    val textColor: Int by lazy {
        ColorUtils.parseColor(config.a().takeIf { it.isNotBlank() } ?: "#FFFFFF")
    }

    /** Text color that contrasts with the configured text color. */
    val lightTextColor: Int by lazy {
        val colorString =  config.a().takeIf { it.isNotBlank() } ?: "#FFFFFF"
        ColorUtils.parseColor(ColorUtils.getContrastTextColor(colorString))
    }

    val translucentTextColor: Int by lazy {
        // Alpha 0x75 is 117 of 255, about 46% opacity.
        androidx.core.graphics.ColorUtils.setAlphaComponent(lightTextColor, /* alpha */ 0x75)
    }

    /**
     * True only when the contrast color resolves to opaque white.
     */
    val isLightColorMissing: Boolean by lazy { lightTextColor == Color.WHITE }

    /**
     * Dusty blue when it contrasts enough with the text color, otherwise the light text color.
     */
    val contrastColor: Int by lazy {
        val dustyBlue = ColorUtils.parseColor("#265973")
        // The contrast ratio must exceed 1.5; otherwise the light text color is used.
        if (androidx.core.graphics.ColorUtils.calculateContrast(dustyBlue, textColor) > 1.5) dustyBlue else lightTextColor
    }

    val primaryDrawable : GradientDrawable by lazy {
        buttonTheme.a().createButtonDrawable(primaryButtonColor)
    }


    val primaryFillColor : Int by lazy {
        val theme = buttonTheme.a()
        val color = theme.a()
        var fillColor = theme.b()
        // Fill color order: explicit value, then a contrast of the theme color, then the
        // configured default.
        if (fillColor == null) {
            fillColor = if (color != null) ColorUtils.getContrastTextColor(color) else config.defaultButtonTextColor()
        }
        ColorUtils.parseColor(fillColor)
    }

    val secondaryDrawable: GradientDrawable by lazy {
        buttonTheme.b().createButtonDrawable(secondaryButtonColor)
    }

    val secondaryFillColor: Int by lazy {
        val theme = buttonTheme.b()
        val color = theme.a()
        // Without a fill or theme color, the fill falls back to black.
        val stringColor = theme.b() ?: if (color != null) {
            ColorUtils.getContrastTextColor(color)
        } else {
            "#000000"
        }

        ColorUtils.parseColor(stringColor)
    }

    /**
     * linkColor parses config.e() without a blank check; this flag reports whether it is
     * non-blank.
     */
    val isTextColorSet: Boolean by lazy { !config.e().isBlank() }

    val linkColor: Int by lazy {
        ColorUtils.parseColor(config.e())
    }

    val primaryFontStyle : g_2.b_2.a_2 by lazy {
        val fontStyle = config.f().b() ?: config.f().a()
        g_2.b_2.a_2.a(fontStyle)
    }

    val primaryTypeface: Typeface? by lazy {
        val fontName = config.f().c() ?: config.f().f()
        (formatFontName(fontName))?.let { resourcesHelper.getFont(it) }
    }

    val primaryFontColor : Int by lazy {
        (config.f().d() ?: config.f().h())?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val primaryFontSize : Float by lazy {
        (config.f().e() ?: config.f().i())?.toFloat() ?: DEFAULT_PRIMARY_BUTTON_FONT_SIZE
    }

    val secondaryFontStyle : g_2.b_2.a_2 by lazy {
        val style = config.f().j() ?: config.f().a()
        g_2.b_2.a_2.a(style)
    }

    val secondaryTypeface: Typeface? by lazy {
        val type = config.f().k() ?: config.f().f()
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val secondaryFontColor : Int by lazy {
        (config.f().l() ?: config.f().h())?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val secondaryFontSize : Float by lazy {
        (config.f().m() ?: config.f().i())?.toFloat() ?: DEFAULT_SECONDARY_BUTTON_FONT_SIZE
    }

    val tertiaryFontStyle : g_2.b_2.a_2  by lazy {
        g_2.b_2.a_2.a(config.g().b() ?: config.g().a())
    }

    val tertiaryTypeface: Typeface? by lazy {
        val type = config.g().c() ?: config.g().f()
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val tertiaryFontColor : Int  by lazy {
        (config.g().d() ?: config.g().h())?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val tertiaryFontSize : Float by lazy {
        (config.g().e() ?: config.g().i())?.toFloat() ?: DEFAULT_TERTIARY_BUTTON_FONT_SIZE
    }

    val quaternaryFontStyle : g_2.b_2.a_2  by lazy {
        g_2.b_2.a_2.a(config.g().j() ?: config.g().a())
    }

    val quaternaryTypeface: Typeface? by lazy {
        val type = config.g().k() ?: config.g().f()
        (formatFontName(type))?.let { resourcesHelper.getFont(it) }
    }

    val quaternaryFontColor : Int  by lazy {
        (config.g().l() ?: config.g().h())?.let { ColorUtils.parseColor(it) } ?: lightTextColor
    }

    val quaternaryFontSize  : Float  by lazy {
        (config.g().m() ?: config.g().i())?.toFloat() ?: DEFAULT_QUATERNARY_BUTTON_FONT_SIZE
    }

    /**
     * This reads isBoldText although it is declared below. That works because the lambda only runs
     * on first access, after construction.
     */
    val shouldShowLogo: Boolean by lazy { config.d() || isBoldText }
    val isBoldText: Boolean by lazy { config.f().g() }

    /**
     * Corner radius and border width are scaled by screen density only when g() is true; for
     * example, radius 8 at density 2.0 gives 16. A null radius gives square corners.
     */
    private fun g_2.a_2.a_3.createButtonDrawable(@ColorInt backgroundColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            val cornerRadius = e()

            if (cornerRadius != null) {
                val floatRadius = cornerRadius.toFloat()
                this.cornerRadius =
                    if (g()) floatRadius * resourcesHelper.getDensity() else floatRadius
            } else {
                this.cornerRadius = 0f
            }

            val borderColor = d()
            val borderWidth = f()
            // A border needs both a width and a color. If either is missing, the stroke is set to
            // width 0 and fully transparent.
            if (borderWidth != null && borderColor != null) {
                // The width becomes an Int before scaling, so the density multiplies a whole
                // number; for example, 2 at density 3.0 gives 6.
                val floatBorderWidth = borderWidth.toInt()
                setStroke(
                    if (g()) (floatBorderWidth * resourcesHelper.getDensity()).toInt() else floatBorderWidth,
                    ColorUtils.parseColor(borderColor)
                )
            } else {
                setStroke(0, 0x00000000)
            }

            this.setColor(backgroundColor)
        }
    }

    /**
     * Null passes through, so the typeface stays null. For example, " Open Sans " becomes
     * "open_sans". Locale.ROOT keeps the lowercasing independent of the device language.
     */
    private fun formatFontName(fontName: String?): String? {
        return fontName
            ?.trim()
            ?.lowercase(Locale.ROOT)
            ?.replace("\\s+".toRegex(), "_")
    }
}
