/*
 * Activity that shows trip details as a list inside a bottom sheet laid over a map, with header
 * and footer fragments and up to three action buttons. While the screen is at least STARTED it
 * collects several view model flows. List state goes to the adapter and then resizes the sheet's
 * peek height. Action state rebinds the buttons, and each one-off action response goes to a result
 * launcher, a dialog or a navigator. The sheet's slide offset moves and fades a top actions bar,
 * and the sheet reports its visible height to the map view model.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import Ag.c_2
import Lg.b_2
import Vg.g_2
import Vg.k_2
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.viewModels
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import actions.runExternalAction
import com.syleto.squirrel.android.triprequest.presentation.viewmodel.CalneVanMapViewModel
import com.syleto.squirrel.android.triprequest.presentation.viewmodel.CalneVanViewModel
import com.syleto.squirrel.common.model.IsDriving
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.AlerterHandler
import coreui.doOnScreenView
import coreui.resolveColor
import databinding.ActivityCarpoolDetailsBinding
import dial.DialContract
import directions.DirectionsContract
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import legacy.LegacyCommonNavigator
import livenavigation.OpenLiveCarpool
import model.CarpoolDetailsActionResponseUiState
import model.CarpoolDetailsActionsUiState
import model.CarpoolDetailsItemUiState
import model.CarpoolDetailsUiState
import navigation.CommonNavigator
import picker.PickerContract
import text.StringResource
import resources.resolveString
import resources.resolveText
import share.ShareContract
import so.v
import timepicker.TimePickerDialogFragment
import tracking.CarpoolDetailsTracker
import triprequest.R

/**
 * Implements TimePickerDialogFragment.Listener, so the time chosen in the dialog shown by
 * updateTimePicker comes back through onTimeSet rather than through a launcher.
 */
class CalneVanActivity : BaseCalneVanActivity(), TimePickerDialogFragment.Listener {

    @Inject
    lateinit var tracker: CarpoolDetailsTracker

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var legacyCommonNavigator: LegacyCommonNavigator

    private val viewModel: CalneVanViewModel by viewModels()

    private val mapViewModel: CalneVanMapViewModel by viewModels()

    /**
     * Inflated lazily on first access. onCreate touches it first through setContentView, so every
     * later use works on the views that are actually on screen.
     */
    private val binding: ActivityCarpoolDetailsBinding by lazy {
        ActivityCarpoolDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, which is
     * why all five are property initializers and not created when an effect arrives.
     */
    private val navigationLauncher = registerForActivityResult(
        OpenLiveCarpool()
    ) { result -> onNavigationResult(result) }

    private val pickerLauncher = registerForActivityResult(
        PickerContract()
    ) { result -> onPickerResult(result) }

    private val dialLauncher = registerForActivityResult(
        DialContract()
    ) { result -> onDriverResult(result) }

    private val shareLauncher = registerForActivityResult(
        ShareContract()
    ) { result -> onShareResult(result) }

    /**
     * Only this launcher's result does any work: closing directions calls
     * viewModel.onDirectionsClosed through onRefreshResult.
     */
    private val directionsLauncher = registerForActivityResult(
        DirectionsContract()
    ) { result -> onRefreshResult(result) }

    private val adapter = CalneVanAdapter()

    /**
     * Built once, with both corner values from the same dimension, then tinted with a resolved
     * theme color. The same instance is set as the sheet background in createTopActionsController
     * and changed on every slide by applyAlpha, so it must stay one shared object.
     */
    private val backgroundDrawable by lazy {
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.carpool_details_bottom_sheet_corner_radius).toFloat()
        val shape = k_2()
            .v()
            .A(cornerRadius)
            .E(cornerRadius)
            .m()
        g_2(shape).apply {
            b0(ColorStateList.valueOf(resolveColor(this@CalneVanActivity, c_2.v)))
        }
    }

    /**
     * Configured lazily and handed bottomSheetCallback. The first access comes from the insets
     * listener or later, after all property initializers have run, so the callback declared below
     * is already set.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.calneVanBottomSheet).apply {
            j0(false)
            h0(false)
            m0(false)
            t0(false)
            p0(300)
            l0(0.6f)
            u0(BottomSheetBehavior.STATE_HALF_EXPANDED)
            y(bottomSheetCallback)
        }
    }

    /**
     * Declared inner so the callback can read bottomSheetBehavior, binding and backgroundDrawable
     * of this activity.
     */
    private val bottomSheetCallback = CarpoolBottomSheetCallback()

