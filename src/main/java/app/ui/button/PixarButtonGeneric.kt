/*
 * Renders one button from a ButtonUiModel. PixarButtonGeneric picks an icon-only, text-only or
 * icon-and-text variant from the model's content type and wraps it in LoadableButton, which shows
 * a spinner in place of the button while the model reports loading. Colors, border, elevation,
 * click handler and interaction source pass through unchanged to a Material3 Button, and the model
 * supplies the enabled state, test tag and content. The text variants take their width rule from
 * applyLayoutMode and share InnerButtonText, and all icons are drawn by InnerButtonIcon. Sizes,
 * radius and spacing come from the theme's measure and radius tokens.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme
import text.StringResolver
import kotlin.math.max

/**
 * Every branch gets the same four colors, border, elevation and interaction source; only the
 * button's inner content and the width rule differ. The default interaction source is remembered
 * per call site, so its pressed and hover state persist across recompositions. A caller can pass
 * its own source to observe those interactions.
 */
@Composable
fun PixarButtonGeneric(
    buttonUiModel: ButtonUiModel,
    enabledContent: Color,
    enabledBackground: Color,
    disabledContent: Color,
    disabledBackground: Color,
    style: TextStyle = PixarTheme.typography.bodyButton,
    borderStroke: BorderStroke? = null,
    elevation: ButtonElevation? = null,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
    // The loading flag goes to LoadableButton in each branch, while isEnabled goes to the button
    // itself.
    val buttonContent= buttonUiModel.content
    val isLoading=buttonUiModel.isLoading

    // The content type alone picks the variant; loading is handled the same way for all three.
    when(buttonContent)
    {
        is ButtonUiModel.ButtonContent.Icon -> {

            LoadableButton(
                isLoading = isLoading

                    ) {
                // The icon variant gets a plain Modifier and no layout mode, because
                // PixarIconButton gives it a fixed square size.
                PixarIconButton(
                    modifier = Modifier,
                    iconId = buttonContent.iconResId,
                    contentDescription = buttonContent.contentDescription,
                    borderStroke = borderStroke,
                    enabledContent = enabledContent,
                    enabledBackground = enabledBackground,
                    disabledContent = disabledContent,
                    disabledBackground = disabledBackground,
                    elevation = elevation,
                    testTag = buttonUiModel.buttonTestTag,
                    enabled = buttonUiModel.isEnabled,
                    onClick = onClick,
                    interactionSource = interactionSource
                )

            }
        }
        is ButtonUiModel.ButtonContent.Text -> {

            LoadableButton(
                isLoading = isLoading

                    ) {
                // The content's layoutMode becomes the modifier of the button's outer Box, so it
                // decides how wide the text button is.
                PixarTextButton(
                    modifier = applyLayoutMode(
                        modifier = Modifier,
                        layoutMode = buttonContent.layoutMode
                    ),
                    text = StringResolver.resolve(buttonContent.textRes),
                    style = style,
                    borderStroke = borderStroke,
                    enabledContent = enabledContent,
                    enabledBackground = enabledBackground,
                    disabledContent = disabledContent,
                    disabledBackground = disabledBackground,
                    elevation = elevation,
                    testTag = buttonUiModel.buttonTestTag,
                    enabled = buttonUiModel.isEnabled,
                    onClick = onClick,
                    interactionSource = interactionSource
                )

            }
        }
        is ButtonUiModel.ButtonContent.IconAndText -> {
            LoadableButton(
                isLoading = isLoading
            ) {
                // The icon here has no content description, so the resolved text is the only label
                // this variant carries.
                PixarIconTextButton(
                    modifier = applyLayoutMode(
                        modifier = Modifier,
                        layoutMode = buttonContent.layoutMode
                    ),
                    text = StringResolver.resolve(buttonContent.textRes),
                    iconId = buttonContent.iconResId,
                    style = style,
                    borderStroke = borderStroke,
                    enabledContent = enabledContent,
                    enabledBackground = enabledBackground,
                    disabledContent = disabledContent,
                    disabledBackground = disabledBackground,
                    elevation = elevation,
                    testTag = buttonUiModel.buttonTestTag,
                    enabled = buttonUiModel.isEnabled,
                    onClick = onClick,
                    interactionSource = interactionSource
                )
            }
        }
    }
}

