/*
 * Shows a bottom sheet that lists legal links, built from a view model's state stream. While the
 * view is at least STARTED, it collects that state to show a loading bar, rebuild the link rows
 * plus a close row, or show a message and dismiss. A second collector passes each link event's URL
 * to openCustomTab. The view binding exists only between onCreateView and onDestroyView, so
 * rendering and row creation must run inside that window.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.AlerterHandler
import androidx.core.os.openCustomTab
import androidx.core.os.showView
import app.ui.binding9.LinearProgressBinding
import app.ui.binding9.BannerStackBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInLegalLinkSelectionUIState
import app.signin.SignInLegalLinkUiModel
import app.quickstart.common.ExtraResourceIds
import theme.TextAppearances
import app.authentication.navigation.SignInLegalLinkSelectionViewModel

internal class LegalNoticeDialog : AuthenticationBottomSheetBase() {
    @Inject
    lateinit var alerterHandler: AlerterHandler

    private val viewModel: SignInLegalLinkSelectionViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment never holds views that
     * belong to a destroyed view hierarchy.
     */
    private var binding: LinearProgressBinding? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LinearProgressBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both child collectors are cancelled when the view drops below STARTED and are
            // relaunched when it returns, so no rendering happens while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are skipped, so renderState only ever receives a real state.
                    viewModel.state
                        .filterNotNull()
                        .collect { renderState(it) }
                }

                launch {
                    viewModel.getLinkEvents().collect { url ->
                        openUrl(url)
                    }
                }
            }
        }
    }

    private fun renderState(state: SignInLegalLinkSelectionUIState) {
        val binding = requireBinding()
        when (state) {
            is SignInLegalLinkSelectionUIState.LoadingState -> binding.progressBar.showView()

            is SignInLegalLinkSelectionUIState.LegalLinksState -> {
                // Removes every existing child of the root first, so a repeated LegalLinksState
                // replaces the rows instead of appending a second copy.
                binding.root.removeAllViews()
                val linkViews = state.links.map { link -> createLinkView(link) }
                // The close row is added after the link rows, so two links give three rows in the
                // root.
                val closeView = createCloseView()
                (linkViews + closeView).forEach { view ->
                    binding.root.addView(view)
                }
            }

            is SignInLegalLinkSelectionUIState.NavigateState -> {
                // The message is shown before the dismissal, and both happen for every
                // NavigateState.
                alerterHandler.showShortMessage(state.messageResId)
                dismiss()
            }
        }
    }

    private fun openUrl(url: String) {
        openCustomTab(url)
    }

    private fun createLinkView(signInLegalLinkUiModel: SignInLegalLinkUiModel): View {
        val binding = requireBinding()
        return with(BannerStackBinding.inflate(layoutInflater, binding.root, false)) {
            root.apply {
                setText(signInLegalLinkUiModel.label)
                // The model's own click callback runs first, then the sheet closes, whatever that
                // callback did.
                setOnClickListener {
                    signInLegalLinkUiModel.onLinkClick()
                    dismiss()
                }
            }
        }
    }

    // Last entry of the list, dismisses the dialog without opening a link
    private fun createCloseView(): View {
        val binding = requireBinding()
        return with(BannerStackBinding.inflate(layoutInflater, binding.root, false)) {
            root.apply {
                setText(ExtraResourceIds.closeLabel)
                setTextAppearance(TextAppearances.closeButton)
                setOnClickListener { dismiss() }
            }
        }
    }

    companion object {
        private const val ARG_LEGAL_NOTICE_INFO = "arg_sign_in_legal_notice_info"

        /**
         * Stores the notice info in the arguments under ARG_LEGAL_NOTICE_INFO and returns the
         * dialog typed as its bottom sheet base.
         */
        fun newInstance(legalNoticeInfoUiModel: LegalNoticeInfoUiModel): BottomSheetDialogFragment {
            return LegalNoticeDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_LEGAL_NOTICE_INFO, legalNoticeInfoUiModel)
                }
            }
        }
    }
}
