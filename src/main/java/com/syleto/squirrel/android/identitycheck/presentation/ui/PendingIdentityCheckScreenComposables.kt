/*
 * Keeps composable lambdas for the pending identity check screen: a top bar built from a default
 * model, and a fixed state passed to showScreen.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.runtime.Composable
import images.IdentityCheckImages
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import uimodel.ButtonSpec
import uimodel.TextResource
import app.identity.ui.PendingIdentityCheckUiState

object PendingIdentityCheckScreenComposables {
    val lambda1: @Composable () -> Unit = { PixarTopBar(uiModel = TopBarUiModel()) }
    /**
     * The state has the pending illustration as its icon, a fixed title and description, and a
     * Next label. An empty lambda is passed as showScreen's second argument.
     */
    private val lambda2: @Composable () -> Unit = { showScreen(
            PendingIdentityCheckUiState(
                icon = ButtonSpec.ButtonKind(IdentityCheckImages.pendingIllustration),
                title = TextResource("Your identity document is currently being verified."),
                description = TextResource("You'll receive a notification once your document has been verified.\n\nYou can continue to send or accept new carpooling requests."),
                buttonLabel = TextResource("Next")
                    ),
            {}
                    ) }
}
