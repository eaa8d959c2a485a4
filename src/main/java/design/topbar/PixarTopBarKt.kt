/*
 * Draws a top bar row 56dp tall from a TopBarUiModel. The row holds an optional navigation icon at
 * the start, then either a centred small loader or a one-line clickable text action aligned to the
 * end. An optional 1dp divider sits below the row. PixarTopBar reads the tone once and passes it
 * down to the private composables, where toContentColor turns the tone and a flag into a theme
 * color. Both callbacks are handed through unchanged to the icon button and to the text's click
 * handler.
 */
package design.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import icons.R as IconR
import strings.R as StringR

/**
 * The tone comes from LocalStatusTone rather than a parameter, so callers set it by providing that
 * local.
 */
@Composable
public fun PixarTopBar(
    showDivider: Boolean = false,
    uiModel: TopBarUiModel,
    onNavigationClick: (() -> Unit) = {},
    onContextualActionClick: (() -> Unit) = {},
) {
    // The tone is read here once and then passed down, so the private composables get it as a
    // plain parameter and do not read the local themselves.
    val tone = LocalStatusTone.current
    Column(
        modifier = Modifier.testTag(uiModel.testTag)
            .fillMaxWidth(),
    ) {
        TopBarContent(
            uiModel = uiModel,
            tone = tone,
            onNavigationClick = onNavigationClick,
            onContextualActionClick = onContextualActionClick
        )
        // 1dp separator below the bar
        if (showDivider) Spacer(Modifier.fillMaxWidth().height(1.dp).background(PixarTheme.color.neutralBorderDefault))
    }
}

@Composable
private fun TopBarContent(
    uiModel: TopBarUiModel,
    tone: StatusTone,
    onNavigationClick: () -> Unit,
    onContextualActionClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This leading spacingS inset always comes before the icon slot, so it is still drawn when
        // navigationType is null.
        Spacer(Modifier.width(PixarTheme.measure.spacingS))

        // A null navigationType leaves out both the icon and its touch target.
        uiModel.navigationType?.let { NavigationIconButton(tone, it, onNavigationClick) }

        when {
            // Loading is checked first, so a model with isLoading set and a label shows only the
            // loader. With neither set, the row holds only the inset and the optional icon.
            uiModel.isLoading -> {
                // weight(1f) fills the width left after the icon. Center then centres the loader
                // together with its trailing spacer, not the loader alone.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    PixarLoader(LoaderUiModel.Default(size = LoaderUiModel.Default.LoaderSize.Small))
                    Spacer(Modifier.width(PixarTheme.measure.spacingS))
                }
            }
            // The contextual action is shown only for a non-blank label.
            !uiModel.contextualActionLabel.isNullOrBlank() -> {
                // weight(1f) gives the action the rest of the row. The label is passed as a String
                // because the branch condition has already ruled out null.
                ContextualAction(
                    modifier = Modifier.weight(1f),
                    tone = tone,
                    isEnabled = uiModel.isContextualActionEnabled,
                    label = uiModel.contextualActionLabel,
                    onClick = onContextualActionClick,
                )
                // This trailing spacingL gap keeps the text off the end edge. The loader branch
                // has no such gap.
                Spacer(Modifier.width(PixarTheme.measure.spacingL))
            }
        }
    }
}

@Composable
private fun NavigationIconButton(
    tone: StatusTone,
    type: TopBarUiModel.NavigationType,
    onClick: () -> Unit,
) {
    // Both container colors are transparent. The enabled content color uses the decorative
    // variant, and the disabled content color uses the non-decorative one.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(PixarTheme.measure.sizeControlsButton),
        colors = IconButtonColors(
            containerColor = Color.Transparent,
            contentColor = tone.toContentColor(isDecorative = true),
            disabledContainerColor = Color.Transparent,
            disabledContentColor = tone.toContentColor(isDecorative = false),
        ),
    ) {
        NavigationIcon(type)
    }
}

@Composable
private fun NavigationIcon(type: TopBarUiModel.NavigationType) {
    // The when has no else, so a new NavigationType value needs its own branch here. The two
    // branches differ only in the drawable and the content description.
    when (type) {
        TopBarUiModel.NavigationType.BACK -> {
            Icon(
                painter = painterResource(IconR.drawable.ic_navigation_back),
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                contentDescription = stringResource(StringR.string.ds_global_label_navigation_back),
            )
        }
        TopBarUiModel.NavigationType.CLOSE -> {
            Icon(
                painter = painterResource(IconR.drawable.ic_navigation_close),
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                contentDescription = stringResource(StringR.string.ds_global_action_close),
            )
        }
    }
}

@Composable
private fun ContextualAction(
    modifier: Modifier,
    tone: StatusTone,
    isEnabled: Boolean,
    label: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterEnd,
    ) {
        // With indication = null no ripple is drawn, and remember keeps one interaction source
        // across recompositions. When isEnabled is false, clicks are ignored and the color comes
        // from the non-decorative branch. A long label is cut to one line with an ellipsis inside
        // the weighted width.
        Text(
            text = label,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = isEnabled,
                onClick = onClick,
            ),
            style = PixarTheme.typography.bodyMetaBold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = tone.toContentColor(isDecorative = isEnabled),
        )
    }
}

/**
 * Any non-decorative use gives inkDisabled whatever the tone. The when has no else, so a new
 * StatusTone value needs a branch here.
 */
@Composable
private fun StatusTone.toContentColor(isDecorative: Boolean) =
    when (this) {
        StatusTone.Neutral -> if (isDecorative) PixarTheme.color.neutralIconStrong else PixarTheme.color.disabledIconDefault
        // Success and Statistics share a branch. For example, Statistics with isDecorative true
        // gives successIconDefault, the same color as Success.
        StatusTone.Success,
        StatusTone.Statistics,
        -> if (isDecorative) PixarTheme.color.successIconDefault else PixarTheme.color.disabledIconDefault
    }
