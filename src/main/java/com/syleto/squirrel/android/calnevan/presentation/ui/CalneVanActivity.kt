package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics2.TripDetailsAnalytics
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
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.core.os.MessageDisplay
import common.getColorCompat
import common.isLocationEnabled
import common.trackScreenViewOnResume
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding7.ScreenBinding
import app.resources.generated.StyleAttrIds
import dialog.DialogBuilder
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import launcher.startNavigation
import app.navigation8.LiveCarpoolNavigationContract
import permission.LocationPermissionContract
import meetingpoint.MeetingPointResultContract
import app.network3.MaintenanceCallbacks
import app.permission2.Permission
import permissions.isGranted
import app.carpool.navigation2.PriceDetailsContract
import profile.navigation.PublicProfileContract
import textresource.TextResource
import textresource.resolveString
import textresource.resolveText
import app.theme.PixarTheme
import app.dravolio.TripChangeTimeDialog
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import referral.navigation.TripRequestNavigator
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

    private val viewModel: CalneVanViewModel by viewModels()
    private val sharedViewModel: CalneVanMapViewModel by viewModels()
    /**
     * Inflated on first access, which happens in setContentView in onCreate.
     */
    private val binding by lazy { ScreenBinding.inflate(layoutInflater) }

    private val navigationLauncher = registerForActivityResult(LiveCarpoolNavigationContract()) {
    }

    private val cancelLauncher = registerForActivityResult(PublicProfileContract()) {
    }

    private val pickerLauncher = registerForActivityResult(ChatChannelCarpoolerNavigationContract()) {
    }

    private val callLauncher = registerForActivityResult(MeetingPointResultContract()) {
        viewModel.onRetry()
    }

    private val locationLauncher = registerForActivityResult(LocationPermissionContract()) {
        // Passes false so that returning from the permission screen re-checks access without
        // asking again. Asking again here could repeat the request in a loop.
        ensureLocationAccess(false)
    }

    private val intentLauncher = registerForActivityResult(PriceDetailsContract()) {
    }

    @Inject lateinit var legacyCommonNavigator: TripRequestNavigator
    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var alerterHandler: MessageDisplay
    @Inject lateinit var tracker: TripDetailsAnalytics

    private val adapter = CalneVanAdapter()

    /**
     * Built on first use. createTopActionsInsets assigns it to the sheet in onCreate.
     */
    private val backgroundDrawable by lazy { createBackgroundDrawable() }
    private val bottomSheetBehavior by lazy { createBottomSheetBehavior() }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // Read once on first use and cached, so later changes on the behavior are not picked up by
        // the alpha and translation below.
        private val convertJumpThreshold by lazy {
            bottomSheetBehavior.E()
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Resolves the threshold as soon as the sheet changes state
            convertJumpThreshold
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The sheet top moves while sliding, so the list padding is recomputed on the next
            // pre-draw.
            createBottomSheetInsets()
            applyTranslation(slideOffset)
            applyAlpha(slideOffset)
        }

        private fun applyAlpha(slideOffset: Float) {
            binding.apply {
                // At or below the Q() value the top bar stays invisible and the controls under it
                // stay fully opaque. At offset 1 this gives 1, so the bar is opaque and the
                // header, FABs and location button are fully transparent.
                val newAlpha = when {
                    slideOffset > bottomSheetBehavior.Q() -> {
                        slideOffset.interpolate(
                            from = convertJumpThreshold..1F,
                            to = 0F..1F
                        )
                    }
                    else -> 0F
                }
                calneVanTopActionsBg.alpha = newAlpha
                calneVanLocationButton.alpha = 1 - newAlpha
                calneVanSecondaryFab.alpha = 1 - newAlpha
                calneVanHeader.alpha = 1 - newAlpha
                backgroundDrawable.c0(1 - newAlpha)
            }
        }

        private fun applyTranslation(slideOffset: Float) {
            binding.apply {
                // The bar starts one full height above its place at the threshold and reaches 0 at
                // offset 1. With a 56 px bar, halfway through that range it sits at -28 px.
                calneVanTopActionsBg.translationY =
                    if (slideOffset > bottomSheetBehavior.Q()) {
                        slideOffset.interpolate(
                            from = convertJumpThreshold..1F,
                            to = -calneVanTopActionsBg.height.toFloat()..0F
                        )
                    } else {
                        0F
                    }
            }
        }

        private fun Float.interpolate(from: ClosedRange<Float>, to: ClosedRange<Float>): Float {
            // Maps this linearly from the from range onto the to range; from must have distinct
            // ends or the division gives a non-finite result. With from 0.5..1 and to 0..1, an
            // offset of 0.75 gives 0.5.
            return (this - from.start) * (to.endInclusive - to.start) / (from.endInclusive - from.start) + to.start
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupBackButton()

        // Runs before the sheet slides for the first time, so the top bar starts hidden.
        createTopActionsInsets()

        setupRecyclerView()

        addBottomFragment()

        addFooterFragment()

        trackScreenViewOnResume(tracker::trackScreenView)

        with(binding) {
            calneVanBackBtn.setOnClickListener {
                tracker.trackBackButtonClick()
                onBackPressedDispatcher.onBackPressed()
            }
            calneVanSnackbarHost.setSnackbarHostContent()
        }

        // Collectors run only while the screen is at least STARTED. They are cancelled on stop and
        // started again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.calneVanUiStateFlow.collect { uiState ->
                        renderList(uiState)
                    }
                }
                launch {
                    viewModel.calneVanActionsUiStateFlow.collect { actions ->
                        bindActions(actions)
                    }
                }
                launch {
                    viewModel.effects.collect { effect ->
                        handleEffect(effect)
                    }
                }
                launch {
                    viewModel.errors.collect { errorMessageRes ->
                        showError(errorMessageRes)
                    }
                }
                launch {
                    viewModel.closeScreen.collect {
                        navigateBack()
                    }
                }
                launch {
                    viewModel.liveCarpoolNavigation.collect { navigationInput ->
                        openLiveCarpool(navigationInput)
                    }
                }
                launch {
                    viewModel.screenResult.collect { resultCode ->
                        finishWithResult(resultCode)
                    }
                }
            }
        }
    }

    override fun onTimeSelected(requestCode: Int, hour: Int, minute: Int) {
        // Only the dialog opened with this request code changes the departure time. LocalTime.of
        // throws if hour is outside 0..23 or minute outside 0..59.
        if (requestCode == REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME) {
            viewModel.onEditDepartureTime(LocalTime.of(hour, minute))
        }
    }

    private fun handleEffect(effect: CalneVanAction) {
        when (effect) {
            is CalneVanAction.OpenPendingCarpoolCancellation -> {
                legacyCommonNavigator.openTripDetails(
                    tripRequestId = effect.tripRequestId,
                    isAuthenticatedUserDriving = IsDriving(effect.isAuthenticatedUserDriving),
                    lanriNoUpdateListener = object : LanriNoUpdateListener {
                        // Any update, whatever its arguments, is reported as a successful
                        // cancellation.
                        override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate, lanriNoReload: Boolean) {
                            viewModel.onCarpoolSuccessfullyCancelled()
                        }
                    }
                )
            }

            is CalneVanAction.OpenConfirmedCarpoolCancellation -> {
                legacyCommonNavigator.showBankAccountConfirmation(
                    tripRequestId = effect.tripRequestId,
                    isAuthenticatedUserDriving = IsDriving(effect.isAuthenticatedUserDriving),
                    lanriNoUpdateListener = object : LanriNoUpdateListener {
                        override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate, lanriNoReload: Boolean) {
                            viewModel.onCarpoolSuccessfullyCancelled()
                        }
                    },
                    passengersTotalCount = effect.passengersTotalCount
                )
            }

            is CalneVanAction.CenterMapOnLocation -> {
                binding.apply {
                    calneVanBottomSheet.scrollTo(0, 0)
                    bottomSheetBehavior.u0(BottomSheetBehavior.STATE_COLLAPSED)
                    // The map fit runs 400 ms after the scroll reset and state change above rather
                    // than at once.
                    root.postDelayed(400L) {
                        sharedViewModel.fitLocations(effect.locations)
                    }
                }
            }
            is CalneVanAction.OpenCarpoolerChatChannel -> {
                pickerLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.ShowWarningBanner -> {
                alerterHandler.showLongText(resolveString(effect.messageRes))
            }
            is CalneVanAction.ShowSuccessBanner -> {
                alerterHandler.showShortText(resolveString(effect.messageRes))
            }
            is CalneVanAction.ShowWarningMessage -> {
                DialogBuilder(this)
                    .setCancelable(true)
                    .setTitle(resolveString(effect.titleRes))
                    .setMessage(resolveString(effect.bodyRes))
                    .setPositiveButton(resolveString(effect.closeButtonLabelRes)) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            is CalneVanAction.ShowConfirmationMessage -> {
                DialogBuilder(this)
                    .setCancelable(false)
                    .setTitle(resolveString(effect.titleRes))
                    .setMessage(resolveString(effect.bodyRes))
                    .setPositiveButton(resolveString(effect.positiveButtonLabelRes)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(resolveString(effect.negativeButtonLabelRes)) { dialog, _ ->
                        effect.onConfirm()
                        dialog.dismiss()
                    }.show()
            }
            is CalneVanAction.StartIntent -> {
                // startActivity throws ActivityNotFoundException when no app handles this action
                // and URI.
                startActivity(Intent(effect.intentAction, effect.intentUri.toUri()))
            }
            is CalneVanAction.OpenMeetingPointEdition -> {
                callLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.OpenNavigationApp -> {
                intentLauncher.launch(effect.navigationInput)
            }
            is CalneVanAction.OpenPricingDetailsPage -> {
                // The class name is used as the fragment tag.
                DataProcessingModel().show(supportFragmentManager, DataProcessingModel::class.java.name)
            }
            is CalneVanAction.OpenPricingDetails -> {
                TripChangeTimeDialog.newInstance(REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME, effect.departureTime)
                    .show(supportFragmentManager, TripChangeTimeDialog::class.java.name)
            }

            is CalneVanAction.OpenOptionSelection -> {
                cancelLauncher.launch(effect.navigationInput)
            }

            is CalneVanAction.SelectNewDepartureTime -> {
                startNavigation(effect.intentBuilder)
            }
        }
    }

    private fun ensureLocationAccess(requestLocationPermissionIfUnavailable: Boolean) {
        val isLocationAvailable =
            this.isGranted(Permission.LocationPermission) && isLocationEnabled()
        when (isLocationAvailable) {
            true -> sharedViewModel.centerOnUserLocation()
            false -> {
                if (requestLocationPermissionIfUnavailable) {
                    locationLauncher.launch()
                }
            }
        }
    }

    private fun openLiveCarpool(navigationInput: LiveCarpoolNavigationContract.Input) {
        navigationLauncher.launch(navigationInput)
        // The activity closes right after launching, so the empty result callback above has
        // nothing left to update.
        finish()
    }

    private fun finishWithResult(resultCode: Int) {
        // The result is set before finish so the caller receives this code.
        setResult(resultCode)
        finish()
    }

    private fun showError(errorMessageRes: TextResource) {
        alerterHandler.showErrorText(resolveString(errorMessageRes))
    }

    private fun navigateBack() {
        commonNavigator.dismiss()
    }

    private fun renderList(state: CalneVanUiState) {
        // The callback runs once the new list is applied, so the height measured afterwards sees
        // the new items.
        adapter.submitList(state.items) {
            updatePeekHeight()
        }
    }

    private fun bindActions(state: CalneVanActionsUiState): FloatingActionButton {
        return with(binding) {
            calneVanPrimaryButton.apply {
                text = resolveText(state.cancelButtonLabelRes)
                isVisible = state.isStartNowButtonEnabled
                setOnClickListener { state.onDirectionsClick() }
            }
            // Passes true, so a tap asks for the permission when location is unavailable.
            calneVanLocationButton.setOnClickListener { ensureLocationAccess(true) }
            calneVanSecondaryFab.apply {
                isVisible = state.isCancelButtonEnabled
                setOnClickListener { state.onStartNow() }
            }
        }
    }

    private fun updatePeekHeight() {
        with(binding) {
            // Child heights are read only after layout, otherwise they would be 0. getChildAt
            // counts attached children, and mapNotNull drops indexes with no view. With no
            // carpooler item, indexOfFirst gives -1, the range is empty and childrenHeights is 0.
            // Example: header 48 + margins 16 + 16, items 120 + 200, footer 64 gives 464.
            calneVanRecyclerView.doOnLayout { _ ->
                val carpoolerIndex = adapter.currentList.indexOfFirst { it is CalneVanItem.Carpooler }
                val childrenHeights =
                    (0..carpoolerIndex)
                        .mapNotNull { index ->
                            calneVanRecyclerView.getChildAt(index)
                        }
                        .sumOf { it.height }
                val header = calneVanHeader.height + calneVanHeader.marginTop +
                    calneVanHeader.marginBottom
                val footer = footerFragmentView?.height ?: 0
                bottomSheetBehavior.p0(
                    header +
                        childrenHeights +
                        footer
                )
                bottomSheetBehavior.h0(carpoolerIndex >= 0)
            }
        }
    }

    private fun createTopActionsInsets() = with(binding) {
        calneVanBottomSheet.background = backgroundDrawable
        calneVanTopActionsBg.doOnPreDraw {
            // Hidden until the bottom sheet is dragged over it
            calneVanTopActionsBg.alpha = 0F
        }
    }

    private fun ComposeView.setSnackbarHostContent() {
        setContent {
            PixarTheme {
                SnackbarHostContent(lifecycleScope)
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding) {
            calneVanRecyclerView.layoutManager = LinearLayoutManager(this@CalneVanActivity)
            calneVanRecyclerView.adapter = adapter
        }
    }

    private fun addFooterFragment() {
        with(binding) {
            supportFragmentManager.commit {
                replace(calneVanFooterContainer.id, CalneVanFooterFragment())
                // This runs while the transaction is being built, so the footer may not exist yet.
                // The pre-draw pass then uses 0 for its height.
                createBottomSheetInsets()
            }
        }
    }

    private fun addBottomFragment() {
        with(binding) {
            supportFragmentManager.commit {
                replace(calneVanMapContainer.id, CalneVanMapFragment())
                createBottomSheetInsets()
            }
        }
    }

    private fun setupBackButton() {
        with(binding) {
            // Captured once outside the listener, so repeated inset dispatches add the top inset
            // to the original margin instead of piling up.
            val initialBackTopMargin = calneVanBackBtn.marginTop
            // The window draws behind the system bars, so the top margin and the bottom margin
            // below are applied here by hand.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                val safeInsetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.g())
                val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.h())

                calneVanBackBtn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = initialBackTopMargin + safeInsetsCompat.top
                }

                bottomSheetBehavior.i0(calneVanTopActionsBg.bottom)
                updateRecyclerPadding()
                updatePeekHeight()

                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = imeInsets.bottom
                }

                // Returning CONSUMED stops these insets from reaching child views.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun updateRecyclerPadding() = with(binding) {
        // Skipped while the footer fragment has no view. Once it exists, padding is the top bar
        // bottom plus the footer height.
        footerFragmentView?.doOnLayout { footerView ->
            calneVanRecyclerView.updatePadding(
                bottom = calneVanTopActionsBg.bottom + footerView.height
            )
        }
    }

    private fun createBottomSheetBehavior() = BottomSheetBehavior.from(binding.calneVanBottomSheet).apply {

        // BottomSheet's properties
        j0(false)
        h0(false)
        m0(false)
        t0(false)

        // BottomSheet's states
        p0(300)
        l0(0.6F)
        u0(BottomSheetBehavior.STATE_HALF_EXPANDED)

        y(bottomSheetCallback)
    }

    private fun createBottomSheetInsets() = with(binding) {
        calneVanBottomSheet.doOnPreDraw { bottomSheet ->
            // Keeps the end of the list reachable above the footer
            val footerHeight = footerFragmentView?.height ?: 0
            // Example: a sheet top of 300 and a footer of 80 give 380 px of bottom padding. Before
            // the footer exists its height counts as 0.
            calneVanRecyclerView.updatePadding(bottom = bottomSheet.top + footerHeight)
        }
    }

    private fun createBackgroundDrawable() = with(this.resources) {
        // Both corner calls on the shape builder use this same radius.
        val radiusSize = getDimensionPixelSize(R.dimen.carpool_details_top_margin).toFloat()
        MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .B(radiusSize)
                .F(radiusSize)
                .build()
        ).apply {
            b0(ColorStateList.valueOf(getColorCompat(StyleAttrIds.backgroundColor)))
        }
    }

    /**
     * Null until the footer fragment is attached and has created its view.
     */
    private val ScreenBinding.footerFragmentView: View?
        get() = (supportFragmentManager.findFragmentById(calneVanFooterContainer.id))?.view

    companion object {

        /**
         * Must match the code passed to TripChangeTimeDialog, or onTimeSelected ignores the
         * selected time.
         */
        private const val REQ_CODE_EDIT_DRIVER_EXPIRATION_TIME = 42
    }
}
