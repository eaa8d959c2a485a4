/*
 * Hosts the trip details screen: a map fragment behind a draggable bottom sheet that holds a list,
 * with a footer fragment and floating buttons on top. onCreate wires window insets, the list and
 * both fragments, then collects the view model's flows while STARTED and turns them into list
 * updates, button bindings and one-shot effects such as navigation, dialogs and banners. The
 * sheet's peek height is recomputed after each list submission and each inset pass. Sliding the
 * sheet past its half-expanded ratio fades and moves the spacer, the floating buttons and the
 * header, and flattens the background's rounded corners.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics2.TripDetailsAnalytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.core.view.postDelayed
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.android.calnevan.R
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.core.os.MessageDisplay
import androidx.core.os.getColorCompat
import androidx.core.os.isLocationEnabled
import common.trackScreenViewOnResume
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding7.ScreenBinding
import app.ids.ColorIds
import dialogs.DialogBuilder
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.navigation3.startNavigation
import app.navigation8.LiveCarpoolNavigationContract
import permission.LocationPermissionContract
import meetingpoint.MeetingPointResultContract
import app.permission2.Permission
import app.permission2.isGranted
import app.carpool.navigation2.PriceDetailsContract
import profile.navigation.PublicProfileContract
import text.TextResource
import text.resolveText
import app.theme.PixarTheme
import app.dravolio.TripChangeTimeDialog
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import referral.navigation.TripRequestNavigator
import app.navigation5.TripNavigator
import carpool.details.CalneVanAction
import carpool.details.CalneVanActionsUiState
import carpool.details.CalneVanItem
import carpool.details.CalneVanUiState
import calnevan.viewmodel.CalneVanMapViewModel
import calnevan.viewmodel.CalneVanViewModel

@AndroidEntryPoint
class CalneVanActivity :
    BaseFooterFragment(),
    TripChangeTimeDialog.TripChangeTimeDialogListener {

    internal val viewModel: CalneVanViewModel by viewModels()
    private val sharedViewModel: CalneVanMapViewModel by viewModels()
    private val binding by lazy { ScreenBinding.inflate(layoutInflater) }

    /**
     * Launchers are registered as field initializers, so registration happens before the host is
     * created, which registerForActivityResult requires.
     */
    private val navigationLauncher = registerForActivityResult(LiveCarpoolNavigationContract()) {
    }

    private val cancelLauncher = registerForActivityResult(PublicProfileContract()) {
    }

    private val pickerLauncher = registerForActivityResult(ChatChannelCarpoolerNavigationContract()) {
    }

    /**
     * Returning from the meeting point editor reloads the trip details.
     */
    private val callLauncher = registerForActivityResult(MeetingPointResultContract()) {
        viewModel.refreshTripDetails()
    }

    /**
     * Re-checks access with requesting disabled, so a refusal does not relaunch the permission
     * request in a loop.
     */
    private val locationLauncher = registerForActivityResult(LocationPermissionContract()) {
        ensureLocationAccess(false)
    }

    private val intentLauncher = registerForActivityResult(PriceDetailsContract()) {
    }

    @Inject lateinit var legacyCommonNavigator: TripNavigator
    @Inject lateinit var commonNavigator: TripRequestNavigator
    @Inject lateinit var alerterHandler: MessageDisplay
    @Inject lateinit var tracker: TripDetailsAnalytics

    private val adapter = CalneVanAdapter()

    private val backgroundDrawable by lazy { createBackgroundDrawable() }
    /**
     * Created lazily on first use, which happens in the insets listener set up by setupBackButton.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*> by lazy { createBottomSheetBehavior() }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // Read lazily from the behavior; with the ratio of 0.6 set in createBottomSheetBehavior,
        // slide offsets above 0.6 are remapped in applyAlpha and applyTranslation.
        private val convertJumpThreshold by lazy {
            bottomSheetBehavior.halfExpandedRatio
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Resolves the threshold as soon as the sheet changes state
            convertJumpThreshold
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Schedules a one-shot pre-draw update of the list padding, so padding follows the
            // sheet's new top on each slide.
            createBottomSheetInsets()
            applyTranslation(slideOffset)
            applyAlpha(slideOffset)
        }

        // Below the half-expanded ratio the spacer stays transparent and everything else opaque;
        // above it alpha rises linearly. For example an offset of 0.8 gives (0.8 − 0.6) / 0.4 =
        // 0.5, so the spacer, buttons, header and corner interpolation all sit at 0.5.
        private fun applyAlpha(slideOffset: Float) {
            binding.apply {
                val newAlpha = when {
                    slideOffset > bottomSheetBehavior.halfExpandedRatio -> {
                        slideOffset.interpolate(
                            from = convertJumpThreshold..1F,
                            to = 0F..1F
                        )
                    }
                    else -> 0F
                }
                bottomSpacer.alpha = newAlpha
                floatingButton.alpha = 1 - newAlpha
                secondaryFloatingButton.alpha = 1 - newAlpha
                frameLayout.alpha = 1 - newAlpha
                // At full expansion the interpolation is 0, so the drawable's rounded top corners
                // are drawn flat.
                backgroundDrawable.interpolation = 1 - newAlpha
            }
        }

        // Above the half-expanded ratio the spacer slides from one full height above its place
        // down to zero. With a 100 px spacer, offset 0.6 gives −100, offset 0.8 gives (0.2 × 100 /
        // 0.4) − 100 = −50, and offset 1 gives 0.
        private fun applyTranslation(slideOffset: Float) {
            binding.apply {
                bottomSpacer.translationY =
                    if (slideOffset > bottomSheetBehavior.halfExpandedRatio) {
                        slideOffset.interpolate(
                            from = convertJumpThreshold..1F,
                            to = -bottomSpacer.height.toFloat()..0F
                        )
                    } else {
                        0F
                    }
            }
        }

        // Linear remap of this value from one range to the other, with no clamping; callers only
        // pass offsets above the lower bound of from.
        private fun Float.interpolate(from: ClosedRange<Float>, to: ClosedRange<Float>): Float {
            return (this - from.start) * (to.endInclusive - to.start) / (from.endInclusive - from.start) + to.start
        }
    }

    /**
     * Order matters: the insets listener and background must exist before fragments and the list
     * are laid out, because peek height and padding read the footer and spacer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupBackButton()

        createTopActionsInsets()

        setupRecyclerView()

        addBottomFragment()

        addFooterFragment()

        trackScreenViewOnResume(tracker::trackPageView)

        with(binding) {
            tertiaryFloatingButton.setOnClickListener {
                tracker.trackBackButtonClick()
                onBackPressedDispatcher.onBackPressed()
            }
            composeView.setSnackbarHostContent()
        }

        // Each collector is cancelled when the host stops and restarted on the next start, so
        // effects are handled only while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { uiState ->
                        renderList(uiState)
                    }
                }
                launch {
                    viewModel.actionsState.filterNotNull().collect { actions ->
                        bindActions(actions)
                    }
                }
                launch {
                    viewModel.actions.collect { effect ->
                        handleEffect(effect)
                    }
                }
                launch {
                    viewModel.onError.collect { errorMessageRes ->
                        showError(errorMessageRes)
                    }
                }
                launch {
                    viewModel.onShowLegalPolicy.collect {
                        navigateBack()
                    }
                }
                launch {
                    viewModel.onLiveNavigation.collect { navigationInput ->
                        openLiveCarpool(navigationInput)
                    }
                }
                launch {
                    viewModel.onBackToSearch.collect { resultCode ->
                        finishWithResult(resultCode)
                    }
                }
            }
        }
    }

    /**
     * Only the departure time dialog's request code is handled; the same constant is passed when
     * that dialog is shown.
     */
    override fun onTimeSelected(requestCode: Int, hour: Int, minute: Int) {
        if (requestCode == REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME) {
            viewModel.onEditDepartureTime(LocalTime.of(hour, minute))
        }
    }

    private fun handleEffect(effect: CalneVanAction) {
        when (effect) {
            is CalneVanAction.OpenPendingCarpoolCancellation -> {
                // Both cancellation flows report success to the view model whatever values the
                // listener receives.
                legacyCommonNavigator.openTripDetails(
                    tripRequestUuid = effect.tripRequestId,
                    isDriving = effect.isAuthenticatedUserDriving,
                    output = object : LanriNoUpdateListener {
                        override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, lanriNoReload: Boolean) {
                            viewModel.onCarpoolSuccessfullyCancelled()
                        }
                    }
                )
            }

            is CalneVanAction.OpenConfirmedCarpoolCancellation -> {
                legacyCommonNavigator.openTripDetailsWithCount(
                    tripRequestUuid = effect.tripRequestId,
                    isDriving = effect.isAuthenticatedUserDriving,
                    output = object : LanriNoUpdateListener {
                        override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, lanriNoReload: Boolean) {
                            viewModel.onCarpoolSuccessfullyCancelled()
                        }
                    },
                    confirmedRequestsCount = effect.passengersTotalCount
                )
            }

            is CalneVanAction.CenterMapOnLocation -> {
                binding.apply {
                    // The view is scrolled to the top and the sheet collapsed first, and the map
                    // fit is delayed by 400 ms after that request.
                    scrollView.scrollTo(0, 0)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    root.postDelayed(400L) {
                        sharedViewModel.fitLocations(effect.locations)
                    }
                }
            }
            is CalneVanAction.OpenCarpoolerChatChannel -> {
                pickerLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.ShowWarningBanner -> {
                alerterHandler.showLongText(resolveText(this, effect.messageRes))
            }
            is CalneVanAction.ShowSuccessBanner -> {
                alerterHandler.showShortText(resolveText(this, effect.messageRes))
            }
            is CalneVanAction.ShowWarningMessage -> {
                DialogBuilder(this)
                    .setCancelable(true)
                    .setTitle(effect.titleRes.textRes)
                    .setMessage(effect.bodyRes.textRes)
                    .setPositiveButton(effect.closeButtonLabelRes.textRes) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            is CalneVanAction.ShowConfirmationMessage -> {
                // Not cancelable, so the dialog closes only through one of its buttons; the
                // confirm action runs before dismissal.
                DialogBuilder(this)
                    .setCancelable(false)
                    .setTitle(effect.titleRes.textRes)
                    .setMessage(effect.bodyRes.textRes)
                    .setPositiveButton(effect.positiveButtonLabelRes.textRes) { dialog, _ ->
                        effect.onConfirm()
                        dialog.dismiss()
                    }
                    .setNegativeButton(effect.negativeButtonLabelRes.textRes) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            is CalneVanAction.StartIntent -> {
                // startActivity throws ActivityNotFoundException when no app handles this action
                // and URI; the effect is then dropped.
                try {
                    startActivity(Intent(effect.intentAction, effect.intentUri.toUri()))
                } catch (e: ActivityNotFoundException) {
                    // No app on this device handles the intent.
                }
            }
            is CalneVanAction.OpenMeetingPointEdition -> {
                callLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.OpenPricingDetails -> {
                intentLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.ShowOptionSelectionDialog -> {
                OptionSelectionDialogFragment().show(supportFragmentManager, OptionSelectionDialogFragment::class.java.name)
            }
            is CalneVanAction.SelectNewDepartureTime -> {
                TripChangeTimeDialog.newInstance(REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME, effect.currentDepartureTime)
                    .show(supportFragmentManager, TripChangeTimeDialog::class.java.name)
            }

            is CalneVanAction.OpenCarpoolerPublicProfile -> {
                cancelLauncher.launch(effect.navigationInput)
            }

            is CalneVanAction.OpenNavigationApp -> {
                startNavigation(effect.intentBuilder)
            }
        }
    }

    /**
     * Access needs both the location permission and the device's location service. When available,
     * the map view model is told the camera is idle; otherwise the permission flow starts only if
     * the caller asked for it (the floating button does, the permission result does not).
     */
    private fun ensureLocationAccess(requestLocationPermissionIfUnavailable: Boolean) {
        val isLocationAvailable =
            this.isGranted(Permission.Location) && isLocationEnabled()
        when (isLocationAvailable) {
            true -> sharedViewModel.onCameraIdle()
            false -> {
                if (requestLocationPermissionIfUnavailable) {
                    locationLauncher.launch()
                }
            }
        }
    }

    /**
     * The screen closes right after launching live navigation; that launcher's result callback
     * does nothing.
     */
    private fun openLiveCarpool(navigationInput: LiveCarpoolNavigationContract.NavigationInput) {
        navigationLauncher.launch(navigationInput)
        finish()
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun showError(errorMessageRes: TextResource) {
        alerterHandler.showErrorText(resolveText(this, errorMessageRes))
    }

    private fun navigateBack() {
        commonNavigator.navigateBack()
    }

    /**
     * The commit callback runs once the new list has been applied, so the peek height is measured
     * against the updated items.
     */
    private fun renderList(state: CalneVanUiState) {
        adapter.submitList(state.items) {
            updatePeekHeight()
        }
    }

    /**
     * Listeners are rebound on every emission, so clicks always call the lambdas of the latest
     * state. The returned value is the directions button.
     */
    private fun bindActions(state: CalneVanActionsUiState): FloatingActionButton {
        return with(binding) {
            actionButton.apply {
                text = resolveText(root.context, state.departureTimeEditionButtonLabelRes)
                isVisible = state.isDepartureTimeEditionButtonEnabled
                setOnClickListener { state.onDepartureTimeEditionButtonClicked() }
            }
            floatingButton.setOnClickListener { ensureLocationAccess(true) }
            secondaryFloatingButton.apply {
                isVisible = state.isDirectionsButtonEnabled
                setOnClickListener { state.onDirectionsClick() }
            }
        }
    }

    /**
     * Peek height is the header with its margins, plus the laid-out children from the first row
     * through the first carpooler row, plus the footer. For example a 56 px header with 8 px
     * margins, rows of 200 and 120 px, and an 80 px footer give 72 + 320 + 80 = 472. With no
     * carpooler the index is −1, the range is empty, and the sheet stays non-draggable.
     */
    private fun updatePeekHeight() {
        with(binding) {
            recyclerView.doOnLayout { _ ->
                val carpoolerIndex = adapter.currentList.indexOfFirst { it is CalneVanItem.Carpooler }
                // getChildAt reads laid-out children, not adapter positions, and mapNotNull skips
                // indices with no child, so rows not yet laid out add nothing.
                val childrenHeights =
                    (0..carpoolerIndex)
                        .mapNotNull { index ->
                            recyclerView.getChildAt(index)
                        }
                        .sumOf { it.height }
                val header = frameLayout.height + frameLayout.marginTop +
                    frameLayout.marginBottom
                val footer = footerFragmentView?.height ?: 0
                bottomSheetBehavior.setPeekHeight(
                    header +
                        childrenHeights +
                        footer
                )
                bottomSheetBehavior.isDraggable = carpoolerIndex >= 0
            }
        }
    }

    /**
     * Gives the sheet its rounded background and hides the spacer before the first frame.
     */
    private fun createTopActionsInsets() = with(binding) {
        scrollView.background = backgroundDrawable
        bottomSpacer.doOnPreDraw {
            // Hidden until the bottom sheet is dragged over it
            bottomSpacer.alpha = 0F
        }
    }

    private fun ComposeView.setSnackbarHostContent() {
        setContent {
            PixarTheme {
                SnackbarHostContent(this@CalneVanActivity).renderSnackbarHost()
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(this@CalneVanActivity)
            recyclerView.adapter = adapter
        }
    }

    private fun addFooterFragment() {
        with(binding) {
            supportFragmentManager.commit {
                replace(secondaryFragmentContainer.id, CalneVanFooterFragment())
                createBottomSheetInsets()
            }
        }
    }

    private fun addBottomFragment() {
        with(binding) {
            supportFragmentManager.commit {
                replace(primaryFragmentContainer.id, CalneVanMapFragment())
                createBottomSheetInsets()
            }
        }
    }

    /**
     * The button's starting margin is captured once, outside the listener, so repeated inset
     * dispatches add the status bar inset to the same base instead of stacking.
     */
    private fun setupBackButton() {
        with(binding) {
            val initialBackTopMargin = tertiaryFloatingButton.marginTop
            // Draws behind the system bars; the listener below then applies the insets by hand.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                val safeInsetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

                tertiaryFloatingButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = initialBackTopMargin + safeInsetsCompat.top
                }

                // The expanded sheet stops at the spacer's bottom edge instead of the top of the
                // screen.
                bottomSheetBehavior.expandedOffset = bottomSpacer.bottom
                updateRecyclerPadding()
                updatePeekHeight()

                // The root's bottom margin follows the keyboard height, lifting the content above
                // it.
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = imeInsets.bottom
                }

                // Insets are consumed here, so child views do not receive them.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Does nothing when the footer fragment has no view yet; otherwise padding waits for the
     * footer's layout to read its height.
     */
    private fun updateRecyclerPadding() = with(binding) {
        footerFragmentView?.doOnLayout { footerView ->
            recyclerView.updatePadding(
                bottom = bottomSpacer.bottom + footerView.height
            )
        }
    }

    /**
     * from requires the scroll view to carry a BottomSheetBehavior inside a CoordinatorLayout. The
     * sheet starts half-expanded and non-draggable; updatePeekHeight later sets the real peek
     * height and enables dragging.
     */
    private fun createBottomSheetBehavior() = BottomSheetBehavior.from(binding.scrollView).apply {

        // BottomSheet's properties
        isFitToContents = false
        isDraggable = false
        isHideable = false
        skipCollapsed = false

        // BottomSheet's states
        peekHeight = 300
        halfExpandedRatio = 0.6F
        state = BottomSheetBehavior.STATE_HALF_EXPANDED

        // Added after the initial state is set.
        addBottomSheetCallback(bottomSheetCallback)
    }

    private fun createBottomSheetInsets() = with(binding) {
        scrollView.doOnPreDraw { bottomSheet ->
            // Keeps the end of the list reachable above the footer
            val footerHeight = footerFragmentView?.height ?: 0
            // Padding equals the sheet's distance from the top plus the footer height; the footer
            // counts as 0 until its fragment has a view.
            recyclerView.updatePadding(bottom = bottomSheet.top + footerHeight)
        }
    }

    private fun createBackgroundDrawable() = with(this.resources) {
        val radiusSize = getDimensionPixelSize(R.dimen.carpool_details_top_margin).toFloat()
        MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .setTopLeftCornerSize(radiusSize)
                .setTopRightCornerSize(radiusSize)
                .build()
        ).apply {
            fillColor = ColorStateList.valueOf(getColorCompat(ColorIds.carpoolDetailsBackground))
        }
    }

    /**
     * Null when no fragment is in the footer container or its view is not created.
     */
    private val ScreenBinding.footerFragmentView: View?
        get() = (supportFragmentManager.findFragmentById(secondaryFragmentContainer.id))?.view

    companion object {

        /**
         * Must match between the dialog shown in handleEffect and the check in onTimeSelected.
         */
        private const val REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME = 42
    }
}
