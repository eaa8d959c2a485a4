/*
 * Builds the settings screen in Compose. SettingsScreen collects the view model's state and passes
 * it to Screen, which shows a full-screen loader while loading, an error overlay, and a lazy list
 * once content exists. buildContentList lays out the title, the profile header, then each
 * section's subheader and items, choosing a composable per item type. Every item click reaches
 * handleNavigation: external targets go to onUrlActionClick, and in-app targets go to a launcher
 * from getNavigationLaunchers or, when none is registered, to onItemClick.
 */
package settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.benefits.BenefitsNavigationContract
import app.pixar.layout.PixarScreen
import app.theme.StatusTone
import app.ui3.ItemActionUiModel
import app.ui3.PixarItemAction
import blockedusers.contract.BlockedUsersContract
import tortalio.TortaLioContract
import compose.error.ErrorUiModel
import design.subheader.PixarSubheader
import divider.DividerTestTags
import divider.PixarDivider
import bellevex.BelleVexRow
import bellevex.BelleVexIcon
import bellevex.belleVex
import compose.error.PixarError
import ixrilin.contract.IxriLinContract
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import profile.navigation.PublicProfileContract
import lorvenix.LorveNixUiModel
import lorvenix.PixarLorveNix
import referral.ReferralContract
import settings2.ContentSettingsScreenUiState
import settings2.SettingsScreenUiState
import settings2.ContentSettingsScreenUiState.UserProfileUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.ActionItemUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationItemUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel.ExternalNavigationUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel.InAppNavigationUiModel
import settings2.ContentSettingsScreenUiState.UserProfileUiModel.ProfileDecorator
import statistics.navigation.StatisticsNavigationContract
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import trip.navigation.SignUpScheduleEditionContract
import vehicle.VehicleEditionContract
import vehicle.VehicleSummaryContract

/**
 * Renders an action item as an item-action card whose actionClick goes through
 * handleItemActionClick, so it navigates the same way as a navigation row.
 */
@Composable
private fun ItemActionView(
    item: ActionItemUiModel,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
    onUrlActionClick: (String) -> Unit,
) {
    PixarItemAction(
        ItemActionUiModel(
            title = item.title,
            description = item.description,
            iconResId = item.iconResId,
            badge = item.badgeLabel,
            actionLabel = item.actionLabel,
            actionClick = { handleItemActionClick(item, onUrlActionClick, onItemClick, launchers) },
        ),
    )
    // The divider follows the item only when the model sets withSeparator, so each item decides
    // whether a line is drawn under it.
    if(item.withSeparator) PixarDivider(DividerTestTags.Content())
}

/**
 * Shows the profile header, and tapping it opens the public profile screen.
 */
@Composable
private fun ProfileView(userProfile: UserProfileUiModel) {
    // The launcher is registered during composition because rememberLauncherForActivityResult is
    // composable. Its result callback is empty, so returning from the profile changes nothing
    // here.
    val launcher = rememberLauncherForActivityResult(PublicProfileContract(), onResult = { })
    PixarLorveNix(
        model =
            LorveNixUiModel(
                name = userProfile.name,
                pictureUrl = userProfile.profilePictureUrl,
                decorator =
                    when (userProfile.decorator) {
                        // NONE maps to null, so the header gets no decorator. This when is used as
                        // a value, so adding a ProfileDecorator constant will not compile until it
                        // is mapped here.
                        ProfileDecorator.NONE -> null
                        ProfileDecorator.IDENTITY_VERIFIED -> LorveNixUiModel.ProfileDecorator.VERIFIED_PROFILE
                        ProfileDecorator.SUPER_DRIVER -> LorveNixUiModel.ProfileDecorator.SUPER_DRIVER
                    },
                size = LorveNixUiModel.ProfileSize.LARGE,
            ),
        navigate = { launchProfileAction(launcher = launcher) },
    )
}

/**
 * The AuthenticatedUser input makes the opened profile the current user's own.
 */
private fun launchProfileAction(launcher: ManagedActivityResultLauncher<PublicProfileContract.PublicProfileInput, Unit>) {
    launcher.launch(PublicProfileContract.PublicProfileInput.AuthenticatedUser)
}

/**
 * Renders a navigation item as a row. Its click goes through handleBelleVexClick.
 */
