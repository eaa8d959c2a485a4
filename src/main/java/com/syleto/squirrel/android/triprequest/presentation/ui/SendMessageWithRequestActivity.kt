/*
 * Runs the screen where the user writes a message to go with a request, sees the recipients'
 * profile pictures and sends it. Typing and button clicks go to the view model. Three view-model
 * flows, collected while the activity is started, drive the send button's enabled state, the row
 * of profile pictures and the send outcome. On a successful send the activity sets its result
 * code, opens the request-sent screen through the contract and finishes. System back presses are
 * swallowed, and inset listeners collapse the app bar while the keyboard is shown.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import requestsent.ui.ButtonUiState as RequestMessageButtonUIState
import requestsent.ui.UsersProfilePicturesState as RequestMessageProfilePictureUIState
import requestsent.ui.SponsorBannerState as RequestMessageSendUIState
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import navigation.contracts.RequestSentContract
import databinding.SendMessageBinding
import insets.InsetsListener
import insets.ViewPaddingListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.quickstart.common.ExtraResourceIds
import app.ui.snackbar.ColorResources
import app.ui.snackbar.ResourceIds
import triprequest.presentation.viewmodel.SendMessageWithRequestViewModel

class SendMessageWithRequestActivity : SendMessageWithRequestActivityBase() {
    
    /**
     * Both fields are lateinit and must be assigned before any Idle or Error state is collected;
     * otherwise reading them throws UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: MaintenanceCallbacks
    lateinit var alerterHandler: MessageDisplay

    private val viewModel: SendMessageWithRequestViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so later reads
     * return the same views.
     */
    private val binding: SendMessageBinding by lazy { SendMessageBinding.inflate(layoutInflater) }

    /** Callback that ignores back presses */
    private val backPressCallback = BackPressCallback()

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. The result of the launched screen is ignored.
     */
    private val resultLauncher = registerForActivityResult(RequestSentContract(),  {_ ->})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeScreenView(viewModel::onCloseClicked)
        // Draw behind the system bars; insets are applied by the listeners below
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Collapse the app bar while the keyboard is shown
        val initialPadding = InsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        ) { windowInsets ->
            val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            binding.appBar.setExpanded(!imeVisible, true)
        }
        // The same listener is registered both as the inset animation callback and as the
        // apply-insets listener. It therefore gets per-frame updates during an animated keyboard
        // transition as well as plain inset dispatches.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, initialPadding)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, initialPadding)


        val buttonPadding = ViewPaddingListener(
            binding.sendMessageWithRequestBtnSend,
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
        // The button's padding listener is registered only as an animation callback, not as an
        // apply-insets listener.
        ViewCompat.setWindowInsetsAnimationCallback(binding.sendMessageWithRequestBtnSend, buttonPadding)

        binding.sendMessageWithRequestMessageContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit passes the full current text to the view model, which decides the enabled
            // or disabled state emitted on messageInput.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onMessageChanged(s.toString())
            }
        })

        // The send click reads the text straight from the EditText rather than from any view-model
        // copy.
        binding.sendMessageWithRequestBtnSend.setOnClickListener { viewModel.onSendMessageButtonClicked(binding.sendMessageWithRequestMessageContent.text.toString()) }
        binding.cancel.setOnClickListener { viewModel.onSkipClicked() }



        // The callback is enabled from construction and has an empty handler, so the system back
        // action does nothing. It is added without a lifecycle owner, so it stays registered until
        // it is removed.
        onBackPressedDispatcher.addCallback(backPressCallback)

        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start. sendBanner is a StateFlow,
            // which re-emits its latest value to each new collector; null (nothing sent yet) is skipped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector runs in its own child coroutine because collect suspends for as
                // long as the flow is active. A second collect in the same coroutine would never
                // start.
                launch {
                    viewModel.state.collect { state -> onProfilePictureStateChanged(state) }
                }
                launch {
                    viewModel.messageInput.collect {  state -> onButtonStateChanged(state) }
                }
                launch {
                    viewModel.sendBanner
                        .filterNotNull()
                        .collect { state -> onSendMessageResultChanged(state) }
                }
            }
        }
    }

    private fun onButtonStateChanged(state: RequestMessageButtonUIState) {
        when (state) {
            is RequestMessageButtonUIState.Enabled -> binding.sendMessageWithRequestBtnSend.isEnabled = true
            is RequestMessageButtonUIState.Disabled -> binding.sendMessageWithRequestBtnSend.isEnabled = false
        }
    }

    /**
     * Idle hands off to commonNavigator, and Error shows the generic error message. Loading
     * reserves picture slots by count only, while Success loads the real URLs with null entries
     * dropped.
     */
    private fun onProfilePictureStateChanged(state: RequestMessageProfilePictureUIState) {
        when (state) {
            is RequestMessageProfilePictureUIState.Idle -> commonNavigator.onMaintenanceStart()
            is RequestMessageProfilePictureUIState.Error -> alerterHandler.showShortMessage(ExtraResourceIds.genericError)
            is RequestMessageProfilePictureUIState.Loading -> renderProfilePictureCounts(
                state.usersProfilePictureCount,
                state.additionalUsersCount,
            )
            is RequestMessageProfilePictureUIState.Success -> renderProfilePictureUrls(
                state.usersProfilePictureUrl.filterNotNull(),
                state.additionalUsersCount,
            )
        }
    }

    private fun renderProfilePictureCounts(usersProfilePictureCount: Int, additionalUsersCount: Int) {
        val pictures = listOf(
            binding.profilePicture1,
            binding.profilePicture2,
            binding.profilePicture3,
            binding.profilePicture4,
        )
        // For example, a count of 2 shows slots 1 and 2 with the background colour and makes slots
        // 3 and 4 INVISIBLE. INVISIBLE keeps their layout space, so the row does not shift when
        // images arrive. Counts above four have no extra effect.
        pictures.forEachIndexed { index, imageView ->
            if (index < usersProfilePictureCount) {
                imageView.setBackgroundColor(getColor(ColorResources.profilePictureBackground))
                imageView.showView()
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }

        renderAdditionalUsersCount(additionalUsersCount)
    }

    private fun renderProfilePictureUrls(usersProfilePictureUrl: List<String>, additionalUsersCount: Int) {
        val pictures = listOf(
            binding.profilePicture1,
            binding.profilePicture2,
            binding.profilePicture3,
            binding.profilePicture4,
        )
        // The list was already filtered for nulls, so [a, null, b] becomes [a, b]: slots 1 and 2
        // load images and slots 3 and 4 are hidden. Entries beyond the fourth are ignored.
        pictures.forEachIndexed { index, imageView ->
            if (index < usersProfilePictureUrl.size) {
                // Coil shows the placeholder while loading, the error drawable on a failed load
                // and the fallback drawable if the data is null. All three use the same
                // placeholder resource.
                imageView.load(Uri.parse(usersProfilePictureUrl[index])) {
                    crossfade(true)
                    placeholder(ResourceIds.profilePicturePlaceholder)
                    error(ResourceIds.profilePicturePlaceholder)
                    fallback(ResourceIds.profilePicturePlaceholder)
                }
                imageView.showView()
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }
        renderAdditionalUsersCount(additionalUsersCount)
    }

    private fun onSendMessageResultChanged(state: RequestMessageSendUIState) {
        when (state) {
            is RequestMessageSendUIState.Idle -> commonNavigator.onMaintenanceStart()
            is RequestMessageSendUIState.Error -> alerterHandler.showShortMessage(ExtraResourceIds.genericError)
            is RequestMessageSendUIState.Success -> {
                // The result code is set before finish so that the calling activity receives it.
                // The request-sent screen is launched before this activity closes.
                setResult(state.resultCode)
                resultLauncher.launch(
                    RequestSentContract.Input(
                        title = getString(state.successScreenTitleResId),
                        description = getString(state.successScreenDescriptionResId),
                        sponsorLabel = state.successScreenSponsorLabel,
                        sponsorLogoUrls = state.successScreenLogoUrls?.filterNotNull(),
                    ),
                )

                finish()
            }
        }
    }

    /**
     * For example, 3 shows the badge and its text formatted with 3 through the
     * otherRecipientsCount string. A value of 0 or below hides both views, keeping their space.
     */
    private fun renderAdditionalUsersCount(additionalUsersCount: Int) {
        if (additionalUsersCount > 0) {
            binding.sendMessageWithRequestOtherRecipientUserBg.visibility = View.VISIBLE
            binding.sendMessageWithRequestOtherRecipientUserCount.visibility = View.VISIBLE

            binding.sendMessageWithRequestOtherRecipientUserCount.text = getString(ExtraResourceIds.otherRecipientsCount, additionalUsersCount)
        } else {
            binding.sendMessageWithRequestOtherRecipientUserBg.visibility = View.INVISIBLE
            binding.sendMessageWithRequestOtherRecipientUserCount.visibility = View.INVISIBLE
        }
    }
    /**
     * Constructed enabled with a no-op handler, so while it is registered it consumes back presses
     * and nothing further happens.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }
}
