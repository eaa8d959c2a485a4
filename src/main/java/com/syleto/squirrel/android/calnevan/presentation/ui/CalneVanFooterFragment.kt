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
import bs.d
import app.ui.binding7.CardBinding
import es.A
import extensions.show
import carpool.details.CalneVanActionsUiState
import priceinfo.PriceInfo
import priceinfo.PriceInfoUiModel
import strings.StringResolver
import app.theme.PixarTheme
import calnevan.viewmodel.CalneVanViewModel

class CalneVanFooterFragment : BaseFooterFragment() {
    /**
     * Shared with the host activity, so state outlives this fragment's view.
     */
    private val viewModel by activityViewModels<CalneVanViewModel>()
    private var binding: CardBinding? = null

    private val requireBinding: CardBinding
        get() = binding!!

    // region Render
    private fun onActionsStateChange(state: CalneVanActionsUiState) = with(requireBinding) {
        cancelButton.isEnabled = state.isCancelButtonEnabled
        cancelButton.text = StringResolver.resolve(context = this@CalneVanFooterFragment, resId = state.cancelButtonLabelRes)
        // Listeners are replaced on every emission, so clicks always invoke the latest state's
        // callbacks.
        cancelButton.setOnClickListener { state.onCancelCarpool() }
        // The cancel action is hidden entirely when disabled, not just greyed out.
        calneVanFooterActionCancelLoadableLayout.visibility = if (state.isCancelButtonEnabled) View.VISIBLE else View.GONE
        leaveNowButton.alpha = state.startNowButtonAlpha
        leaveNowButton.isEnabled = state.isStartNowButtonEnabled
        leaveNowButton.text = StringResolver.resolve(context = this@CalneVanFooterFragment, resId = state.startNowButtonLabelRes)
        leaveNowButton.setOnClickListener { state.onStartNow() }
        calneVanFooterActionLeaveNowLoadableLayout.visibility = if (state.isStartNowButtonEnabled) View.VISIBLE else View.GONE
    }

    private fun onPricingStateChange(uiModel: PriceInfoUiModel) = with(requireBinding) {
        root.show()
        composeView.apply {
            // Each emission replaces the whole composition with the new model.
            setContent {
                PixarTheme {
                    PriceInfo(uiModel)
                }
            }
        }
    }

    private fun onUserActionProgressStateChange(isUserActionInProgress: Boolean) = with(requireBinding) {
        // Both this and the actions state set cancelButton.isEnabled, so whichever emits last
        // decides it.
        cancelButton.isEnabled = !isUserActionInProgress
        when {
            isUserActionInProgress -> calneVanFooterActionLeaveNowLoadableLayout.showLoading()
            else -> calneVanFooterActionLeaveNowLoadableLayout.hideLoading()
        }
    }
    // endregion

    // region Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references, which would otherwise be held past the view's destruction.
        binding = null
    }

    /**
     * The touch listener never calls performClick, which lint flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume every touch on the footer card
        requireBinding.root.setOnTouchListener { _, _ -> true }
        viewLifecycleOwner.lifecycleScope
            .d {
                // Collection stops when the view drops below STARTED and restarts on return,
                // re-rendering the current state.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    d {
                        viewModel.pricingState
                            .A()
                            .collect(::onPricingStateChange)
                    }
                    d {
                        viewModel.actionsState
                            .A()
                            .collect(::onActionsStateChange)
                    }
                    d {
                        viewModel.isLoading.collect(::onUserActionProgressStateChange)
                    }
                }
            }
    }
    // endregion
}