// Measures both the button and the loader so the slot keeps the larger size whichever one is shown
@Composable
private fun LoadableButton(isLoading:Boolean, content: @Composable () -> Unit)
{
    SubcomposeLayout { constraints ->
        val contentPlaceables = subcompose("button", content).map {
            it.measure(constraints)
        }
        val contentWidth = contentPlaceables.maxOfOrNull { it.width } ?: 0
        val contentHeight = contentPlaceables.maxOfOrNull { it.height } ?: 0

        // The slot keys "button" and "loader" must differ, because they keep the two
        // subcompositions apart across measure passes.
        val progressIndicatorPlaceables = subcompose("loader") { CircularProgressIndicator() }.map {
            it.measure(constraints)
        }
        val progressIndicatorWidth = progressIndicatorPlaceables.maxOfOrNull { it.width } ?: 0
        val progressIndicatorHeight = progressIndicatorPlaceables.maxOfOrNull { it.height } ?: 0

        // Example: a 120x48 px button and a 40x40 px spinner give a 120x48 slot, whichever of the
        // two is shown.
        val width = max(contentWidth, progressIndicatorWidth)

        val height = max(contentHeight, progressIndicatorHeight)

        layout(width, height) {
            // Only one set is placed; the other is measured but left unplaced, so it is not drawn.
            // With the sizes above, loading places the spinner at ((120-40)/2, (48-40)/2) = (40,
            // 4), and otherwise the button sits at (0, 0).
            when (isLoading) {
                true -> progressIndicatorPlaceables.forEach { placeable ->
                    val x = (width - progressIndicatorWidth) / 2
                    val y = (height - progressIndicatorHeight) / 2
                    placeable.place(x, y)
                }
                false -> contentPlaceables.forEach { placeable ->
                    val x = (width - contentWidth) / 2
                    val y = (height - contentHeight) / 2
                    placeable.place(x, y)
                }
            }
        }
    }
}

/**
 * Square icon-only button. Each side is sizeControlsButton, and zero content padding leaves the
 * whole square for centering the icon. The wrapping Box centers the Button in whatever space the
 * parent gives.
 */
@Composable
private fun PixarIconButton(
    modifier: Modifier,
    @DrawableRes iconId: Int,
    contentDescription: String?,
    borderStroke: BorderStroke? = null,
    enabledContent: Color,
    enabledBackground: Color,
    disabledContent: Color,
    disabledBackground: Color,
    elevation: ButtonElevation?,
    testTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource
    ) {

    Box(modifier = modifier, contentAlignment = Alignment.Center) {

        Button(
            onClick = onClick,
            modifier = Modifier
                .width(PixarTheme.measure.sizeControlsButton)
                .height(PixarTheme.measure.sizeControlsButton)
                .testTag(testTag),
            enabled = enabled,
            shape = RoundedCornerShape(PixarTheme.radius.moderate),
            colors = ButtonDefaults.buttonColors(
                containerColor = enabledBackground,
                contentColor = enabledContent,
                disabledContainerColor = disabledBackground,
                disabledContentColor = enabledContent
            ),
            elevation = elevation,

            border = borderStroke,
            contentPadding = PaddingValues(0.dp),
            interactionSource = interactionSource
        ) {
            // Image does not read the Button's content color, so the tint chosen by
            // InnerButtonIcon is what colors the icon in both enabled and disabled states.
            InnerButtonIcon(
                iconId = iconId,
                contentDescription = contentDescription,
                enabled = enabled,
                enabledColor = enabledContent,
                disabledColor = disabledContent
            )
        }
    }
}

/**
 * Draws the drawable at the theme's default icon size, scaled with Fit to keep its aspect ratio.
 * It is tinted with enabledColor or disabledColor according to enabled, and the tint replaces the
 * drawable's own colors.
 */
@Composable
private fun InnerButtonIcon(
    @DrawableRes iconId: Int,
    contentDescription: String?,
    enabled: Boolean,
    enabledColor: Color,
    disabledColor: Color
    ) {
    Image(
        painter = painterResource(iconId),
        contentDescription = contentDescription,
        modifier = Modifier
            .height(PixarTheme.measure.sizeIconDefault)
            .width(PixarTheme.measure.sizeIconDefault),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(if (enabled) enabledColor else disabledColor)
    )
}

