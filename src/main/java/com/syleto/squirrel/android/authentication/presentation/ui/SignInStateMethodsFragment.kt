/*
 * Shows the sign-in choices and drives their launch. The activity-scoped initialization view model
 * emits a Methods state, which is rendered as a title, one button per method, and the legal texts.
 * Each button hands its action to the activity-scoped operation view model. That model's events
 * then switch between the loading and method views, start one of four activity-result launchers,
 * show an error or navigate on. Results from three of those launchers go back to the same
 * operation view model, closing the loop.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.flow.SignInContract
import app.auth.flow.SignInNavigator
import com.google.android.material.button.MaterialButton
import app.mitevan.auth.UserTokenContract
import app.mitevan.auth.WebAuthenticationContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding9.LoadingStateBinding
import designsystem.R as DesignSystemR
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInUiState as SignInInitializationUiState
import app.signin.SignInMethodUiModel
import app.signin.SignInOperationUiState
import tracking.AuthTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.hideGone
import androidx.core.os.hideInvisible
import androidx.core.os.observeScreenView
import androidx.core.os.setUnderlineForSubstring
import androidx.core.os.showView
import text.TextResource
import app.authentication.navigation.SignInAuthenticationViewModel
import app.authentication.navigation.SignInInitializationViewModel

/**
 * Hilt fills the three lateinit fields below, so they must not be read before injection has run.
 */
@AndroidEntryPoint
class SignInStateMethodsFragment : HiltSignUpFragmentBase() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: AuthTracker

    @Inject
    lateinit var signInNextFlowNavigator: SignInNavigator

    /**
     * Set only between onCreateView and onDestroyView; the binding getter at the bottom throws
     * outside that window.
     */
    private var _binding: LoadingStateBinding? = null
    /**
     * activityViewModels gives the host activity's instances, so other fragments in the same
     * activity see the same state.
     */
    private val initializationViewModel: SignInInitializationViewModel by activityViewModels()
    private val operationViewModel: SignInAuthenticationViewModel by activityViewModels()
    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the fragment reaches the CREATED state.
     */
    private val providerSignInLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(UserTokenContract()) { operationViewModel.onAppMiteVanAuthenticationResult(it) }
    private val externalSignInLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(WebAuthenticationContract()) { operationViewModel.onWebMiteVanAuthenticationResult(it) }
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only the returned data Intent is forwarded; the result code is not passed on.
            operationViewModel.onIdfmConnectAuthenticationResult(it.data)
        }
    /**
     * The result may be null; only a non-null errorMessage leads to any action here.
     */
    private val nextFlowLauncher: ActivityResultLauncher<SignInContract.SignInInput> =
        registerForActivityResult(
            SignInContract(),
        ) { result ->
            result?.errorMessage?.let {
                alerterHandler.showLongText(it)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoadingStateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; any binding access after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackSignInMethodsScreeViewEvent)
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run as sibling coroutines, since each collect keeps suspending.
            // They are cancelled when the view lifecycle is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // filterIsInstance drops every initialization state other than Methods, so only
                // that state reaches the rendering.
                launch { initializationViewModel.initializationState.filterIsInstance<SignInInitializationUiState.Methods>().collect(::onMethodsReady) }
                launch { initializationViewModel.events.collect(::onSelectLegalLink) }
                launch { operationViewModel.eventFlow.collect(::onSignInOperationStateChange) }
            }
        }
    }

    private fun onMethodsReady(state: SignInInitializationUiState.Methods) {
        binding.label.text = state.title.resolve(requireContext())
        // Clearing first makes each Methods emission replace the buttons: a second emission with
        // three methods leaves three buttons, not six.
        binding.container.removeAllViews()
        state.methods
            .map(::createMethodButton)
            .forEach { view ->
                view.layoutParams =
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        // Every button gets the top margin, the first one included.
                        topMargin =
                            resources.getDimensionPixelSize(DesignSystemR.dimen.spacing_medium)
                    }
                binding.container.addView(view)
            }
        binding.subtitle.text = state.partnerLegalNotice
        // The subtitle is hidden for a null, empty or whitespace-only notice.
        binding.subtitle.isVisible = !state.partnerLegalNotice.isNullOrBlank()
        binding.caption.setLegalText(
            resource = state.legalNotice,
            onClick = state.legalNoticeClickAction,
        )
    }

    private fun onSignInOperationStateChange(state: SignInOperationUiState) {
        // MethodsShown calls showLoading and MethodsHidden calls showMethods. ErrorShown restores
        // the methods before showing its message.
        when (state) {
            is SignInOperationUiState.MethodsShown -> showLoading()
            is SignInOperationUiState.ProviderLaunch -> providerSignInLauncher.launch()
            is SignInOperationUiState.ExternalLaunch -> externalSignInLauncher.launch()
            is SignInOperationUiState.ActivityLaunch -> intentLauncher.launch(state.intent)
            is SignInOperationUiState.NextFlowLaunch -> nextFlowLauncher.launch(state.input)
            is SignInOperationUiState.MethodsHidden -> showMethods()
            is SignInOperationUiState.ErrorShown -> {
                showMethods()
                alerterHandler.showShortMessage(state.messageRes)
            }
            is SignInOperationUiState.NavigateNext -> signInNextFlowNavigator.handleNavigation(state)
        }
    }

    private fun TextView.setLegalText(resource: TextResource, onClick: () -> Unit) {
        // Integer args are read as string ids. Each resolved string is underlined inside the text:
        // an arg of id x underlines getString(x) wherever it appears. The click listener covers
        // the whole TextView.
        text = resource.resolve(context)
        // Underlined parts are given as string resource ids
        resource.args.filterIsInstance<Int>().forEach { setUnderlineForSubstring(getString(it)) }
        setOnClickListener { onClick() }
    }

    /**
     * The style attribute is passed as the defStyleAttr constructor argument. A click dispatches
     * the model's action against the operation view model.
     */
    private fun createMethodButton(method: SignInMethodUiModel): View {
        val button =
            MaterialButton(
                requireContext(),
                null,
                method.buttonStyleAttrResId,
            ).apply {
                id = method.buttonId
                text = method.buttonLabel
                setOnClickListener { method.onMethodClick.dispatch(operationViewModel) }
            }
        return button
    }

    /**
     * showMethods and showLoading flip the same three views in opposite directions.
     */
    private fun showMethods() {
        binding.container.showView()
        binding.progressBar.hideGone()
        binding.caption.enableView()
    }

    private fun showLoading() {
        binding.container.hideInvisible()
        binding.progressBar.showView()
        binding.caption.disableView()
    }

    private fun onSelectLegalLink(legalNoticeInfoUiModel: LegalNoticeInfoUiModel) {
        // Each event creates a new dialog with no tag, so repeated events can stack dialogs.
        LegalNoticeDialog.newInstance(legalNoticeInfoUiModel).show(childFragmentManager, null)
    }

    /**
     * The !! throws NullPointerException when read outside the view's lifetime.
     */
    private val binding: LoadingStateBinding
        get() = _binding!!
}
