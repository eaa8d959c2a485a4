/*
 * Shows consent purposes and purpose categories in a bottom sheet where the user can toggle each
 * row, toggle all rows at once, or open vendor, category and detail dialogs. Adapter callbacks and
 * LiveData observers write each change into ConsentViewModel, then refresh only the affected rows
 * and call updateBottomBar to pick which bottom controls are shown. The model and themeProvider
 * are lateinit with no assignment here, so they must be set before onCreateDialog first reads the
 * model. onAttach passes the fragment to component?.showPurposes before anything else runs. The
 * two view bindings exist only between onCreateView and onDestroyView, which is why every view
 * access goes through a null check. The scroll listener records whether the last row has been
 * seen, and that value decides whether the save and agree/disagree buttons are held disabled.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrel.R
import consent.ConsentViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposesDialogFragment : BaseBottomSheetFragment() {
    /**
     * Holds one job for the resumed span: it is bound in onResume and cancelled in onPause.
     */
    private val tracker = DialogJobHolder()
    /**
     * Bound to the same root view as binding, so it is set and cleared together with it and is
     * null outside the view lifecycle.
     */
    private var _bottomBarBinding: PurposeBottomBarBinding? = null
    lateinit var model: ConsentViewModel
    lateinit var themeProvider: ButtonStyler
    /**
     * Returns the lateinit themeProvider, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override val themeConfig: ButtonStyler get() = themeProvider

    private var binding: PurposesBinding? = null

    /**
     * Kept in a field because onDestroyView must pass this same instance to
     * removeOnScrollListener.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                // Acting only on SCROLL_STATE_IDLE checks once per scroll gesture rather than on
                // every frame. Once the buttons are enabled, scrolling no longer changes
                // anything.
                if (this@PurposesDialogFragment.model.isSaveButtonDisabled() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateLastVisibleItem()
                }
            }
        }

    override fun onAttach(context: Context) {
        component
            ?.showPurposes(this)
        // The component call is made before super.onAttach, ahead of every later callback that
        // reads model.
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel means a back press or an outside tap. Either one closes the preferences through
        // the model after the base class has handled it.
        model.closePreferences()
    }

    /**
     * Cancelability is read once, when the dialog is created. Nothing shown here updates it if the
     * essential selection changes later.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super
            .onCreateDialog(savedInstanceState)
            .apply {
                // While an essential purpose is selected, back presses and outside taps do not
                // dismiss the sheet, so onCancel and closePreferences are not reached that way.
                this.setCancelable(
                    !this@PurposesDialogFragment.model.isEssentialPurposeSelected(),
                )
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBindings = PurposesBinding.inflate(inflater, container, false)
        val rootView = viewBindings.root
        // The bottom bar views sit inside the purposes layout, so they are bound from its root
        // rather than inflated on their own.
        _bottomBarBinding = PurposeBottomBarBinding.bind(rootView)
        binding = viewBindings
        return rootView
    }

    override fun onDestroyView() {
        // Observers are removed while viewLifecycleOwner can still be read, which is before
        // super.onDestroyView.
        this@PurposesDialogFragment.model.purposeToggleLiveData.removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.legIntToggleLiveData.removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.categoryToggleLiveData.removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.logoProvider
            .removeObservers(viewLifecycleOwner)
        _bottomBarBinding = null
        // Detaching the adapter, layout manager and scroll listener means the list keeps no
        // reference to adapterListener or this fragment after the view is gone.
        binding?.listPurposes?.run {
            adapter = null
            layoutManager = null
            removeOnScrollListener(scrollListener)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        tracker.cancelJob()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Rebinds after every resume because onPause cancels the previous job.
        tracker.bindDismissal(this, model.uiProvider)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupModel runs first so that buildPurposeListItems in setupRecyclerView reads the
        // choices it prepared.
        setupModel()
        initComponents()

        // Posted so the check runs after the first layout pass. Before layout,
        // findLastVisibleItemPosition has no rows to report. If all five rows of a short list fit,
        // the last visible position is 4, which equals itemCount - 1, so the buttons are enabled
        // without any scrolling.
        view.post {
            updateLastVisibleItem()
        }

        // Runs only on first creation. showVendorsDialog also skips if a vendors dialog with its
        // tag already exists.
        if (savedInstanceState == null && arguments?.getBoolean("OPEN_VENDORS", false) == true) {
            showVendorsDialog()
        }
    }

    /**
     * Updates a single row with the current bulk state and leaves the rest of the list untouched.
     */
    private fun refreshPurposeItem(purpose: Purpose) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.updatePurposeState(
            purposeId = purpose.id,
            state = model.getPurposeState(purpose),
            bulkActionState = model.getBulkActionState(),
        )
        updateBottomBar()
    }

    private fun refreshCategoryItem(category: PurposeCategory) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.updateCategoryState(
            purposeId = category.id,
            state = model.categoryToggleState(category),
            bulkActionState = model.getBulkActionState(),
        )
        updateBottomBar()
    }

    private val adapterListener =
        object : PurposeListAdapter2.Callback2 {
            override fun onDataProcessingClicked(dataProcessing: DataProcessing) {
                val supportFragmentManager = requireActivity().supportFragmentManager
                AdditionalDataProcessingDialog.show(supportFragmentManager, dataProcessing)
            }

            override fun onShowMore() {
                model.trackEvent(PreferencesClickViewVendorsEvent())
                showVendorsDialog()
            }

            override fun onItemClicked(
                type: VendorListItem.ItemType2,
                itemId: String,
            ) {
                when (type) {
                    VendorListItem.ItemType2.Category -> {
                        // An unknown id returns quietly and opens no dialog.
                        val category = model.findCategoryById(itemId) ?: return
                        PurposeCategoryDialog.show(parentFragmentManager, category)
                    }

                    VendorListItem.ItemType2.Purpose -> {
                        val purpose = model.findPurposeById(itemId) ?: return
                        // The selected item and its state are stored on the model before the
                        // detail fragment is shown.
                        model.setSelectedItem(purpose)
                        model.setSelectedPurposeState(purpose)
                        PurposeDetailFragment.show(parentFragmentManager)
                    }

                    else -> throw (Throwable("Invalid type ($type)"))
                }
            }

            override fun onBulkActionChanged(state: DidomiToggle.State) {
                // Every row's state can change, so the whole list is rebuilt with accessibilityAnnounceState = true
                // instead of updating single rows.
                this@PurposesDialogFragment.model.updateAllPurposesState(state)
                (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.replaceItems(
                    this@PurposesDialogFragment.model.buildPurposeItems(
                        accessibilityAnnounceState = true,
                    ),
                )
                updateBottomBar()
            }

            override fun onItemStateChanged(
                type: VendorListItem.ItemType2,
                itemId: String,
                state: DidomiToggle.State,
            ) {
                // The purpose lookup runs for both item types, so a category id that also matches
                // a purpose still changes the selected item. Consent is written only when the type
                // is Purpose.
                model.findPurposeById(itemId)?.also { entity ->
                    model.setSelectedItem(entity)
                    if (type == VendorListItem.ItemType2.Purpose) {
                        model.setPurposeConsentState(entity, state)
                        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
                            ?.updatePurposeState(itemId, state, model.getBulkActionState(), true)
                    }
                }

                if (type == VendorListItem.ItemType2.Category) {
                    model.findCategoryById(itemId)?.also {
                        model.setCategoryConsent(it, state)
                        // The category toggle is read back from the model after it is set instead
                        // of reusing the incoming state.
                        val categoryState = model.categoryToggleState(it)
                        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
                            ?.updateCategoryState(itemId, categoryState, model.getBulkActionState(), true)
                    }
                }

                // Runs whether or not either lookup found the id.
                updateBottomBar()
            }
        }

    private fun updateConsentHint() {
        val mustCollect =
            try {
                // If the SDK is not ready, getInstance throws and collection is treated as not
                // needed, so the hint is hidden.
                Didomi.getInstance().shouldConsentBeCollected()
            } catch (e: DidomiNotReadyException) {
                false
            }

        if (mustCollect && model.isDataProcessingEnabled()) {
            // The hint fades in only while the buttons are held disabled.
            if (model.isSaveButtonDisabled()) {
                binding?.textPurposesScrollHint?.fadeIn(1_000L)
            }
        } else {
            binding?.textPurposesScrollHint?.setVisibility(View.GONE)
        }
    }

    /**
     * Order matters: the list adapter must exist before the observers can refresh rows, and the
     * bottom bar buttons are themed last.
     */
    private fun initComponents() {
        setupCloseButton()
        setupHeaderView()
        setupDivider()
        setupRecyclerView()
        setupSaveButton()
        setupHelpText()
        observeLiveData()
        updateBottomBarButtons()
    }

    /**
     * Same update as refreshPurposeItem. It is reached only from the legitimate-interest observer,
     * and only when the model reports the purpose as selectable with legitimate interest.
     */
    private fun refreshPurposeToggle(purpose: Purpose) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
            ?.updatePurposeState(
                purposeId = purpose.id,
                state = model.getPurposeState(purpose),
                bulkActionState = model.getBulkActionState(),
            )
        updateBottomBar()
    }

    private fun setupModel() {
        // These calls run once per view creation and in this order. processPurposeConsent receives
        // the consent purposes from the vendor repository only after the user's choices and
        // vendors have been loaded.
        model.onPurposesDisplayed()
        model.initializeUserChoices()
        model.loadVendorsFromUserStatus()
        model.processPurposeConsent(model.vendorRepository.getConsentPurposes())
    }

    /**
     * Each observer ignores the emitted value and rereads the selected purpose or category. When
     * nothing is selected, no row is refreshed.
     */
    private fun observeLiveData() {
        binding?.run {
            // Observe current purpose. When the purpose is updated (by toggle) we refresh its item and the bottom bar
            model.purposeToggleLiveData.observe(
                viewLifecycleOwner,
            ) {
                model.selectedPurposeLiveData.value?.also { purpose ->
                    refreshPurposeItem(purpose)
                }
            }

            model.legIntToggleLiveData.observe(
                viewLifecycleOwner,
            ) {
                model.selectedPurposeLiveData.value?.also { purpose ->
                    if (model.isPurposeSelectableAndLegInt(purpose)) {
                        refreshPurposeToggle(purpose)
                    }
                }
            }

            model.categoryToggleLiveData.observe(
                viewLifecycleOwner,
            ) {
                model.selectedCategoryLiveData.value?.also { category ->
                    refreshCategoryItem(category)
                }
            }
        }
    }

    private fun updateBottomBarButtons() {
        // Returns early if the view is gone.
        val bottomBar = _bottomBarBinding ?: return

        bottomBar.imagePurposeBottomBarLogo.apply {
            // The logo is shown only while the screen cannot be closed. Otherwise it is made
            // INVISIBLE rather than GONE, so it still takes up its space.
            if (!model.canCloseScreen(true)) {
                tintImage(
                    themeProvider.lightTextColor,
                )
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }

        bottomBar.buttonPurposeBottomBarAgree.apply {
            applyTheme(themeProvider, TextStyle.PRIMARY)
            setOnClickListener {
                model.agreeToAll()
            }
            text = model.agreeAll()
        }

        bottomBar.buttonPurposeBottomBarDisagree.apply {
            applyTheme(themeProvider, TextStyle.SECONDARY)
            setOnClickListener {
                model.disagreeToAll()
            }
            text = model.getDisagreeToAllLabel()
        }
    }

    private fun setupCloseButton() {
        binding?.buttonPurposesClose?.run {
            setAccessibilityLabel(model.closeLabel(), model.getClosePurposeViewLabel())
            tintImage(themeProvider.lightTextColor)
            setOnClickListener {
                model.dismissPreferences()
            }
        }
    }

    private fun setupSaveButton() {
        // saveButton and logoImage are nullable, so each is themed only if present.
        binding?.savePurposes?.run {
            setDescriptionText(model.disabledSaveDescription())

            val saveButton = this.saveButton
            val saveViewTheme = this.themeProvider
            saveButton?.run {
                applyTheme(saveViewTheme, TextStyle.PRIMARY)
                setOnClickListener {
                    model.saveChoices()
                }
                text = model.saveButtonLabel()
            }

            val logo = this.logoImage
            logo?.run {
                // Same visibility rule as the bottom bar logo in updateBottomBarButtons.
                visibility = if (model.canCloseScreen(true)) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    private fun setupDivider() {
        binding?.viewPurposesBottomDivider?.applyBackgroundColor(themeProvider)
    }

    private fun setupRecyclerView() {
        binding?.listPurposes?.run {
            adapter =
                PurposeListAdapter2(
                    model.buildPurposeListItems(adapterListener),
                    themeProvider,
                    adapterListener,
                )
            // A vertical, non-reversed list. updateLastVisibleItem casts to LinearLayoutManager,
            // so another layout manager would make that check see null.
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The divider colour follows isBoldText: white in bold text mode, neutral 100
            // otherwise.
            addItemDecoration(
                DividerDecoration(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            if (themeProvider.isBoldText) R.color.didomi_neutral_white else R.color.didomi_neutral_100,
                        ),
                    ),
                ),
            )
            addOnScrollListener(scrollListener)

            // apply max width
            val maxWidthPixels =
                resources.getDimensionPixelSize(R.dimen.dialog_max_width)
            val currentWidthPixels =
                resources.displayMetrics.widthPixels
            // Centers the list on wide screens through padding. A display 1440 px wide with a 1000
            // px maximum gives (1440 - 1000) / 2 = 220 px on each side. At or below the maximum,
            // the padding is left as it was.
            if (currentWidthPixels > maxWidthPixels) {
                val sideMargin = (currentWidthPixels - maxWidthPixels) / 2
                this.setPadding(
                    sideMargin,
                    0,
                    sideMargin,
                    resources.getDimensionPixelSize(
                        R.dimen.didomi_button_half_padding,
                    ),
                )
            }
            // The cast matches the adapter assigned above in this method.
            val adapter = (this.adapter as PurposeListAdapter2)
            setupScrollAccessibility(adapter.purposeItemCount)

            binding?.headerPurposes?.let {
                setupHeaderScrollAccessibility(it)
            }
        }
    }

    private fun setupHelpText() {
        binding?.textPurposesScrollHint?.run {
            setTextColor(themeProvider.lightTextColor)
            text = this@PurposesDialogFragment.model.getDisableButtonsUntilScroll()
        }
    }

    private fun setupHeaderView() {
        binding?.headerPurposes?.run {
            this.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.getPreferencesTitle(),
            )
        }
    }

    private fun updateLastVisibleItem() {
        // Returns without effect after onDestroyView has cleared the binding.
        val binding = this.binding ?: return
        val layoutManager = binding.listPurposes?.layoutManager as? LinearLayoutManager
        // When the adapter is empty, itemCount - 1 is -1, and findLastVisibleItemPosition also
        // reports -1 for no rows, so the comparison is true.
        val lastVisible = layoutManager?.findLastVisibleItemPosition()
        // get last list item
        val lastPosition = binding.listPurposes?.adapter?.itemCount?.minus(1)
        // True once the last row has been shown, which is what enables the buttons.
        model.setHasPendingChanges(lastVisible == lastPosition)

        updateBottomBar()
    }

    /**
     * Each path through here first updates the scroll hint, then shows exactly one of the two
     * bottom layouts.
     */
    private fun updateBottomBar() {
        updateConsentHint()
        // Order matters: under CCPA the save button always shows, before the scroll and selection
        // checks are made.
        if (model.isCcpaEnabled()) {
            showSaveButton()
        } else if (model.isSaveButtonDisabled()) {
            // While scrolling is still required, the agree/disagree layout stays visible with both
            // buttons disabled.
            showBottomBarCompact()
        } else if (model.hasNoChoices()) {
            // With no choices made yet, agree and disagree are offered instead of save.
            showBottomBarWithActions()
        } else {
            showSaveButton()
        }
    }

    /**
     * The enabled counterpart of showBottomBarCompact. It hides the save view.
     */
    private fun showBottomBarWithActions() {
        _bottomBarBinding?.let {
            it.buttonPurposeBottomBarAgree.enableView()
            it.buttonPurposeBottomBarDisagree.enableView()
        }
        binding?.let {
            it.layoutPurposesAgreeDisagree.root.setVisibility(View.VISIBLE)
            it.savePurposes.setVisibility(View.GONE)
        }
    }

    private fun showSaveButton() {
        binding?.run {
            layoutPurposesAgreeDisagree.root.setVisibility(View.GONE)
            savePurposes.setVisibility(View.VISIBLE)
            // && binds tighter than ||, so CCPA takes the first branch even when not every purpose
            // has a choice.
            if (model.areAllPurposesSet() && !model.isSaveButtonDisabled() || model.isCcpaEnabled()) {
                // Outside CCPA, save is enabled only when every purpose is set and the scroll
                // condition has been met.
                savePurposes.enableSaveButton()
            } else {
                savePurposes.disableSaveButton()
            }
        }
    }

    /**
     * Shows the same agree/disagree layout as showBottomBarWithActions, but with both buttons
     * disabled.
     */
    private fun showBottomBarCompact() {
        _bottomBarBinding?.let {
            it.buttonPurposeBottomBarAgree.disableView()
            it.buttonPurposeBottomBarDisagree.disableView()
        }
        binding?.let {
            it.layoutPurposesAgreeDisagree.getRoot().setVisibility(View.VISIBLE)
            it.savePurposes.setVisibility(View.GONE)
        }
    }

    private fun showVendorsDialog() {
        // The tag lookup stops a second vendors dialog from being added by repeated show-more taps
        // or by the OPEN_VENDORS argument.
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") === null) {
            VendorsDialogFragment.show(parentFragmentManager)
        }
    }

    companion object Factory {
        /**
         * The flag is stored in the arguments, so it survives recreation and is read in
         * onViewCreated. commit() schedules the add, so the returned fragment is not attached yet
         * when this returns.
         */
        fun show(
            fragmentManager: FragmentManager,
            shouldOpenVendors: Boolean,
        ): PurposesDialogFragment {
            val fragment = PurposesDialogFragment()
            Bundle().apply {
                putBoolean("OPEN_VENDORS", shouldOpenVendors)
            }.also { fragment.arguments = it }

            fragmentManager
                .beginTransaction()
                .add(
                    fragment,
                    "io.didomi.dialog.PURPOSES",
                ).commit()
            return fragment
        }
    }
}