/**
 * Keeps the label to a single line and cuts it with an ellipsis when the button is narrower than
 * the text.
 */
@Composable
private fun InnerButtonText(text: String, style: TextStyle) {
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}


/**
 * Lays out the icon, a spacingS gap and the text in the Button's row. Padding is spacingM at the
 * start and end only; the vertical padding is zero, so the fixed sizeControlsButton height alone
 * sets the button's height.
 */
@Composable
private fun PixarIconTextButton(
    modifier: Modifier,
    text: String,
    @DrawableRes iconId: Int,
    style: TextStyle,
    borderStroke: BorderStroke? = null,
    enabledContent: Color,
    enabledBackground: Color,
    disabledContent: Color,
    disabledBackground: Color,
    elevation: ButtonElevation?,
    testTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource
) {

    // IntrinsicSize.Max sizes the Box's height from its content's maximum intrinsic height. The
    // Button fills the Box's width, so the overall width comes from the layout-mode modifier
    // passed in.
    Box(
        modifier = modifier.height(IntrinsicSize.Max),
        contentAlignment = Alignment.Center
    ) {
        // Button with icon and text side by side
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
                .height(PixarTheme.measure.sizeControlsButton)
                .testTag(testTag),
            enabled = enabled,
            shape = RoundedCornerShape(PixarTheme.radius.moderate),
            colors = ButtonDefaults.buttonColors(
                containerColor = enabledBackground,
                contentColor = enabledContent,
                disabledContainerColor = disabledBackground,
                disabledContentColor = disabledContent
            ),
            elevation = elevation,
            border = borderStroke,
            contentPadding = PaddingValues(
                start = PixarTheme.measure.spacingM,
                end = PixarTheme.measure.spacingM
            ),
            interactionSource = interactionSource
        ) {


            // The icon takes no content description because the text beside it labels the button.
            InnerButtonIcon(
                iconId = iconId,
                contentDescription = null,
                enabled = enabled,
                enabledColor = enabledContent,
                disabledColor = disabledContent
            )
            // Spacer between icon and text
            Spacer(Modifier.width(PixarTheme.measure.spacingS))
            InnerButtonText(text = text, style = style)
        }
    }

}

/**
 * Built like PixarIconTextButton but with the label alone. The disabled content color is
 * disabledContent, so the label changes color when disabled unless style sets its own color.
 */
@Composable
private fun PixarTextButton(
    modifier: Modifier,
    text: String,
    style: TextStyle,
    borderStroke: BorderStroke? = null,
    enabledContent: Color,
    enabledBackground: Color,
    disabledContent: Color,
    disabledBackground: Color,
    elevation: ButtonElevation?,
    testTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource
) {


    // As in the icon-and-text variant, the Box carries the layout-mode modifier and the Button
    // below fills its width.
    Box(

        modifier = modifier.height(IntrinsicSize.Max),
        contentAlignment = Alignment.Center
    ) {

        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
                .height(PixarTheme.measure.sizeControlsButton)
                .testTag(testTag),
            enabled = enabled,
            shape = RoundedCornerShape(PixarTheme.radius.moderate),
            colors = ButtonDefaults.buttonColors(
                containerColor = enabledBackground,
                contentColor = enabledContent,
                disabledContainerColor = disabledBackground,
                disabledContentColor = disabledContent
            ),
            elevation = elevation,
            border = borderStroke,
            contentPadding = PaddingValues(
                start = PixarTheme.measure.spacingM,
                end = PixarTheme.measure.spacingM
            ),
            interactionSource = interactionSource
        ) {
            InnerButtonText(text = text, style = style)
        }
    }

}    


/**
 * Adds a width rule on top of the given modifier. WrapWidth adds wrapContentWidth, and MaxWidth
 * adds fillMaxWidth, which takes the full maximum width the parent allows.
 */
@Composable
private fun applyLayoutMode(modifier: Modifier, layoutMode: ButtonUiModel.LayoutMode): Modifier{

    return when (layoutMode) {
        ButtonUiModel.LayoutMode.WrapWidth -> {
            modifier.wrapContentWidth()
        }
        ButtonUiModel.LayoutMode.MaxWidth -> {
            modifier.fillMaxWidth()
        }
    }
}
