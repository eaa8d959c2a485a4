/*
 * Drives one sign-in step by filling a profile view from the AutoMiteVan initialization state and
 * passing button clicks to two activity-scoped view models. Three collectors run side by side
 * while the view exists, and they react to those view models' flows by toggling a loader, showing
 * messages, launching the two sign-in contracts or navigating on. Results from both launchers go
 * back into the operation view model. The binding exists only between onCreateView and
 * onDestroyView, and every UI helper reaches it through requireBinding.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.launch
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInUiState as SignInInitializationUiState
import app.signin.SignInOperationUiState
import app.mitevan.auth.UserTokenContract
import app.mitevan.auth.WebAuthenticationContract
import app.ui.binding9.UserProfileBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.auth.flow.SignInNavigator
import text.TextResource
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.setUnderlineForSubstring
import app.authentication.navigation.SignInAuthenticationViewModel
import app.authentication.navigation.SignInInitializationViewModel

/*
 * Sign-in step shown for the AutoMiteVan initialization state.
 */
class SignInStateMiteVanFragment : AuthenticationDialogFragmentBaseTwo() {

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: UserProfileBinding? = null

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var signInNextFlowNavigator: SignInNavigator

    /**
     * Both view models are scoped to the activity, so their state and flows are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    private val initViewModel by activityViewModels<SignInInitializationViewModel>()

    private val operationViewModel by activityViewModels<SignInAuthenticationViewModel>()

    /**
     * Registered as a property initializer, so registration happens during fragment construction;
     * the result is passed unchanged to the operation view model.
     */
    private val miteVanLauncher = registerForActivityResult(UserTokenContract()) {
        operationViewModel.onAppMiteVanAuthenticationResult(it)
    }

    /**
     * Same pattern as the launcher above, but for the web contract and its own result handler.
     */
    private val signInOperationLauncher = registerForActivityResult(WebAuthenticationContract()) {
        operationViewModel.onWebMiteVanAuthenticationResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserProfileBinding.inflate(inflater, container, false)
        // Safe to force-unwrap here because the binding was assigned on the previous line.
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle rather than the fragment's, so the collectors
        // stop once the view is destroyed and never reach a cleared binding through these paths.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each collect suspends indefinitely, so each one runs in its own child coroutine
                // to keep one flow from blocking the others.
                launch {
                    // Only the AutoMiteVan state concerns this step; other initialization
                    // states are ignored here.
                    initViewModel.initializationState.filterIsInstance<SignInInitializationUiState.AutoMiteVan>()
                        .collect { state -> onMiteVanReady(state) }
                }
                launch {
                    // Every emitted model opens a new legal notice dialog.
                    initViewModel.events.collect { legalNoticeInfoUiModel ->
                        onSelectLegalLink(legalNoticeInfoUiModel)
                    }
                }
                launch {
                    operationViewModel.eventFlow.collect { state ->
                        onSignInOperationStateChange(state)
                    }
                }
            }
        }
    }

    private fun onSignInOperationStateChange(state: SignInOperationUiState) {
        // ActivityLaunch and NextFlowLaunch are accepted but cause no action in this step.
        when (state) {
            is SignInOperationUiState.MethodsHidden -> showActions()
            is SignInOperationUiState.MethodsShown -> hideActions()
            is SignInOperationUiState.ErrorShown -> {
                // On error the actions are offered again before the message is shown.
                showActions()
                alerterHandler.showShortMessage(state.messageRes)
            }
            is SignInOperationUiState.ProviderLaunch -> miteVanLauncher.launch()
            is SignInOperationUiState.ExternalLaunch -> {
                signInOperationLauncher.launch()
            }
            is SignInOperationUiState.ActivityLaunch -> Unit
            is SignInOperationUiState.NextFlowLaunch -> Unit
            is SignInOperationUiState.NavigateNext -> signInNextFlowNavigator.handleNavigation(state)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree held by this fragment after its view is
        // gone.
        binding = null
    }

    private fun onMiteVanReady(state: SignInInitializationUiState.AutoMiteVan) {
        requireBinding().apply {
            subtitleText.text = state.title.resolve(requireContext())
            profilePicture.showRegularUser(state.profilePictureUrl)
            secondaryButton.setOnClickListener { operationViewModel.startAppMiteVanAuthentication() }
            signInMitevanCancelBtn.setOnClickListener { initViewModel.onCancelAutoLink() }
            signInMitevanLegalNotice.bindLegalNotice(state.legalNotice, state.legalNoticeClickAction)
        }
    }

    /**
     * Only Int arguments of the resource are treated as string resources to underline. For
     * example, args ("x", someStringRes) underline just the text of someStringRes. The click
     * listener covers the whole TextView, not only the underlined parts.
     */
    private fun TextView.bindLegalNotice(resource: TextResource, onClick: () -> Unit) {
        text = resource.resolve(context)
        resource.args
            .filterIsInstance<Int>()
            .forEach { stringRes -> setUnderlineForSubstring(getString(stringRes)) }
        setOnClickListener { onClick() }
    }

    private fun onSelectLegalLink(legalNoticeInfoUiModel: LegalNoticeInfoUiModel) {
        // No tag is passed, so a new dialog is created and shown for each event.
        LegalNoticeDialog
            .newInstance(legalNoticeInfoUiModel)
            .show(childFragmentManager, null)
    }

    /**
     * Only the cancel button and legal notice are disabled here; the secondary button keeps its
     * state.
     */
    private fun hideActions() {
        requireBinding().apply {
            contentLayout.showLoader()
            signInMitevanCancelBtn.disableView()
            signInMitevanLegalNotice.disableView()
        }
    }

    /**
     * Reverses hideActions by hiding the loader and re-enabling the same two views.
     */
    private fun showActions() {
        requireBinding().apply {
            contentLayout.hideLoader()
            signInMitevanCancelBtn.enableView()
            signInMitevanLegalNotice.enableView()
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!
}
