/*
 * Renders a public profile screen from a view model's state and carries out any one-off navigation
 * that state asks for. The entry composable collects the state in a lifecycle-aware way and passes
 * it to two places. Navigation performs the pending action in a SideEffect and then calls back
 * into clearPendingAction. Screen draws a top bar, an error overlay, a loader and a lazy list. The
 * list is built by LazyListScope extension functions, each adding a divider-led section only when
 * its part of the content is non-null, so missing data adds no rows.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.Orientation
import buttongroup.PixarButtonGroup
import chat.navigation.ChatChannelCarpoolerNavigationContract
import publicprofile.PublicProfileCompany
import divider.DividerTestTags
import divider.PixarDivider
import compose.error.ErrorUiModel
import compose.error.PixarError
import design.iteminfo.Icon
import design.iteminfo.ItemInfo
import design.iteminfo.pixarItemInfo
import app.pixar.layout.PixarScreen
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.design.paragraph.PixarParagraph
import app.publicprofile2.PublicProfileContactUiModel
import app.publicprofile2.PublicProfileDailyUiModel
import app.publicprofile2.PublicProfileDetailsUiModel
import app.publicprofile2.PublicProfileNavigation
import app.publicprofile2.PublicProfileCarpoolPreferenceItemUiModel
import app.publicprofile2.PublicProfileStatsUiModel
import app.publicprofile2.PublicProfileUiState
import app.publicprofile2.PublicProfileVerificationsUiModel
import profilecard.BlaBlaCarProfileCard
import profilecard.BlaBlaCarProfileCardUiModel
import lorvenix.LorveNixUiModel
import lorvenix.PixarLorveNix
import design.subheader.PixarSubheader
import text.TextResource
import text.resolveText
import app.theme.StatusTone
import ui.title.PixarTitle
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import androidx.core.os.TrackScreenViewEvent
import app.debug2.PublicProfileViewModel

@Composable
fun PublicProfileScreen(
    onLogout: () -> Unit,
    profileViewModel: PublicProfileViewModel = viewModel(),
) {
    // The dispatcher owner may be absent; both the lookup and the later call are null-safe, so the
    // close button then does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TrackScreenViewEvent(profileViewModel::trackScreenView)
    val uiState by profileViewModel.state.collectAsStateWithLifecycle()
    // Navigation is composed on every pass, whatever Screen shows, so a pending action runs even
    // while loading or showing an error.
    Navigation(
        uiState,
        onResult = profileViewModel::clearPendingAction,
        onLogout = onLogout,
    )
    Screen(
        state = uiState,
        onBack = { onBackPressedDispatcher?.onBackPressed() },
    )
}

@Composable
private fun Screen(
    state: PublicProfileUiState,
    onBack: () -> Unit,
) {
    // The list state is hoisted here rather than inside ScrollableContent so the top bar can read
    // it; the bar's divider appears only once the list has scrolled away from its start.
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes the top bar recompose only when canScrollBackward flips, not on every
    // scroll offset change.
    val isScreenVisible by remember {
        derivedStateOf { lazyListState.canScrollBackward }
    }
    PixarScreen(
        statusTone = StatusTone.Neutral,
        topBar = {
            PixarTopBar(
                showDivider = isScreenVisible,
                uiModel = TopBarUiModel(
                    navigationType = TopBarUiModel.NavigationType.CLOSE,
                ),
                onNavigationClick = onBack,
            )
        },
        overlay = {
            PixarError(
                uiModel = ErrorUiModel(
                    textRes = state.errorMessageRes,
                    onClose = state.onErrorDismiss,
                ),
            )
        },
    ) { padding ->
        if (state.isLoading) PixarLoader(uiModel = LoaderUiModel.FullScreen())
        // The loader and content checks are independent, so when isLoading is true and content is
        // non-null both are emitted, loader first.
        state.content?.let {
            ScrollableContent(
                paddingValues = padding,
                lazyListState = lazyListState,
                content = it,
            )
        }
    }
}

@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    content: PublicProfileUiState.Content,
) {
    // Padding is applied and then the same insets are consumed so descendants do not pad for them
    // again. Rows follow a fixed order: the profile header always, then contact, verifications,
    // details, stats card and additional info, each only when non-null.
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues = paddingValues)
            .consumeWindowInsets(paddingValues = paddingValues)
            .fillMaxWidth(),
        state = lazyListState,
        content = {
            item { Profile(dailyProfile = content.dailyProfile) }
            content.contact?.let { item { Contact(contact = it) } }
            content.verifications?.let { verificationsSection(it) }
            content.details?.let { detailsSection(it) }
            content.blaBlaCarProfile?.let { blaBlaCarProfileSection(it) }
            content.additionalInfosRes?.let { additionalInformation(it) }
        },
    )
}

/**
 * Every section opens with its own divider row, which separates it from whatever came before,
 * including the header or contact buttons; the content's items follow directly in the same scope.
 */
