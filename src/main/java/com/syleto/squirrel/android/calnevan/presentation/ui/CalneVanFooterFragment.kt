/*
 * Renders a footer card from the activity-scoped CalneVanViewModel: a Compose price block, a
 * cancel and a start-now button, and a loading state. The binding exists only between onCreateView
 * and onDestroyView, and requireBinding throws outside that window. onViewCreated starts three
 * collectors that run only while the view is at least STARTED, and each writes into the same
 * binding.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding7.CardBinding
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import carpool.details.CalneVanActionsUiState
import priceinfo.PriceInfo
import priceinfo.RewardUiModel as PriceInfoUiModel
import text.resolveText
import app.theme.PixarTheme
import calnevan.viewmodel.CalneVanViewModel

class CalneVanFooterFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of that activity get this same instance and it
     * outlives this fragment's view.
     */
    private val viewModel by activityViewModels<CalneVanViewModel>()
    private var binding: CardBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: CardBinding
        get() = binding!!

    // region Render
    private fun onActionsStateChange(state: CalneVanActionsUiState) = with(requireBinding) {
        secondaryButton.isEnabled = state.isCancelButtonEnabled
        secondaryButton.text = this@CalneVanFooterFragment.resolveText(state.cancelButtonLabelRes)
        secondaryButton.setOnClickListener { state.onCancelCarpool() }
        // The secondary loading layout follows the cancel flag: for example, isCancelButtonEnabled
        // false hides it with GONE.
        secondaryLoadingLayout.visibility = if (state.isCancelButtonEnabled) View.VISIBLE else View.GONE
        primaryButton.alpha = state.startNowButtonAlpha
        primaryButton.isEnabled = state.isStartNowButtonEnabled
        primaryButton.text = this@CalneVanFooterFragment.resolveText(state.startNowButtonLabelRes)
        primaryButton.setOnClickListener { state.onStartNow() }
        // This sets only the visibility of loadingLayout, while onUserActionProgressStateChange
        // separately shows or hides its loader.
        loadingLayout.visibility = if (state.isStartNowButtonEnabled) View.VISIBLE else View.GONE
    }

    private fun onPricingStateChange(uiModel: PriceInfoUiModel) = with(requireBinding) {
        // The card root is made visible once the first non-null pricing model arrives.
        root.isVisible = true
        composeView.apply {
            // Each emission calls setContent again, which replaces the previous composition with
            // one for the new model.
            setContent {
                PixarTheme {
                    PriceInfo(uiModel)
                }
            }
        }
    }

    private fun onUserActionProgressStateChange(isUserActionInProgress: Boolean) = with(requireBinding) {
        // Both this and the actions state set secondaryButton.isEnabled, so whichever emits last
        // decides it.
        secondaryButton.isEnabled = !isUserActionInProgress
        when {
            isUserActionInProgress -> loadingLayout.showLoader()
            else -> loadingLayout.hideLoader()
        }
    }
    // endregion

    // region Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the fragment manager attaches the
        // returned view itself.
        binding = CardBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed views, so any later requireBinding call
        // throws.
        binding = null
    }

    /**
     * Suppressed because the touch listener below never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume every touch on the footer card
        requireBinding.root.setOnTouchListener { _, _ -> true }
        viewLifecycleOwner.lifecycleScope
            .launch {
                // Collectors are cancelled when the view drops below STARTED and relaunched when
                // it returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // Null values are skipped, so the card stays as it is until a pricing
                        // model exists.
                        viewModel.pricingState
                            .filterNotNull()
                            .collect(::onPricingStateChange)
                    }
                    launch {
                        viewModel.actionsState
                            .filterNotNull()
                            .collect(::onActionsStateChange)
                    }
                    launch {
                        viewModel.isLoading.collect(::onUserActionProgressStateChange)
                    }
                }
            }
    }
    // endregion
}
