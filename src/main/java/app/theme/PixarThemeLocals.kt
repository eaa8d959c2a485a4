/*
 * Defines the theme's default tokens and the composition locals that carry them down the UI tree:
 * status tone, colours, type scale, measures, elevations and border widths. A component reads a
 * token through its local and gets the default set here when no provider above it gives one. Every
 * local is a staticCompositionLocalOf, so providing a new value recomposes the whole content under
 * that provider instead of tracking each reader.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Tone of the screen part below a provider; components pick their colours from it. */
enum class StatusTone { Neutral, Success, Statistics }

/** Elevation steps of surfaces. */
class ElevationLevels(val none: Dp, val low: Dp, val high: Dp)

/** Border widths: hairlines and the border of a focused or open control. */
class BorderWidths(val thickness: Dp, val activeWidth: Dp)

/**
 * The tone is Neutral unless a provider sets another one.
 */
val LocalStatusTone: ProvidableCompositionLocal<StatusTone> = staticCompositionLocalOf { StatusTone.Neutral }

val LocalColorScheme: ProvidableCompositionLocal<PixarColors> = staticCompositionLocalOf { defaultColors }

/**
 * Line height is always the font size plus 6, so style(16) gives 16.sp text on 22.sp lines. The
 * font family is the platform default, and the weight is Normal unless one is passed.
 */
private fun style(size: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = FontFamily.Default, fontSize = size.sp, lineHeight = (size + 6).sp, fontWeight = weight)

/**
 * Sizes fall from 28 for the title to 12 for the small mobile label. bodyLink is the only Medium
 * weight, and bodyButton matches bodyMetaBold.
 */
val defaultTypography: PixarTypography = PixarTypography(
    headingTitle = style(28, FontWeight.Bold),
    headingSubtitle = style(22),
    headingSubtitleBold = style(22, FontWeight.Bold),
    headingHeadline = style(18),
    headingHeadlineBold = style(18, FontWeight.Bold),
    bodyMeta = style(16),
    bodyMetaBold = style(16, FontWeight.Bold),
    bodyLink = style(16, FontWeight.Medium),
    bodyCaption = style(13),
    bodyLabel = style(14),
    bodyLabelMobileSmall = style(12),
    bodyButton = style(16, FontWeight.Bold),
)

val LocalTypeScale: ProvidableCompositionLocal<PixarTypography> = staticCompositionLocalOf { defaultTypography }

val defaultMeasures: PixarMeasures = PixarMeasures(
    spacingMin = 2.dp, spacingXS = 4.dp, spacingS = 12.dp, spacingM = 16.dp, spacingL = 24.dp,
    spacingXL = 32.dp, spacingXXL = 40.dp, spacingXXXL = 48.dp,
    spacingStackXS = 8.dp, spacingStackXDefault = 16.dp, spacingStackYMin = 4.dp, spacingStackYS = 8.dp,
    spacingStackYDefault = 16.dp, spacingStackYM = 24.dp, spacingStackYL = 32.dp,
    sizeMin = 4.dp, sizeXS = 8.dp, sizeS = 16.dp, sizeM = 24.dp, sizeL = 32.dp, sizeXL = 48.dp,
    sizeXXL = 64.dp, sizeXXXL = 96.dp,
    sizeControlsButton = 48.dp, sizeControlsInputS = 40.dp, sizeControlsInputL = 56.dp, sizeCardDefaultHeight = 72.dp,
    sizeAvatarXS = 24.dp, sizeAvatarS = 32.dp, sizeAvatarM = 48.dp, sizeAvatarL = 64.dp, sizeAvatarXL = 96.dp,
    sizeIconMin = 12.dp, sizeIconS = 16.dp, sizeIconDefault = 24.dp, sizeIconM = 32.dp, sizeIconL = 40.dp,
    sizeIconXL = 48.dp, sizeIconXXL = 64.dp, sizeIconMaxMobile = 96.dp,
    gridPaddingMobile = 24.dp, gridGapMobile = 16.dp,
)

/**
 * Carries the PixarMeasures spacing and size tokens, not shape values.
 */
val LocalShapes: ProvidableCompositionLocal<PixarMeasures> = staticCompositionLocalOf { defaultMeasures }

/**
 * Surfaces sit at 0, 2 or 8 dp.
 */
val defaultElevations: ElevationLevels = ElevationLevels(none = 0.dp, low = 2.dp, high = 8.dp)

val LocalElevations: ProvidableCompositionLocal<ElevationLevels> = staticCompositionLocalOf { defaultElevations }

/**
 * Hairlines are 1 dp and active borders are 2 dp.
 */
val defaultBorders: BorderWidths = BorderWidths(thickness = 1.dp, activeWidth = 2.dp)

val LocalBorders: ProvidableCompositionLocal<BorderWidths> = staticCompositionLocalOf { defaultBorders }
