/*
 * Shows a sign-in screen with a title, a profile picture, a connect button, a cancel button and a
 * tappable legal notice. Two activity-scoped view models drive it. The initialization model's
 * AutoGalratraConnect state fills the views and wires the buttons, and its events open a legal
 * notice dialog. The authentication model's operation states toggle the loader, launch an activity
 * through SignInContract or hand off navigation. All three flows are collected only while the view
 * lifecycle is at least CREATED, so they run while the binding exists.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.setUnderlineForSubstring
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding9.UserProfileCompactBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInUiState as SignInInitializationUiState
import app.signin.SignInOperationUiState
import app.auth.flow.SignInContract
import app.auth.flow.SignInNavigator
import text.TextResource
import app.authentication.navigation.SignInAuthenticationViewModel
import app.authentication.navigation.SignInInitializationViewModel

@AndroidEntryPoint
class SignInStateGalratraConnectFragment : HiltLoginFragmentBase() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is destroyed.
     */
    private var binding: UserProfileCompactBinding? = null
    private val signInViewModel by activityViewModels<SignInInitializationViewModel>()
    private val galratraConnectViewModel by activityViewModels<SignInAuthenticationViewModel>()
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The callback receives the contract's result, which may be null.
     */
    private val resultLauncher = registerForActivityResult(
        SignInContract()
    ) { handleSignInResult(it) }

    @Inject
    lateinit var signInNextFlowNavigator: SignInNavigator

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Throws if used outside the window between onCreateView and onDestroyView.
     */
    private val binder get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserProfileCompactBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancels all three collectors once the view lifecycle drops below CREATED, so no
            // handler touches the binding after it is nulled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Only the AutoGalratraConnect initialization state affects this screen. Other
                    // states are dropped.
                    signInViewModel.initializationState
                        .filterIsInstance<SignInInitializationUiState.AutoGalratraConnect>()
                        .collect(::onGalratraConnectReady)
                }
                // Each emitted legal notice model opens a new dialog.
                launch {
                    signInViewModel.events.collect(::onSelectLegalLink)
                }
                launch {
                    galratraConnectViewModel.eventFlow.collect(::onSignInOperationStateChange)
                }
            }
        }
    }

    /**
     * Hides the loader and re-enables the cancel button and the legal notice. MethodsHidden and
     * ErrorShown reach this.
     */
    private fun hideSignInButtons() {
        binder.contentLayout.hideLoader()
        binder.signInKlaxitconnectCancelBtn.enableView()
        binder.signInKlaxitconnectLegalNotice.enableView()
    }

    /**
     * Shows the loader and disables the cancel button and the legal notice, so neither can be
     * tapped while the loader is visible. MethodsShown reaches this.
     */
    private fun showSignInButtons() {
        binder.contentLayout.showLoader()
        binder.signInKlaxitconnectCancelBtn.disableView()
        binder.signInKlaxitconnectLegalNotice.disableView()
    }

    /**
     * Nothing is shown for a null result or one without an error message; only an error message
     * becomes a long alert.
     */
    private fun handleSignInResult(result: SignInContract.SignInResult?) {
        result?.apply {
            errorMessage?.let { errorMessage ->
                alerterHandler.showLongText(errorMessage)
            }
        }
    }

    /**
     * Runs on every AutoGalratraConnect emission. Each call replaces the previous click listeners
     * rather than adding to them.
     */
    private fun onGalratraConnectReady(state: SignInInitializationUiState.AutoGalratraConnect) {
        binder.subtitleText.setText(state.title.resolve(requireContext()))
        binder.profilePicture.showRegularUser(state.profilePictureUrl)
        binder.secondButton.setOnClickListener {
            galratraConnectViewModel.startAutoGalratraConnectAuthentication()
        }
        binder.signInKlaxitconnectCancelBtn.setOnClickListener {
            signInViewModel.onCancelPartnerConnect()
        }
        with(binder.signInKlaxitconnectLegalNotice) {
            bindLegalNoticeText(this, state.legalNotice, state.legalNoticeClickAction)
        }
    }

    private fun onSelectLegalLink(event: LegalNoticeInfoUiModel) {
        val dialog = LegalNoticeDialog.newInstance(event)
        dialog.show(childFragmentManager, null)
    }

    private fun onSignInOperationStateChange(state: SignInOperationUiState) {
        when (state) {
            is SignInOperationUiState.MethodsShown -> {
                showSignInButtons()
            }

            is SignInOperationUiState.ActivityLaunch -> {
            }

            is SignInOperationUiState.ExternalLaunch -> {
            }

            is SignInOperationUiState.NextFlowLaunch -> {
                // The outcome of this launch comes back through handleSignInResult.
                resultLauncher.launch(state.input)
            }

            is SignInOperationUiState.ProviderLaunch -> {
            }

            is SignInOperationUiState.NavigateNext -> {
                signInNextFlowNavigator.handleNavigation(state)
            }

            is SignInOperationUiState.MethodsHidden -> hideSignInButtons()
            is SignInOperationUiState.ErrorShown -> {
                // Controls are restored before the short error message is shown.
                hideSignInButtons()
                alerterHandler.showShortMessage(state.messageRes)
            }
        }
    }

    /**
     * Each Int argument of the resource is treated as a string resource id and looked up. The text
     * of that id is then underlined wherever it appears in the displayed text. For example,
     * arguments (someStringId, "name") underline only the text of someStringId. The click listener
     * covers the whole view, not just the underlined parts.
     */
    private fun bindLegalNoticeText(view: TextView, text: TextResource, clickAction: () -> Unit) {
        view.setText(text.resolve(view.context))
        text.args
            .filterIsInstance<Int>()
            .forEach {
                view.setUnderlineForSubstring(getString(it))
            }
        view.setOnClickListener {
            clickAction()
        }
    }
}