@Composable
private fun BelleVexView(
    item: NavigationItemUiModel,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
    onUrlActionClick: (String) -> Unit,
) {
    // A null iconResId gives a row with no icon. Any other id is wrapped as a tinted icon.
    belleVex(
        row =
            BelleVexRow.Default(
                icon = item.iconResId?.let { BelleVexIcon.Tinted(it) },
                primaryLabel = item.title,
                secondaryLabel = item.description,
                primaryData = item.data,
                badgeContent = item.badgeLabel,
                onClick = { handleBelleVexClick(item, onUrlActionClick, onItemClick, launchers) },
            ),
    )
    // Same per-item separator rule as in ItemActionView.
    if(item.withSeparator) {
        PixarDivider(DividerTestTags.Content())
    }
}

@Composable
private fun LoadingView() {
    PixarLoader(LoaderUiModel.FullScreen())
}

/**
 * Entry point of the screen. It wires the view model's state to Screen and builds the launcher map
 * in the same composition.
 */
@Composable
internal fun SettingsScreen(
    viewModel: SettingsViewModel = viewModel(),
    onLogout: () -> Unit,
    onItemClick: (ContentSettingsDestination) -> Unit,
    onUrlActionClick: (String) -> Unit,
) {
    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, so
    // updates sent while the screen is stopped are not drawn until it starts again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This runs in composition rather than in an effect, so it fires again on every recomposition
    // while isAuthTokenInvalid stays true; onLogout must tolerate repeated calls.
    if (state.isAuthTokenInvalid) {
        onLogout()
    }
    // The logout callback passed down is the view model's logout, not the caller's onLogout. The
    // caller's onLogout is reached only through isAuthTokenInvalid.
    Screen(
        state = state,
        onItemClick = onItemClick,
        onLogout = { viewModel.logout() },
        onUrlActionClick = onUrlActionClick,
        launchers = getNavigationLaunchers(),
    )
}

/**
 * Lays out the screen from one state snapshot. The loader and the content are checked separately,
 * so if isLoading is true and content is set, both are composed.
 */
@Composable
private fun Screen(
    state: SettingsScreenUiState,
    onItemClick: (ContentSettingsDestination) -> Unit,
    onLogout: () -> Unit,
    onUrlActionClick: (String) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
) {
    // The list state is remembered here rather than inside ContentView, so the scroll position
    // survives while content goes null and comes back, as long as Screen stays composed.
    val listState = rememberLazyListState()
    // The error overlay is always passed. It receives errorMessageRes together with the logout
    // callback, which SettingsScreen set to the view model's logout.
    PixarScreen(
        statusTone = StatusTone.Neutral,
        overlay = { PixarError(ErrorUiModel(state.errorMessageRes, onLogout)) },
        content = { paddingValues ->
            if (state.isLoading) LoadingView()
            state.content?.let {
                ContentView(
                    content = it,
                    paddingValues = paddingValues,
                    listState = listState,
                    onItemClick = onItemClick,
                    onUrlActionClick = onUrlActionClick,
                    launchers = launchers,
                )
            }
        },
    )
}

/**
 * Registers one launcher per in-app destination that has its own activity contract. Each takes
 * Unit and ignores its result. These are remember calls, so they must run in the same order on
 * every composition and must not be made conditional. The map has nine keys. For example,
 * STATISTICS launches statisticsLauncher, and a destination without a key falls through to
 * onItemClick in handleNavigation.
 */
@Composable
private fun getNavigationLaunchers(): Map<ContentSettingsDestination, ManagedActivityResultLauncher<Unit, Unit>> {
    val carpoolLauncher = rememberLauncherForActivityResult(TortaLioContract(), onResult = {})
    val ixrilinLauncher = rememberLauncherForActivityResult(IxriLinContract(), onResult = {})
    val signUpLauncher = rememberLauncherForActivityResult(SignUpScheduleEditionContract(), onResult = {})
    val statisticsLauncher = rememberLauncherForActivityResult(StatisticsNavigationContract(), onResult = {})
    val vehicleSummaryLauncher = rememberLauncherForActivityResult(VehicleSummaryContract(), onResult = {})
    val vehicleEditionLauncher = rememberLauncherForActivityResult(VehicleEditionContract(), onResult = {})
    val blockedUsersLauncher = rememberLauncherForActivityResult(BlockedUsersContract(), onResult = {})
    val referralLauncher = rememberLauncherForActivityResult(ReferralContract(), onResult = {})
    val benefitsLauncher = rememberLauncherForActivityResult(BenefitsNavigationContract(), onResult = {})
    return mapOf(
        ContentSettingsDestination.CARPOOL_PREFERENCES to carpoolLauncher,
        ContentSettingsDestination.IXRILIN to ixrilinLauncher,
        ContentSettingsDestination.SCHEDULE_CREATION to signUpLauncher,
        ContentSettingsDestination.STATISTICS to statisticsLauncher,
        ContentSettingsDestination.VEHICLE_SUMMARY to vehicleSummaryLauncher,
        ContentSettingsDestination.VEHICLE_EDITION to vehicleEditionLauncher,
        ContentSettingsDestination.REFERRAL to referralLauncher,
        ContentSettingsDestination.BENEFITS to benefitsLauncher,
        ContentSettingsDestination.BLOCKED_MEMBERS to blockedUsersLauncher,
    )
}