private fun LazyListScope.section(content: LazyListScope.() -> Unit) {
    item { PixarDivider(DividerTestTags.Content()) }
    content()
}

private fun LazyListScope.blaBlaCarProfileSection(stats: PublicProfileStatsUiModel) {
    section {
        // The conversion runs inside the item lambda because it is a composable function and must
        // be called from composition.
        item { BlaBlaCarProfileCard(model = stats.toCommonDesignUiModel()) }
    }
}

private fun LazyListScope.additionalInformation(additionalInformation: List<TextResource>) {
    section {
        // The section already supplies the leading divider, so only entries after the first get
        // one; three entries give divider, entry, divider, entry, divider, entry.
        itemsIndexed(additionalInformation) { index, information ->
            if (index > 0) PixarDivider(DividerTestTags.Content())
            pixarItemInfo(
                model = ItemInfo.Secondary(title = resolveText(information)),
            )
        }
    }
}

/**
 * Composable because it resolves text resources; a null experience or rating stays null on the
 * card model.
 */
@Composable
private fun PublicProfileStatsUiModel.toCommonDesignUiModel(): BlaBlaCarProfileCardUiModel =
    BlaBlaCarProfileCardUiModel(
        title = resolveText(titleRes),
        experience = experience?.toCommonDesignUiModel(),
        rating = rating?.toCommonDesignUiModel(),
        imageResId = imageResId,
    )

/**
 * Both the title and the value are resolved from text resources for the card's information row.
 */
@Composable
private fun PublicProfileStatsUiModel.Information.toCommonDesignUiModel(): BlaBlaCarProfileCardUiModel.Information =
    BlaBlaCarProfileCardUiModel.Information(
        title = resolveText(this.titleRes),
        value = resolveText(this.valueRes),
    )

@Composable
private fun CarpoolPreferenceItem(preference: PublicProfileCarpoolPreferenceItemUiModel) {
    pixarItemInfo(
        model = ItemInfo.Primary(
            icon = preference.icon,
            titleRes = preference.titleRes,
        ),
    )
}

/**
 * A subheader comes first, then one row per check in list order; an empty checks list still yields
 * the divider and subheader.
 */
private fun LazyListScope.verificationsSection(verifications: PublicProfileVerificationsUiModel) {
    section {
        item { PixarSubheader(text = resolveText(verifications.titleRes)) }
        items(verifications.checks) { check ->
            pixarItemInfo(
                model = ItemInfo.Primary(
                    icon = Icon.DrawableIcon(check.imageResId),
                    titleRes = check.titleRes,
                ),
            )
        }
    }
}

@Composable
private fun Navigation(
    state: PublicProfileUiState,
    onResult: () -> Unit,
    onLogout: () -> Unit,
) {
    // The screen must be hosted where the local context is an Activity, or this cast throws.
    val activity = LocalContext.current as Activity
    // The launcher is registered on every composition, not only when navigating, so the result
    // callback stays attached; when the chat screen returns, onResult is called again.
    val carpoolResult = rememberLauncherForActivityResult(
        ChatChannelCarpoolerNavigationContract(),
    ) { onResult() }
    state.navigation?.let {
        // SideEffect runs after the composition commits, so the intent or launch never fires
        // during composition; it repeats on each composition for as long as the state still holds
        // a navigation.
        SideEffect {
            when (it) {
                is PublicProfileNavigation.CarpoolerChannel -> carpoolResult.launch(it.navigationInput)
                is PublicProfileNavigation.PhoneIntent -> activity.startActivity(
                    Intent(
                        it.intentAction,
                        Uri.parse(it.phoneNumberUri),
                    ),
                )
                is PublicProfileNavigation.Logout -> onLogout()
            }
            // The pending navigation is reported as handled once performed
            onResult()
        }
    }
}

