/*
 * Shows one purpose category as a bottom sheet listing its purposes, where the user can toggle
 * consent for each purpose or for the whole category, then save or close. show() passes the
 * category in the arguments; onAttach injects the model, and onViewCreated selects the category,
 * fills the list adapter, observes the toggle LiveData and then takes a draft snapshot. Adapter
 * callbacks and the two toggle observers write to the model, refresh the matching rows and
 * re-check the save button. Closing or cancelling restores the snapshot, saving commits the
 * category toggle, and every dismiss clears the selected items.
 */
package app.consent

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.consent.VendorListItem.ItemType2
import consent.ConsentViewModel
import io.didomi.sdk.Purpose
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

/** Dialog view associated with a specific purpose category. */
internal class PurposeCategoryDialog : BaseBottomSheetFragment() {

  companion object {
    /**
     * Creates the dialog and adds it with a committed transaction; callers get the instance back
     * but do not need to show it again.
     */
    fun show(
      fragmentManager: FragmentManager,
      purposeCategory: PurposeCategory
    ): PurposeCategoryDialog =
      PurposeCategoryDialog().apply {
        arguments = Bundle().apply { putParcelable("purpose_category", purposeCategory) }
      }.also {
        fragmentManager.beginTransaction().add(it, "io.didomi.dialog.CATEGORY_DETAIL").commit()
      }
  }

  /**
   * Read once, on first use; it is null when the arguments or key are missing, and the code that
   * needs it then throws.
   */
  private val category by lazy { arguments?.getParcelable<PurposeCategory>("purpose_category") }
  override val themeConfig
    get() = themeProvider

  @Inject
  internal lateinit var model: ConsentViewModel

  @Inject
  internal lateinit var themeProvider: ButtonStyler

  /**
   * Bound to dismissal in onResume and cancelled in onPause, so it is active only while the dialog
   * is resumed.
   */
  private val visibilityTracker = DialogJobHolder()

  /**
   * Non-null only between onCreateView and onDestroyView; every use goes through ?. so late
   * callbacks touch no views.
   */
  private var binding: PurposeCategoryBinding? = null

  override fun dismiss() {
    model.clearSelectedItems()
    super.dismiss()
  }

