/*
 * Shows a bottom sheet that lists driving licence document formats and passes the tapped one to an
 * activity-scoped view model. The formats come from the options flow of a fragment-scoped view
 * model, which is collected while the view is at least STARTED. Each emission rebuilds all the
 * rows. Tapping a row sends that format's id and country and then dismisses the sheet.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding2.IconLabelBinding
import app.ui.binding2.LinearContentBinding
import kotlinx.coroutines.launch
import app.onboarding.DrivingLicenceDocumentFormatUiModel
import address.step.DocumentTypeViewModel
import address.step.DrivingLicenceCaptureStepViewModel

class DrivingLicenceDocumentFormatSelectionDialogFragment : BottomSheetFragmentBase() {

    private val formatsViewModel: DocumentTypeViewModel by viewModels()
    /**
     * Because this view model is scoped to the host activity, the selection outlives this
     * short-lived sheet.
     */
    private val selectionViewModel: DrivingLicenceCaptureStepViewModel by activityViewModels()

    private var binding: LinearContentBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; checkNotNull
     * throws IllegalStateException outside that window.
     */
    private var _binding: LinearContentBinding
        get() = checkNotNull(binding)
        set(value) {
            binding = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LinearContentBinding.inflate(inflater, container, false)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the content above the bottom system bar.
        ViewCompat.setOnApplyWindowInsetsListener(_binding.root) { root, windowInset ->
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only the bottom system-bar inset is applied; a 48px navigation bar, for example,
                // gives a 48px bottom margin.
                bottomMargin = windowInset.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }

            // The insets are returned unconsumed, so child views still receive them.
            windowInset
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and starts again when the view returns to
            // STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                formatsViewModel.options.collect {
                    onDocumentFormatsStateChange(it)
                }
            }
        }
    }

    private fun onDocumentFormatsStateChange(
        documentFormats: List<DrivingLicenceDocumentFormatUiModel>,
    ) {
        // Clearing first stops rows from piling up on each new list; an empty list leaves the
        // sheet blank.
        _binding.root.removeAllViews()

        documentFormats
            .map { format -> createFormatView(format) { onFormatSelected(format) } }
            .forEach { _binding.root.addView(it) }
    }

    private fun createFormatView(
        format: DrivingLicenceDocumentFormatUiModel,
        onClickAction: () -> Unit,
    ): View {
        // Passing the root supplies layout params, and attachToRoot is false because the caller
        // adds the row itself.
        val iconLabelBinding = IconLabelBinding.inflate(layoutInflater, _binding.root, false).apply {
            labelText.setText(format.labelResId)
            iconView.setImageResource(format.iconResId)
            root.setOnClickListener {
                // The selection is sent before dismiss() closes the sheet.
                onClickAction()
                dismiss()
            }
        }

        return iconLabelBinding.root
    }

    private fun onFormatSelected(
        format: DrivingLicenceDocumentFormatUiModel,
    ) {
        selectionViewModel.onDocumentFormatSelected(
            documentFormatId = format.documentFormatId,
            country = format.country,
        )
    }
}