@Composable
private fun ContactButton(button: PublicProfileContactUiModel.Button) {
    // A button without an onClick is shown disabled and gets an empty handler, because PixarButton
    // takes a non-null callback.
    PixarButton(
        uiModel = ButtonUiModel.Secondary(
            content = ButtonUiModel.ButtonContent.IconAndText(
                textRes = button.labelRes,
                iconResId = button.iconResId,
            ),
            isEnabled = button.onClick != null,
        ),
        onClick = button.onClick ?: {},
    )
}

@Composable
private fun Contact(contact: PublicProfileContactUiModel) {
    // Contact always shows exactly two buttons side by side; either can be disabled through
    // ContactButton.
    PixarButtonGroup(
        primaryButton = {
            ContactButton(contact.primaryButton)
        },
        secondaryButton = {
            ContactButton(contact.secondaryButton)
        },
        orientation = Orientation.Horizontal,
    )
}

/**
 * Each subsection is an optional divider, a title row, then its own rows; the divider defaults off
 * so the first subsection sits right under the section subheader.
 */
private fun LazyListScope.detailsSubSection(
    hasDividerAbove: Boolean = false,
    titleRes: TextResource,
    content: LazyListScope.() -> Unit,
) {
    if (hasDividerAbove) {
        item {
            PixarDivider(DividerTestTags.Content())
        }
    }
    item { PixarTitle(resolveText(titleRes)) }
    content()
}

/**
 * Each later subsection turns on hasDividerAbove when any earlier one is present, so dividers fall
 * only between subsections. For example, with company null and vehicle and ixriLin present,
 * vehicle gets no divider and ixriLin gets one.
 */
private fun LazyListScope.detailsSection(details: PublicProfileDetailsUiModel) {
    section {
        item { PixarSubheader(resolveText(details.titleRes)) }
        details.company?.let {
            detailsSubSection(titleRes = it.titleRes) {
                // Here `it` is the company model; only its content goes to the company row,
                // because its title was already used for the subsection heading.
                item { PublicProfileCompany(model = it.content) }
            }
        }
        details.vehicleDetails?.let {
            detailsSubSection(
                hasDividerAbove = details.company != null,
                titleRes = it.titleRes,
            ) {
                // The whole vehicle model is passed on, and VehicleDetails reads its icon, name
                // and description from it.
                item { VehicleDetails(vehicle = it) }
            }
        }
        details.ixriLin?.let {
            detailsSubSection(
                hasDividerAbove = details.company != null || details.vehicleDetails != null,
                titleRes = it.titleRes,
            ) {
                item {
                    PixarParagraph(
                        text = it.description,
                    )
                }
            }
        }
        details.tortaLio?.let {
            detailsSubSection(
                hasDividerAbove = details.company != null || details.vehicleDetails != null || details.ixriLin != null,
                titleRes = it.titleRes,
            ) {
                // One item-info row per preference, in list order; an empty list leaves only the
                // divider, if any, and the title.
                items(it.items) { preference ->
                    CarpoolPreferenceItem(preference)
                }
            }
        }
    }
}

@Composable
private fun Profile(dailyProfile: PublicProfileDailyUiModel) {
    // The header always uses the large profile size; the description is resolved from a resource,
    // while the name and picture URL are passed through unchanged.
    PixarLorveNix(
        model = LorveNixUiModel(
            size = LorveNixUiModel.ProfileSize.LARGE,
            pictureUrl = dailyProfile.pictureUrl,
            name = dailyProfile.name,
            description = resolveText(dailyProfile.descriptionRes),
            decorator = dailyProfile.decorator,
        ),
    )
}

@Composable
private fun VehicleDetails(vehicle: PublicProfileDetailsUiModel.VehicleDetails) {
    // Unlike verification checks, which use a drawable icon, the vehicle row uses an image icon
    // and adds a description line under its name.
    pixarItemInfo(
        model = ItemInfo.Primary(
            icon = Icon.ImageIcon(iconResId = vehicle.iconResId),
            titleRes = vehicle.nameRes,
            descriptionRes = vehicle.descriptionRes,
        ),
    )
}