    /**
     * Only REQUEST_CODE_TIME is handled; other request codes are ignored. For example, hour 8 and
     * minute 30 become LocalTime 08:30. LocalTime.of throws if hour or minute is out of range.
     */
    override fun onTimeSet(requestCode: Int, hour: Int, minute: Int) {
        when (requestCode) {
            REQUEST_CODE_TIME -> viewModel.onTimeSelected(LocalTime.of(hour, minute))
        }
    }

    /**
     * setContentView must come before setupWindowInsets, because the insets listener is attached
     * to binding.root. The fragments are attached before collection starts, so the footer view can
     * exist by the time padding and peek height are measured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindowInsets()
        createTopActionsController()
        setupRecyclerView()
        attachHeaderFragment()
        attachFooterFragment()
        doOnScreenView(this, tracker::trackCalneVanScreenViewEvent)
        binding.calneVanBackBtn.setOnClickListener(::onBackButtonClick)

        lifecycleScope.launch {
            repeatStates()
        }
    }

    /**
     * repeatOnLifecycle cancels these collectors when the activity stops and restarts them on
     * start. Each flow runs in its own child coroutine, so a collect that never returns cannot
     * block the others.
     */
    private suspend fun repeatStates() = repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.calneVanState.collect(::onCalneVanStateChange) }
        launch { viewModel.errors.collect(::onError) }
        launch { viewModel.navigateBack.collect { navigateBack() } }
        launch { viewModel.close.collect { closeScreen() } }
        launch { viewModel.navigateToLive.collect(::onNavigateToLiveScreen) }
        launch { viewModel.actionsState.v().collect(::onActionsStateChange) }
        launch { viewModel.actionResponse.collect(::onActionResponseChange) }
    }

    /**
     * Each response type goes to exactly one handler. The handler names do not match what they do,
     * so go by the branch. For example, OpenChat opens the chat and ExternalAction runs the
     * external action.
     */
    private fun onActionResponseChange(effect: CarpoolDetailsActionResponseUiState) {
        when (effect) {
            is CarpoolDetailsActionResponseUiState.OpenChat -> updatePassengerNotification(effect)
            is CarpoolDetailsActionResponseUiState.OpenDirections -> updateDriverListener(effect)
            is CarpoolDetailsActionResponseUiState.ExternalAction -> updateDriverLocation(effect)
            is CarpoolDetailsActionResponseUiState.Share -> updateShareProposal(effect)
            is CarpoolDetailsActionResponseUiState.OpenShareTripRequest -> updateShareRequest(effect)
            is CarpoolDetailsActionResponseUiState.ShowTimePicker -> updateTimePicker(effect)
            is CarpoolDetailsActionResponseUiState.ShowConfirmationDialog -> confirmSharingProposal(effect)
            is CarpoolDetailsActionResponseUiState.ShowInfoDialog -> startPickup(effect)
            is CarpoolDetailsActionResponseUiState.ShowDialog -> openBottomView(effect)
            is CarpoolDetailsActionResponseUiState.OpenDialer -> openDialer(effect)
            is CarpoolDetailsActionResponseUiState.OpenPicker -> openPicker(effect)
            is CarpoolDetailsActionResponseUiState.OpenUri -> openWebBrowser(effect)
            is CarpoolDetailsActionResponseUiState.FocusMap -> closeBottomSheet(effect)
        }
    }

    private fun updateDriverListener(effect: CarpoolDetailsActionResponseUiState.OpenDirections) {
        directionsLauncher.launch(effect.input)
    }

    private fun updateDriverLocation(effect: CarpoolDetailsActionResponseUiState.ExternalAction) {
        runExternalAction(this, effect.action)
    }

    private fun updateShareRequest(effect: CarpoolDetailsActionResponseUiState.OpenShareTripRequest) {
        // The callback ignores both of its arguments and only reloads the details, so any return
        // from the share screen triggers a refresh.
        legacyCommonNavigator.openShareTripRequest(effect.lanriNoId, IsDriving(effect.isDriving)) { _, _ ->
            viewModel.refresh()
        }
    }

    private fun updateShareProposal(effect: CarpoolDetailsActionResponseUiState.Share) {
        shareLauncher.launch(effect.input)
    }

    private fun updateTimePicker(effect: CarpoolDetailsActionResponseUiState.ShowTimePicker) {
        // The request code sent here is the one onTimeSet matches. The tag is the fragment class
        // name.
        TimePickerDialogFragment.newInstance(REQUEST_CODE_TIME, effect.time)
            .show(supportFragmentManager, TimePickerDialogFragment::class.java.name)
    }

    private fun openPicker(effect: CarpoolDetailsActionResponseUiState.OpenPicker) {
        pickerLauncher.launch(effect.input)
    }

    private fun openDialer(effect: CarpoolDetailsActionResponseUiState.OpenDialer) {
        dialLauncher.launch(effect.input)
    }

    private fun startPickup(effect: CarpoolDetailsActionResponseUiState.ShowInfoDialog) {
        // Informational dialog whose only button dismisses it; nothing is reported back to the
        // view model.
        b_2(this)
            .d(true)
            .r(resolveString(this, effect.title))
            .i(resolveString(this, effect.message))
            .k(resolveString(this, effect.buttonLabel)) { dialog, _ ->
                dialog.dismiss()
            }
            .t()
    }

    private fun updatePassengerNotification(effect: CarpoolDetailsActionResponseUiState.OpenChat) {
        legacyCommonNavigator.openChat(
            effect.lanriNoId,
            IsDriving(effect.isDriving),
            { _, _ -> viewModel.refresh() },
            effect.index
        )
    }

    private fun confirmSharingProposal(effect: CarpoolDetailsActionResponseUiState.ShowConfirmationDialog) {
        // The dismiss label is wired to onPositiveDialogClick, which only closes the dialog. Only
        // the action label runs effect.action, through onActionDialogClick.
        b_2(this)
            .d(false)
            .r(resolveString(this, effect.title))
            .i(resolveString(this, effect.message))
            .k(resolveString(this, effect.dismissLabel), ::onPositiveDialogClick)
            .o(resolveString(this, effect.actionLabel)) { dialog, which ->
                onActionDialogClick(effect, dialog, which)
            }
            .t()
    }

    private fun openBottomView(effect: CarpoolDetailsActionResponseUiState.ShowDialog) {
        // The dialog fragment is created without any data from the effect.
        CalneVanDialogFragment().show(supportFragmentManager, CalneVanDialogFragment::class.java.name)
    }

    private fun openWebBrowser(effect: CarpoolDetailsActionResponseUiState.OpenUri) {
        // The intent action and URI both come from the effect. startActivity throws
        // ActivityNotFoundException if no app handles the intent.
        startActivity(Intent(effect.action, Uri.parse(effect.uri)))
    }

    /**
     * Scrolls the sheet back to its top and asks the behavior to collapse. The map focus is then
     * posted 400 ms later on the root view, so it runs after the collapse request and not in the
     * same pass.
     */
    private fun closeBottomSheet(effect: CarpoolDetailsActionResponseUiState.FocusMap) {
        binding.calneVanBottomSheet.scrollTo(0, 0)
        bottomSheetBehavior.u0(BottomSheetBehavior.STATE_COLLAPSED)
        binding.root.postDelayed({ mapViewModel.focusOn(effect.target) }, 400)
    }

    /**
     * Runs on every actions state emission. Click listeners are replaced each time, so the primary
     * and tertiary lambdas always call the callbacks of the latest state. The secondary button
     * goes to the map view model instead and does not use the state.
     */
    private fun onActionsStateChange(state: CarpoolDetailsActionsUiState) = binding.let { b ->
        b.calneVanPrimaryActionBtn.run {
            text = resolveText(this, state.primaryActionText)
            visibility = when (state.isPrimaryActionVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            setOnClickListener { onPrimaryActionClick(state, it) }
        }
        b.calneVanSecondaryActionBtn.run {
            visibility = when (state.isSecondaryActionVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            setOnClickListener(::onSecondaryActionClick)
        }
        b.calneVanTertiaryActionBtn.apply {
            visibility = when (state.isTertiaryActionVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            setOnClickListener { onTertiaryActionClick(state, it) }
        }
    }

    /**
     * The commit callback runs only after the diffed list is applied, so updatePeekHeight measures
     * the new rows and not the old ones.
     */
    private fun onCalneVanStateChange(state: CarpoolDetailsUiState) = adapter.submitList(state.items) {
        updatePeekHeight()
    }

    /**
     * The click is tracked before m() is called on the back-pressed dispatcher.
     */
    private fun onBackButtonClick(view: View) = this@CalneVanActivity.run {
        tracker.trackBackButtonClick()
        onBackPressedDispatcher.m()
    }

    /**
     * Bound to the dismiss label in confirmSharingProposal. It closes the dialog without invoking
     * any action.
     */
    private fun onPositiveDialogClick(dialog: DialogInterface, which: Int) = dialog.run {
        dialog.dismiss()
    }

    private fun onActionDialogClick(
        effect: CarpoolDetailsActionResponseUiState.ShowConfirmationDialog,
        dialog: DialogInterface,
        which: Int
    ) = dialog.run {
        // The action runs before the dismiss, so it executes even though the dialog is closing.
        effect.action.invoke()
        dialog.dismiss()
    }

    private fun onNavigationResult(result: Unit) {
    }

    private fun onPickerResult(result: Unit) {
    }

    private fun onDriverResult(result: Unit) {
    }

    private fun onShareResult(result: Unit) {
    }

    /**
     * Tells the view model that the directions screen has returned.
     */
    private fun onRefreshResult(result: Unit) {
        viewModel.onDirectionsClosed()
    }

    private fun onPrimaryActionClick(state: CarpoolDetailsActionsUiState, view: View) {
        state.onPrimaryActionClick.invoke()
    }

    private fun onSecondaryActionClick(view: View) {
        mapViewModel.onSecondaryActionClick()
    }

    private fun onTertiaryActionClick(state: CarpoolDetailsActionsUiState, view: View) {
        state.onTertiaryActionClick.invoke()
    }

    private fun onError(errorMessageRes: StringResource) {
        alerterHandler.showError(resolveString(this, errorMessageRes))
    }

    private fun navigateBack() {
        commonNavigator.navigateBack()
    }

    /**
     * Finishes right after launching, so this screen does not stay beneath the live screen.
     */
    private fun onNavigateToLiveScreen(navigationInput: OpenLiveCarpool.NavigationInput) {
        navigationLauncher.launch(navigationInput)
        finish()
    }

    private fun closeScreen() = finish()

    /**
     * The top actions bar is pushed up by its own height before its first draw, when that height
     * is known. A bar 120 px tall gets translationY -120, which hides it until applyTranslation
     * brings it down.
     */
    private fun createTopActionsController() = binding.let { b ->
        b.calneVanBottomSheet.background = backgroundDrawable
        OneShotPreDrawListener.add(b.calneVanTopActionsBg) {
            b.calneVanTopActionsBg.translationY = -b.calneVanTopActionsBg.height.toFloat()
        }
    }

    /**
     * Puts the footer fragment into its container and adds a pre-draw listener through
     * createBottomSheetController. The footer's view is later read by footerFragmentView.
     */
    private fun attachFooterFragment() = binding.let { b ->
        supportFragmentManager.beginTransaction().run {
            r(b.calneVanFooterContainer.id, CalneVanFooterFragment())
            createBottomSheetController()
            j()
        }
    }

    /**
     * Same steps as attachFooterFragment, for the header container.
     */
    private fun attachHeaderFragment() = binding.let { b ->
        supportFragmentManager.beginTransaction().run {
            r(b.calneVanHeaderContainer.id, CalneVanHeaderFragment())
            createBottomSheetController()
            j()
        }
    }

    private fun setupRecyclerView() = binding.let { b ->
        b.calneVanRecyclerView.layoutManager = LinearLayoutManager(this)
        b.calneVanRecyclerView.adapter = adapter
    }

    /**
     * The back button's top margin is read once, before any insets are applied. This way each
     * inset pass adds to the original value instead of stacking up: a margin of 16 plus a value of
     * 24 gives 40 every time. Returning CONSUMED stops child views from getting the insets again.
     */
    private fun setupWindowInsets() = binding.let { b ->
        val backTopMargin = (b.calneVanBackBtn.layoutParams as? MarginLayoutParams)?.topMargin ?: 0

        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(b.root) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.d())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.e())

            b.calneVanBackBtn.updateLayoutParams<MarginLayoutParams> {
                topMargin = backTopMargin + statusBars.b
            }
            bottomSheetBehavior.i0(b.calneVanTopActionsBg.bottom)
            updateFooterPadding()
            updatePeekHeight()
            b.root.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = navigationBars.d
            }

            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * doOnLayout runs right away if the list is already laid out with no layout pending, and
     * otherwise after its next layout, so child heights are real.
     */
    private fun updatePeekHeight() = binding.let { b ->
        b.calneVanRecyclerView.doOnLayout {
            computePeekHeight(b)
        }
    }

    /**
     * The peek height adds three parts: the header with its top and bottom margins, the rows from
     * the top of the list through the first Summary item, and the footer. For example, a header of
     * 100 with margins 8 and 8, rows of 200 and 150 with Summary at index 1, and a footer of 80
     * give 546. With no Summary the index is -1, so 0..-1 is empty and the rows add 0. h0 receives
     * false in that case.
     */
    private fun computePeekHeight(b: ActivityCarpoolDetailsBinding) {
        val summeryPosition = adapter.currentList.indexOfFirst {
            it is CarpoolDetailsItemUiState.Summary
        }
        val summaryParents = (0..summeryPosition).mapNotNull { index ->
            b.calneVanRecyclerView.getChildAt(index)
        }
        val summaryParentsHeight = summaryParents.sumBy { view ->
            view.height
        }
        val primaryAction = b.calneVanBottomSheetHeader.run {
            height + ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                    ((layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
        }
        val secondaryAction = b.footerFragmentView?.height ?: 0

        bottomSheetBehavior.p0(primaryAction + summaryParentsHeight + secondaryAction)
        bottomSheetBehavior.h0(summeryPosition >= 0)
    }

    /**
     * On the next draw, sends the header container height minus the sheet's top to the map view
     * model. A header of 300 and a top of 900 give -600. onSlide calls this on every slide, adding
     * a one-shot listener each time.
     */
    private fun createBottomSheetController() = binding.let { b ->
        b.calneVanBottomSheet.let { c ->
            OneShotPreDrawListener.add(c) {
                val value = b.calneVanHeaderContainer.height - c.top
                mapViewModel.onVisibleHeightChanged(value)
            }
        }
    }

    /**
     * The list's bottom padding becomes the bottom of the top actions bar plus the footer height.
     * If the footer fragment has no view yet, nothing changes.
     */
    private fun updateFooterPadding() = binding.let { b ->
        b.footerFragmentView?.let { view ->
            view.doOnLayout {
                b.calneVanRecyclerView.updatePadding(bottom = b.calneVanTopActionsBg.bottom + it.height)
            }
        }
    }

    /**
     * Null until the footer fragment is added and its view is created.
     */
    private val ActivityCarpoolDetailsBinding.footerFragmentView: View?
        get() = supportFragmentManager
            .findFragmentById(calneVanFooterContainer.id)?.view

    private inner class CarpoolBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * Read from the behavior once and cached, so later changes to that value do not affect the
         * mapping.
         */
        private val slideOffsetThreshold by lazy {
            val offset = bottomSheetBehavior.E()
            offset
        }

        private fun threshold() = slideOffsetThreshold

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            createBottomSheetController()
            applyTranslation(slideOffset)
            applyAlpha(slideOffset)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Reads the threshold so it is computed before any later slide.
            threshold()
            // Only the collapsed and half-expanded states notify the map view model that the sheet
            // has settled. Dragging, settling and the other states are ignored.
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED ->
                    mapViewModel.onBottomSheetSettled()
                else -> { }
            }
        }

        // Utility methods

        // Linearly maps value from one range onto another.
        private fun mapRange(
            value: Float,
            from: ClosedFloatingPointRange<Float>,
            to: ClosedFloatingPointRange<Float>
        ) = (value - from.start) *
                (to.endInclusive - to.start) / (from.endInclusive - from.start) + to.start

        /**
         * Above Q(), the offset range threshold..1 is mapped onto -height..0. With threshold 0.6
         * and height 120, an offset of 0.8 gives -60, and an offset of 1 gives 0, which shows the
         * bar fully. The result is not clamped. At or below Q() the translation is reset to 0.
         */
        private fun applyTranslation(slideOffset: Float) = binding.let { b ->
            b.calneVanTopActionsBg.translationY = when {
                slideOffset > bottomSheetBehavior.Q() -> mapRange(
                    value = slideOffset,
                    from = (threshold()..1F),
                    to = (-b.calneVanTopActionsBg.height.toFloat()..0F)
                )
                else -> 0F
            }
        }

        /**
         * Uses the same mapping onto 0..1: the top bar fades in while the buttons, the header and
         * the background fade out by the complement. With threshold 0.6, an offset of 0.9 gives
         * 0.75 for the bar and 0.25 for the others.
         */
        private fun applyAlpha(slideOffset: Float) = binding.let { b ->
            val result = when {
                slideOffset > bottomSheetBehavior.Q() -> mapRange(
                    value = slideOffset,
                    from = (threshold()..1.0F),
                    to = (0f..1F)
                )
                else -> 0F
            }
            b.calneVanTopActionsBg.alpha = result
            b.calneVanSecondaryActionBtn.alpha = 1 - result
            b.calneVanTertiaryActionBtn.alpha = 1 - result
            b.calneVanBottomSheetHeader.alpha = 1 - result
            backgroundDrawable.c0(1 - result)
        }
    }

    companion object {
        /**
         * Shared by updateTimePicker and onTimeSet. Only the match between the two matters.
         */
        private const val REQUEST_CODE_TIME = 42
    }

}