/**
 * Hosts the list inside the screen's padding.
 */
@Composable
private fun ContentView(
    content: ContentSettingsScreenUiState,
    paddingValues: PaddingValues,
    listState: LazyListState,
    onItemClick: (ContentSettingsDestination) -> Unit,
    onUrlActionClick: (String) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
) {
    // padding applies the insets, and consumeWindowInsets then marks them as used, so inset-aware
    // children inside the list do not add the same space again.
    LazyColumn(
        modifier =
            Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .fillMaxWidth(),
        state = listState,
    ) {
        // Passes the LazyColumn receiver so buildContentList can add items outside a lambda
        // receiver.
        buildContentList(content, onItemClick, launchers, onUrlActionClick, this)
    }
}

/**
 * Row clicks and action-item clicks differ only in item type. Both forward item.navigation
 * unchanged.
 */
private fun handleBelleVexClick(
    item: NavigationItemUiModel,
    onUrlActionClick: (String) -> Unit,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
) {
    handleNavigation(item.navigation, onUrlActionClick, onItemClick, launchers)
}

/**
 * Same forwarding as handleBelleVexClick, but for action items.
 */
private fun handleItemActionClick(
    item: ActionItemUiModel,
    onUrlActionClick: (String) -> Unit,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
) {
    handleNavigation(item.navigation, onUrlActionClick, onItemClick, launchers)
}

// In-app destinations use their registered launcher when there is one, otherwise onItemClick handles them.
private fun handleNavigation(
    navigation: NavigationUiModel,
    onUrlActionClick: (String) -> Unit,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
) {
    // Dispatches on the kind of navigation. External items carry a URL. In-app items carry a
    // ContentSettingsDestination.
    when (navigation) {
        is ExternalNavigationUiModel -> onUrlActionClick(navigation.url)
        is InAppNavigationUiModel -> {
            // Lookup example: target VEHICLE_EDITION finds vehicleEditionLauncher and launches it
            // with Unit, and onItemClick is not called. A target with no entry gets null and is
            // passed to onItemClick.
            val launcher = launchers[navigation.target]
            if (launcher != null) {
                launcher.launch(Unit)
            } else {
                onItemClick(navigation.target)
            }
        }
    }
}

/**
 * Adds rows in a fixed order: the title, the profile, then each section's subheader followed by
 * its items. Items are added without keys, so the list tracks them by position. For example,
 * sections with three and two items produce 2 + 2 + 5 = 9 lazy items.
 */
private fun buildContentList(
    content: ContentSettingsScreenUiState,
    onItemClick: (ContentSettingsDestination) -> Unit,
    launchers: Map<ContentSettingsDestination, ActivityResultLauncher<Unit>>,
    onUrlActionClick: (String) -> Unit,
    lazyListScope: LazyListScope,
) {
    // The title comes from content.title. The second argument is passed as false.
    lazyListScope.item { PixarTheVoice(model = TheVoiceUiModel(content.title, false)) }
    lazyListScope.item { ProfileView(content.userProfile) }
    // Sections and their items keep the order in which the state lists them.
    content.sections.forEach { section ->
        lazyListScope.item { PixarSubheader(section.title) }
        section.items.forEach { item ->
            lazyListScope.item {
                // An action item becomes an item-action card, and a navigation item becomes a row.
                // Both receive the same callbacks and launcher map.
                when (item) {
                    is ActionItemUiModel -> ItemActionView(item, onItemClick, launchers, onUrlActionClick)
                    is NavigationItemUiModel -> BelleVexView(item, onItemClick, launchers, onUrlActionClick)
                }
            }
        }
    }
}
