/*
 * Describes a sample screen as composable lambdas: screen wraps screenContent in PixarScreen, and
 * screenContent shows a title and then a BottomSheet whose body is bottomSheetContent. All clicks
 * and the sheet's dismissal lead to empty private handlers, so interacting with the screen changes
 * nothing. Because the object is private, screen can be reached only from this file.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.pixar.layout.PixarScreen
import divider.DividerTestTags
import divider.PixarDivider
import bellevex.BelleVexRow
import bellevex.belleVex
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

/**
 * Sample screen showing a [BottomSheet] with a few navigation items.
 */
private object BottomSheetComposables {

    /**
     * Content is emitted top to bottom in call order: a title, then three rows, each followed by a
     * divider, with the last divider being the Spacing variant at Medium size.
     */
    private val bottomSheetContent: @Composable () -> Unit = {
        PixarTheVoice(
            TheVoiceUiModel(text = "Bottom sheet title"),
        )

        belleVex(
            BelleVexRow.Default(
                primaryLabel = "Item 1",
                onClick = ::onItemOneClick,
            ),
        )
        PixarDivider(
            uiModel = DividerTestTags.Content(),
        )
        belleVex(
            BelleVexRow.Default(
                primaryLabel = "Item 2",
                onClick = ::onItemTwoClick,
            ),
        )
        PixarDivider(
            uiModel = DividerTestTags.Content(),
        )
        belleVex(
            BelleVexRow.Default(
                primaryLabel = "Item 3",
                onClick = ::onItemThreeClick,
            ),
        )

        PixarDivider(
            uiModel = DividerTestTags.Spacing(
                size = DividerTestTags.Spacing.SpacingSize.Medium,
            ),
        )
    }

    /**
     * The sheet is composed with no condition around it, so it is present whenever this content
     * is.
     */
    private val screenContent: @Composable (PaddingValues) -> Unit = {
        PixarTheVoice(
            TheVoiceUiModel(text = "Screen title"),
        )

        BottomSheet(
            onDismiss = ::onScreenAction,
            content = bottomSheetContent,
        )
    }

    val screen: @Composable () -> Unit = {
        PixarScreen(
            content = screenContent,
        )
    }

    /**
     * Each of these handlers has an empty body, so a row click or a dismissal runs no code.
     */
    private fun onItemOneClick() {
    }

    private fun onItemTwoClick() {
    }

    private fun onItemThreeClick() {
    }

    private fun onScreenAction() {
    }
}
