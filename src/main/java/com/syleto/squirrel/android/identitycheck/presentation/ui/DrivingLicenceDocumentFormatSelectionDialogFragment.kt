/*
 * Shows a bottom sheet with one tappable row for each driving licence format that the
 * fragment-scoped selectionViewModel emits. Tapping a row passes that format to selectionViewModel
 * and dismisses the sheet. Its selection state then either shows a short message or hands the
 * document type to the activity-scoped formatsViewModel, which the host activity shares. Both
 * flows are collected only while the view is at least STARTED, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding6.ImageTextBinding
import app.ui.binding6.ListItemBinding
import ui2.DocumentFormatSelectionState
import app.identity.ui.DocumentTypeUiModel
import app.identity.ui.DrivingLicenceDocumentFormatUiModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import identitycheck3.DocumentCaptureViewModel
import identitycheck3.DrivingLicenceFormatsViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DrivingLicenceDocumentFormatSelectionDialogFragment : DrivingLicenceDocumentFormatSelectionDialogFragmentBase() {

  @Inject
  lateinit var alerterHandler: MessageDisplay

  /**
   * Scoped to the activity, so the chosen document type outlives this dialog and reaches the host.
   */
  private val formatsViewModel: DocumentCaptureViewModel by activityViewModels()
  /**
   * Scoped to this fragment; it owns the format list and the selection outcome.
   */
  private val selectionViewModel: DrivingLicenceFormatsViewModel by viewModels()

  private var _binding: ListItemBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    _binding = ListItemBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view reference so the fragment does not keep the destroyed view hierarchy alive.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Collection stops below STARTED and restarts on return, so the latest list is drawn again.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        selectionViewModel.documentFormatState.collect { documentFormats ->
          onDocumentFormatsStateChange(documentFormats)
        }
      }
    }

    // Needs its own coroutine because collect suspends until cancelled, so one block cannot
    // collect both flows.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        selectionViewModel.selectionState.collect { selectionState ->
          onDocumentFormatSelectionStateChange(selectionState)
        }
      }
    }
  }

  private fun selectDocumentFormat(selection: DrivingLicenceDocumentFormatUiModel) {
    selectionViewModel.onDocumentFormatSelected(selection)
  }

  private fun onDocumentFormatSelectionStateChange(state: DocumentFormatSelectionState) {
    when (state) {
      is DocumentFormatSelectionState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
      is DocumentFormatSelectionState.Selected -> formatsViewModel.onDocumentTypeSelected(state.documentType)
    }
  }

  private fun onDocumentFormatsStateChange(documentFormats: List<DrivingLicenceDocumentFormatUiModel>) {
    // Clears the old rows so each emission replaces the list rather than adding to it: emitting
    // two formats twice still leaves two rows.
    binding.root.removeAllViews()
    documentFormats.map { format ->
      createFormatItemView(format) { selectDocumentFormat(format) }
    }.forEach { view ->
      binding.root.addView(view)
    }
  }

  private fun createFormatItemView(format: DrivingLicenceDocumentFormatUiModel, onClickAction: () -> Unit): View {
    // The root is passed only for layout params; with attachToRoot false the row is added later by
    // onDocumentFormatsStateChange.
    return ImageTextBinding.inflate(layoutInflater, binding.root, false).apply {
      titleText.setText(format.labelResId)
      icon.setImageResource(format.iconResId)

      root.setOnClickListener {
        // The format is forwarded before dismiss runs.
        onClickAction()
        dismiss()
      }
    }.root
  }

  companion object {
    /**
     * Create a new instance of DrivingLicenceDocumentFormatSelectionDialogFragment
     *
     * @param documentTypeUiModel [DocumentTypeUiModel] stored in the fragment arguments.
     */
    fun newInstance(documentTypeUiModel: DocumentTypeUiModel): BottomSheetDialogFragment = DrivingLicenceDocumentFormatSelectionDialogFragment().apply {
      // Bundle arguments survive the fragment being recreated, unlike constructor parameters.
      arguments = bundleOf(
          "extra_key_selected_document_type" to documentTypeUiModel,
      )
    }
  }
}
