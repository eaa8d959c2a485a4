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
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Bottom sheet listing purposes and categories with consent toggles. Its bottom area switches
 * between a save button and agree/disagree buttons as the consent state and scroll position
 * change. model and themeProvider are lateinit and must be set before onCreateDialog reads model.
 */
internal class PurposesDialogFragment : BaseBottomSheetFragment() {
    private val tracker = DialogJobHolder()
    private var _bottomBarBinding: PurposeBottomBarBinding? = null
    lateinit var model: ConsentViewModel
    lateinit var themeProvider: Styler
    override val themeConfig: Styler get() = themeProvider

    private var binding: BralaNexViewIds? = null

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                // Acting only on SCROLL_STATE_IDLE checks once per scroll gesture rather than on
                // every frame. Once the sheet may close without saving, scrolling no longer
                // changes anything.
                if (this@PurposesDialogFragment.model.canCloseWithoutSaving() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateLastVisibleItem()
                }
            }
        }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the lateinit model and themeProvider can be filled before
        // any later callback reads them.
        getComponentOrDismiss(this)
            ?.showPurposes(this)
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        model.closeDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super
            .onCreateDialog(savedInstanceState)
            .apply {
                // While an essential purpose is selected, back presses and outside taps do not
                // dismiss the sheet, so onCancel and closeDialog are not reached that way.
                this.setCancelable(
                    !this@PurposesDialogFragment.model.isEssentialPurposeSelected(),
                )
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBindings = BralaNexViewIds.inflate(inflater, container, false)
        val rootView = viewBindings.root
        _bottomBarBinding = PurposeBottomBarBinding.bind(rootView)
        binding = viewBindings
        return rootView
    }

    override fun onDestroyView() {
        // Observers are removed before the bindings are cleared below, so no callback reaches a
        // view that has been dropped.
        this@PurposesDialogFragment.model.purposeToggleLiveData().removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.legIntToggleLiveData().removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.categoryToggleLiveData().removeObservers(viewLifecycleOwner)
        this@PurposesDialogFragment.model.logoProvider
            .removeObservers(viewLifecycleOwner)
        _bottomBarBinding = null
        // The adapter holds adapterListener, which refers to this fragment. Detaching it and the
        // scroll listener keeps the old RecyclerView from holding them after the view is gone.
        binding?.listPurposes?.run {
            adapter = null
            layoutManager = null
            removeOnScrollListener(scrollListener)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with bindDismissal in onResume, so at most one job is bound while the fragment is
        // resumed.
        tracker.cancelJob()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        tracker.bindDismissal(this, model.isLegIntLoaded())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupModel()
        initComponents()

        // Posted so it runs after the first layout; before that the layout manager has no visible
        // positions to report.
        view.post {
            updateLastVisibleItem()
        }

        // Only on first creation; after recreation the fragment manager restores the vendors
        // dialog itself, and opening it again would stack a second one.
        if (savedInstanceState == null && arguments?.getBoolean("OPEN_VENDORS", false) == true) {
            showVendorsDialog()
        }
    }

    private fun refreshPurposeItem(purpose: Purpose) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.updatePurposeState(
            itemId = purpose.id,
            state = model.computeToggleState(purpose),
            vendorsProtected = model.vendorsProtected,
        )
        updateBottomBar()
    }

    private fun refreshCategoryItem(category: PurposeCategory) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.updateCategoryState(
            itemId = category.id,
            state = model.categoryToggleState(category),
            vendorsProtected = model.vendorsProtected,
        )
        updateBottomBar()
    }

    private val adapterListener =
        object : PurposeListAdapter2.Callback {
            override fun onDataProcessingClicked(dataProcessing: DataProcessing) {
                val supportFragmentManager = requireActivity().supportFragmentManager
                AdditionalDataProcessingDialog.show(supportFragmentManager, dataProcessing)
            }

            override fun onShowMore() {
                model.trackEvent(PreferencesClickViewVendorsEvent())
                showVendorsDialog()
            }

            override fun onItemClicked(
                type: VendorListItem.ItemType,
                itemId: String,
            ) {
                when (type) {
                    VendorListItem.ItemType.Category -> {
                        val category = model.findCategoryById(itemId) ?: return
                        PurposeCategoryDialog.show(parentFragmentManager, category)
                    }

                    VendorListItem.ItemType.Purpose -> {
                        val purpose = model.findPurposeById(itemId) ?: return
                        model.setSelectedItem(purpose)
                        model.setSelectedPurposeState(purpose)
                        PurposeDetailFragment.show(parentFragmentManager)
                    }

                    else -> throw (Throwable("Invalid type ($type)"))
                }
            }

            override fun onBulkActionChanged(state: DidomiToggle.b_2) {
                // Every row's state can change, so the whole list is rebuilt with showAll = true
                // instead of updating single rows.
                this@PurposesDialogFragment.model.setAllPurposesConsent(state)
                (binding?.listPurposes?.adapter as? PurposeListAdapter2)?.replaceItems(
                    this@PurposesDialogFragment.model.buildAllPurposeItems(
                        showAll = true,
                    ),
                )
                updateBottomBar()
            }

            override fun onItemStateChanged(
                type: VendorListItem.ItemType,
                itemId: String,
                state: DidomiToggle.b_2,
            ) {
                model.findPurposeById(itemId)?.also { entity ->
                    model.setSelectedItem(entity)
                    if (type == VendorListItem.ItemType.Purpose) {
                        model.setPurposeConsentState(entity, state)
                        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
                            ?.updatePurposeState(itemId, state, model.vendorsProtected, true)
                    }
                }

                if (type == VendorListItem.ItemType.Category) {
                    model.findCategoryById(itemId)?.also {
                        model.setCategoryConsent(it, state)
                        // The row shows the state the model computes after the change, which may
                        // differ from the state that was tapped.
                        val categoryState = model.categoryToggleState(it)
                        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
                            ?.updateCategoryState(itemId, categoryState, model.vendorsProtected, true)
                    }
                }

                updateBottomBar()
            }
        }

    private fun updateConsentHint() {
        val mustCollect =
            try {
                Didomi.getInstance().shouldConsentBeCollected()
            } catch (e: DidomiNotReadyException) {
                false
            }

        if (mustCollect && model.isScrollHintEnabled()) {
            // The hint fades in only while the user still has to scroll before closing.
            if (!model.canCloseWithoutSaving()) {
                binding?.textPurposesScrollHint?.fadeIn(1_000L)
            }
        } else {
            binding?.textPurposesScrollHint?.setVisibility(View.GONE)
        }
    }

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

    private fun refreshPurposeToggle(purpose: Purpose) {
        (binding?.listPurposes?.adapter as? PurposeListAdapter2)
            ?.updatePurposeState(
                itemId = purpose.id,
                state = model.computeToggleState(purpose),
                vendorsProtected = model.vendorsProtected,
            )
        updateBottomBar()
    }

    /**
     * Must run before initComponents, because the list items built in setupRecyclerView read the
     * state set up here.
     */
    private fun setupModel() {
        model.setAnnounceState()
        model.onDidomiReady()
        model.syncVendorConsent()
        model.updatePurposesFromConsent(model.vendorRepository.disabledVendors)
    }

    private fun observeLiveData() {
        binding?.run {
            // Observe current purpose. When the purpose is updated (by toggle) we refresh its item and the bottom bar
            model.purposeToggleLiveData().observe(
                viewLifecycleOwner,
            ) {
                // The emitted value is ignored and the selected purpose is read again.
                // onItemClicked selects the purpose before opening its detail, so changes made
                // there refresh that row.
                model.selectedPurposeLiveData().value?.also { purpose ->
                    refreshPurposeItem(purpose)
                }
            }

            model.legIntToggleLiveData().observe(
                viewLifecycleOwner,
            ) {
                model.selectedPurposeLiveData().value?.also { purpose ->
                    if (model.shouldUpdatePurposeToggle(purpose)) {
                        refreshPurposeToggle(purpose)
                    }
                }
            }

            model.categoryToggleLiveData().observe(
                viewLifecycleOwner,
            ) {
                model.selectedCategoryLiveData().value?.also { category ->
                    refreshCategoryItem(category)
                }
            }
        }
    }

    private fun updateBottomBarButtons() {
        val bottomBar = _bottomBarBinding ?: return

        bottomBar.imagePurposeBottomBarLogo.apply {
            // INVISIBLE rather than GONE keeps the logo's space, so the buttons beside it do not
            // shift.
            if (!model.shouldHideLogo(true)) {
                tintImage(
                    themeProvider.secondaryDrawable,
                )
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }

        bottomBar.buttonPurposeBottomBarAgree.apply {
            applyTheme(themeProvider, io.didomi.sdk.l_2.d_2.c_2.a_2.PRIMARY)
            setOnClickListener {
                model.agreeToAll()
            }
            text = model.agreeAllLabel
        }

        bottomBar.buttonPurposeBottomBarDisagree.apply {
            applyTheme(themeProvider, io.didomi.sdk.l_2.d_2.c_2.a_2.SECONDARY)
            setOnClickListener {
                model.disagreeToAll()
            }
            text = model.disagreeAllLabel
        }
    }

    private fun setupCloseButton() {
        binding?.buttonPurposesClose?.run {
            accessibilityLabel(model.closeLabel, model.closePurposeViewLabel)
            tintImage(themeProvider.lightTextColor)
            setOnClickListener {
                model.onBackPressed()
            }
        }
    }

    private fun setupSaveButton() {
        binding?.savePurposes?.run {
            setDescriptionText(model.disabledSaveDescription)

            val saveButton = this.saveButton
            val saveViewTheme = this.themeProvider
            saveButton?.run {
                applyTheme(saveViewTheme, io.didomi.sdk.l_2.d_2.c_2.a_2.PRIMARY)
                setOnClickListener {
                    model.saveChoices()
                }
                text = model.vendorListTitle
            }

            val logo = this.logoImage
            logo?.run {
                visibility = if (model.shouldHideLogo(true)) View.INVISIBLE else View.VISIBLE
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
                    model.buildAllDataProcessingItems(adapterListener),
                    themeProvider,
                    adapterListener,
                )
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                DividerDecoration(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            if (themeProvider.isBoldText()) R.color.didomi_neutral_white else R.color.didomi_neutral_100,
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
            if (currentWidthPixels > maxWidthPixels) {
                // Centers the list within the max width. For example, a 1200 px screen with an 800
                // px max gives 200 px of padding on each side. The bottom padding is only set in
                // this branch.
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
            // The adapter was assigned earlier in this block, so the cast holds.
            val adapter = (this.adapter as PurposeListAdapter2)
            setupScrollAccessibility(this, adapter.getPurposeItemCount())

            binding?.headerPurposes?.let {
                setupHeaderScrollAccessibility(this, it)
            }
        }
    }

    private fun setupHelpText() {
        binding?.textPurposesScrollHint?.run {
            setTextColor(themeProvider.lightTextColor)
            text = this@PurposesDialogFragment.model.disableButtonsUntilScrollLabel
        }
    }

    private fun setupHeaderView() {
        binding?.headerPurposes?.run {
            this.c(
                model.logoProvider,
                viewLifecycleOwner,
                model.categoryLiveData(),
            )
        }
    }

    private fun updateLastVisibleItem() {
        val binding = this.binding ?: return
        val layoutManager = binding.listPurposes?.layoutManager as? LinearLayoutManager
        val lastVisible = layoutManager?.l2()
        // get last list item
        val lastPosition = binding.listPurposes?.adapter?.itemCount?.minus(1)
        // True once the last row has been shown, which is what unlocks closing without saving.
        model.allSelectionsMatch(lastVisible == lastPosition)

        updateBottomBar()
    }

    private fun updateBottomBar() {
        updateConsentHint()
        // Order matters: visible special features always show the save button, before the scroll
        // and selection checks are made.
        if (model.isSpecialFeaturesVisible) {
            showSaveButton()
        } else if (model.canCloseWithoutSaving()) {
            showBottomBarCompact()
        } else if (model.isEmptySelection()) {
            showBottomBarWithActions()
        } else {
            showSaveButton()
        }
    }

    private fun showBottomBarWithActions() {
        _bottomBarBinding?.let {
            it.buttonPurposeBottomBarAgree.showView()
            it.buttonPurposeBottomBarDisagree.showView()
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
            // && binds tighter than ||, so visible special features take the first branch even
            // when there are no changes to save.
            if (model.hasChangesToSave() && !model.canCloseWithoutSaving() || model.isSpecialFeaturesVisible) {
                savePurposes.c()
            } else {
                savePurposes.b()
            }
        }
    }

    private fun showBottomBarCompact() {
        _bottomBarBinding?.let {
            it.buttonPurposeBottomBarAgree.hideView()
            it.buttonPurposeBottomBarDisagree.hideView()
        }
        binding?.let {
            it.layoutPurposesAgreeDisagree.getRoot().setVisibility(View.VISIBLE)
            it.savePurposes.setVisibility(View.GONE)
        }
    }

    private fun showVendorsDialog() {
        // The tag check keeps onShowMore and the OPEN_VENDORS argument from opening two vendors
        // dialogs.
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") === null) {
            VendorsDialogFragment.show(parentFragmentManager)
        }
    }

    companion object Factory {
        fun show(
            fragmentManager: FragmentManager,
            shouldOpenVendors: Boolean,
        ): PurposesDialogFragment {
            val fragment = PurposesDialogFragment()
            Bundle().apply {
                // The key must match the one read in onViewCreated.
                putBoolean("OPEN_VENDORS", shouldOpenVendors)
            }.also { fragment.arguments = it }

            fragmentManager
                .s()
                .e(
                    fragment,
                    "io.didomi.dialog.PURPOSES",
                ).j()
            return fragment
        }
    }
}