  override fun onCancel(dialog: DialogInterface) {
    // Back press or an outside touch reverts the edits before the framework cancels the dialog.
    discardChanges()
    super.onCancel(dialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
    // The sheet cannot be cancelled while an essential purpose is selected, so it closes only
    // through the buttons.
    setCancelable(!model.isEssentialPurposeSelected())
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = PurposeCategoryBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Fails hard when show() was not used to supply the category.
    val purposeCategory = category ?: throw Throwable("Category is invalid")

    model.setSelectedCategory(purposeCategory)
    binding?.apply {
      closeButton.let { button ->
        val closeLabel = model.closeLabel()
        button.setAccessibilityLabel(closeLabel, closeLabel)
        button.tintImage(themeConfig.lightTextColor)
        button.setOnClickListener(::onCloseClicked)
      }

      headerPurposesCategory.bind(model.logoProvider, viewLifecycleOwner, model.getPreferencesTitle())

      val itemsArray = model.buildCategoryItems(purposeCategory)
      // Counts only purpose rows, e.g. a header plus three purposes gives 3, so the scroll
      // accessibility counts purposes and not all rows.
      val originalItemCount = itemsArray.filterIsInstance<PurposeDisplayItem>().size

      recyclerView.apply {
        adapter = PurposeListAdapter2(itemsArray, themeConfig, adapterListener)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        setupScrollAccessibility(originalItemCount)
        setupHeaderScrollAccessibility(headerPurposesCategory)
      }

      purposeSave.apply {
        setDescriptionText(model.disabledSaveDescription())
        saveButton?.let { button ->
          button.applyTheme(themeConfig, TextStyle.PRIMARY)
          button.text = model.saveButtonLabel()
          button.setOnClickListener { onSaveClicked(purposeCategory, button, it) }
        }
        // INVISIBLE keeps the logo's space in the layout, so the save area does not shift.
        logoImage?.let { logoImage ->
          logoImage.visibility =
            if (model.canCloseScreen(false)) View.INVISIBLE else View.VISIBLE
        }
      }

      divider.apply {
        applyBackgroundColor(themeConfig)
        // Essential categories hide the divider entirely.
        visibility = if (model.isCategoryEssential(purposeCategory)) View.GONE else View.VISIBLE
      }
    }

    // The observers are added before saveDraftState, so the snapshot holds the state at opening,
    // and discardChanges returns to it.
    model.purposeToggleLiveData.observe(viewLifecycleOwner, ConsentToggleHandler(model, this))
    model.legIntToggleLiveData.observe(viewLifecycleOwner, LegitimateInterestToggleHandler(model, this))
    model.saveDraftState()
    // Sets the first enabled state of the save button from the state just loaded.
    updateSaveButtonState()
  }

  /** Internal callback used to update [model] according to UI. */
  private val adapterListener = object : PurposeListAdapter2.Callback2 {
    override fun onItemClicked(itemType: ItemType2, id: String) {
      when (itemType) {
        ItemType2.Category -> {
          // A nested category opens another instance of this dialog on the same fragment manager,
          // stacked above this one.
          model.findCategoryById(id)
              ?.let { show(parentFragmentManager, it) }
        }
        ItemType2.Purpose -> {
          // Unknown ids are ignored; otherwise the purpose and its state are stored in the model
          // before the detail screen is added.
          model.findPurposeById(id)?.let {
            model.setSelectedItem(it)
            model.setSelectedPurposeState(it)
            PurposeDetailFragment.show(parentFragmentManager)
          }
        }
        else -> throw Throwable("Invalid type ($itemType)")
      }
    }

    // Applies the new state to the whole category, then swaps in freshly built child rows so every
    // purpose row shows it.
    override fun onBulkActionChanged(newState: DidomiToggle.State) {
      category
        ?.let { category ->
          model.setCategoryConsent(category, newState)
          (binding?.recyclerView?.adapter as? PurposeListAdapter2)
            ?.apply { replaceItems(model.buildCategoryChildItems(category, true)) }
          updateSaveButtonState()
        }
        ?: throw Throwable("Category is invalid")
    }

    override fun onItemStateChanged(itemType: ItemType2, purposeId: String, newState: DidomiToggle.State) {
      category
        ?.let { category ->
          model.findPurposeById(purposeId)
            ?.let { purpose ->
              model.setSelectedItem(purpose)
              // Only purpose rows change consent here; other item types just become the selected
              // item, though the save button is still re-checked.
              if (itemType == ItemType2.Purpose) {
                model.setPurposeConsentState(purpose, newState)
                (binding?.recyclerView?.adapter as? PurposeListAdapter2)?.updatePurposeState(
                  purposeId,
                  newState,
                  model.categoryToggleState(category),
                  true
                )
              }
            }
          updateSaveButtonState()
        }
        ?: throw Throwable("Category is invalid")
    }

    override fun onShowMore() {
      // No-op
    }

    // Uses the activity's fragment manager rather than the parent one used by the other screens.
    override fun onDataProcessingClicked(dataProcessing: DataProcessing) {
      AdditionalDataProcessingDialog.show(
        requireActivity().supportFragmentManager, dataProcessing
      )
    }
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach; when no component is returned, nothing is injected and
    // the first use of model throws.
    getComponentOrDismiss(this)?.showPurposeCategory(this)
    super.onAttach(context)
  }

  private fun onCloseClicked(view: View) {
    discardChanges()
    dismiss()
  }

  private fun onSaveClicked(
    category: PurposeCategory,
    button: Button,
    view: View
  ) {
    model.setSelectedCategoryToggle(category)
    // Posting lets the click handling finish before dismiss clears the selected items.
    button.post { dismissDialog() }
  }

  private fun refreshPurposeToggle(purpose: Purpose, state: DidomiToggle.State) {
    // The cast throws when the category is null; the category's combined toggle state is sent with
    // the row so the bulk toggle matches it.
    val globalState = model.categoryToggleState(category as PurposeCategory)
    (binding?.recyclerView?.adapter as? PurposeListAdapter2)?.apply {
      updatePurposeState(purpose.id, state, globalState)
    }
    updateSaveButtonState()
  }

  private fun refreshLegitimateInterestToggle(purpose: Purpose, state: DidomiToggle.State) {
    // Same refresh as for consent, driven by the legitimate-interest observer.
    val globalState = model.categoryToggleState(category as PurposeCategory)
    (binding?.recyclerView?.adapter as? PurposeListAdapter2)?.apply {
      updatePurposeState(purpose.id, state, globalState)
    }
    updateSaveButtonState()
  }

  private fun dismissDialog() {
    dismiss()
  }

  private fun discardChanges() {
    // Returns the model to the snapshot taken in onViewCreated.
    model.restoreDraftState()
    updateSaveButtonState()
  }

  private fun updateSaveButtonState() {
    binding?.apply {
      // Saving is allowed only when the selected category counts as fully accepted; a null value
      // is passed as is.
      if (model.isCategoryFullyAccepted(model.selectedCategoryLiveData.value)) {
        purposeSave.enableSaveButton()
      } else {
        purposeSave.disableSaveButton()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Remove observers
    model.logoProvider.removeObservers(viewLifecycleOwner)
    // The observers were tied to the view lifecycle, so they are removed with the same owner.
    model.purposeToggleLiveData.removeObservers(viewLifecycleOwner)
    model.legIntToggleLiveData.removeObservers(viewLifecycleOwner)

    binding?.apply {
      // Remove adapters in binding recycler views
      recyclerView.apply {
        // Dropping the adapter and layout manager releases their hold on the destroyed views.
        setAdapter(null)
        setLayoutManager(null)
      }
    }

    binding = null
  }

  override fun onPause() {
    // Stops the dismissal tracking while the dialog is not in the foreground.
    visibilityTracker.cancelJob()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Tracking restarts on each resume, after the pause cancelled it.
    visibilityTracker.bindDismissal(this, model.uiProvider)
  }

  private class ConsentToggleHandler(private val model: ConsentViewModel, private val dialog: PurposeCategoryDialog)
    : (DidomiToggle.State?) -> Unit {
    override fun invoke(state: DidomiToggle.State?) {
      onConsentToggled(state)
    }

    private fun onConsentToggled(state: DidomiToggle.State?) {
      val purpose = model.selectedPurposeLiveData.value
      // Ignores null states, no selected purpose, or a purpose whose consent cannot be toggled.
      if (purpose != null && model.isConsentToggleable(purpose) && state != null) {
        dialog.refreshPurposeToggle(purpose, state)
      }
    }
  }

  private class LegitimateInterestToggleHandler(private val model: ConsentViewModel, private val dialog: PurposeCategoryDialog)
    : (DidomiToggle.State?) -> Unit {
    override fun invoke(state: DidomiToggle.State?) {
      onLegitimateInterestToggled(state)
    }

    private fun onLegitimateInterestToggled(state: DidomiToggle.State?) {
      val purpose = model.selectedPurposeLiveData.value
      // Same guard for legitimate interest, using its own toggleability check.
      if (purpose != null && model.isLegitimateInterestToggleable(purpose) && state != null) {
        dialog.refreshLegitimateInterestToggle(purpose, state)
      }
    }
  }
}
