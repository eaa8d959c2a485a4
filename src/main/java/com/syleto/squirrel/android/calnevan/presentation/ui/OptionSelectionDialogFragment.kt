/*
 * Shows a dialog whose rows are rebuilt from the activity-scoped CalneVanViewModel's
 * option-selection state. Each non-null state clears the container and adds an optional title, one
 * clickable row per option and an optional close row, in that order. States are collected only
 * while the view is at least STARTED, and collection restarts on every start, so the current state
 * is drawn again. Every row is inflated from OptionItemBinding into the BannerStackBinding root,
 * and that root exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.BannerStackBinding
import databinding.OptionItemBinding
import theme.TextAppearances
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import carpool.details.OptionSelectionItemUiModel
import carpool.details.OptionSelectionUiState
import text.resolveText
import androidx.core.os.getThemeColor
import calnevan.viewmodel.CalneVanViewModel

class OptionSelectionDialogFragment : DialogFragment() {

    private var _binding: BannerStackBinding? = null
    /**
     * The !! throws when this is read outside the window between onCreateView and onDestroyView.
     */
    private val binding: BannerStackBinding
        get() = _binding!!

    private val viewModel by activityViewModels<CalneVanViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BannerStackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to release the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so the previous rows stay on screen until a real state
                // arrives.
                launch { viewModel.optionSelectionUiState.filterNotNull().collect(::onOptionSelectionStateChange) }
            }
        }
    }

    // Returns null when the state has no close entry
    private fun onOptionSelectionStateChange(state: OptionSelectionUiState): Unit? {
        // The container is cleared first so that a repeated state replaces the rows instead of
        // appending duplicates.
        binding.root.removeAllViews()

        // The title row is added only when titleRes is non-null.
        state.titleRes?.let { createTitleView(resolveText(it)) }?.let(binding.root::addView)
        state.options.map(::createOptionView).forEach(binding.root::addView)
        return state.closeRes?.let { createActionView(resolveText(it)) }?.let(binding.root::addView)
    }

    private fun createOptionView(option: OptionSelectionItemUiModel): View {
        return createTextView().apply {
            text = resolveText(option.labelRes)
            setTextAppearance(TextAppearances.optionText)
            setTextColor(requireContext().getThemeColor(option.textColorAttrResId))
            // The option's own callback runs before the dialog is dismissed.
            setOnClickListener {
                option.onSelection()
                dismiss()
            }
        }
    }

    private fun createActionView(label: String): View {
        return createTextView().apply {
            text = label
            setTextAppearance(TextAppearances.labelText)
            // The close row only dismisses the dialog and triggers no option callback.
            setOnClickListener { dismiss() }
        }
    }

    private fun createTitleView(title: String): View {
        return createTextView().apply {
            text = title
            setTextAppearance(TextAppearances.labelText)
            // Making the title non-clickable keeps it from reacting to touches like an option row.
            isClickable = false
        }
    }

    private fun createTextView(): TextView {
        // Passing the root with attachToRoot false gives the row its layout params, while leaving
        // the add to the caller.
        val view = OptionItemBinding.inflate(layoutInflater, binding.root, false)
        return view.root
    }
}
