/*
 * Runs a chat screen between the user and one carpooler. It shows the conversation in a reversed
 * list, sends typed messages, and routes taps to the profile, quick-start and trip-request
 * screens. The activity forwards user actions to four view models. While the activity is started,
 * it collects their flows into handler methods that update views or launch other screens. The
 * channel state is the hub: until it reports success the input and button stay disabled, and on
 * success its channel info is handed to the interlocutor, send and messages view models.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.QuickstartContract
import app.ui.binding4.SearchScreenBinding
import chat.viewmodel.ChannelMessagesViewModel
import chat.viewmodel.CarpoolerChannelViewModel
import chat.viewmodel.InterlocutorInfoViewModel
import chat.viewmodel.SendMessageViewModel
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.android.chat.R
import app.trip.bot.ActivityUiState
import app.trip.bot.ChannelMessagesEvent
import app.trip.bot.ChannelState2
import app.trip.bot.ChatMessagesState
import app.trip.bot.InterlocutorAvatarUiState
import app.trip.bot.RequestUiState
import app.trip.bot.SendResultUiState
import app.trip.bot.ToolbarUiState
import text.StringResolver
import text.TextResource2
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.loadImageResource
import androidx.core.os.showView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import kotlinx.coroutines.flow.filterNotNull
import profile.navigation.PublicProfileContract
import referral.navigation.TripRequestNavigator

@AndroidEntryPoint
class CarpoolerChannelActivity : CarpoolerChannelActivityBase() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: TripRequestNavigator

    /**
     * Shared with push-notification code: written when a channel loads successfully and set to
     * null in onStop.
     */
    @Inject
    lateinit var chatMessageState: PushNotificationChatMessageState

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. The result callback ignores what comes back.
     */
    private val quickstartLauncher = registerForActivityResult(
        QuickstartContract(),
        ::onQuickstartResult
    )

    private val publicProfileLauncher = registerForActivityResult(
        PublicProfileContract(),
        ::onPublicProfileResult
    )

    private val interlocutorInfoViewModel: InterlocutorInfoViewModel by viewModels()
    /**
     * Internal rather than private, so other code in this module can reach it.
     */
    internal val channelMessagesViewModel: ChannelMessagesViewModel by viewModels()
    private val sendMessageViewModel: SendMessageViewModel by viewModels()
    private val carpoolerChannelViewModel: CarpoolerChannelViewModel by viewModels()

    /**
     * One adapter instance serves both the RecyclerView and the scroll-to-top data observer
     * attached to it.
     */
    private val chatItemAdapter: ChatItemAdapter = ChatItemAdapter()

    /**
     * Per-instance flag: a recreated activity starts at false again and asks for older messages
     * once more.
     */
    private var hasRequestedOlderMessages = false

    /**
     * Inflated on first access, which is the setContentView call in onCreate. Any earlier access
     * would inflate before the activity has a window context.
     */
    private val binding: SearchScreenBinding by lazy {
        SearchScreenBinding.inflate(layoutInflater)
    }

    /**
     * Reached only through the profile-navigation flow, after filterNotNull has dropped null ids.
     */
    private fun onNavigateToPublicProfile(userUuid: String) {
        publicProfileLauncher.launch(PublicProfileContract.PublicProfileInput.Carpooler(userUuid, null))
    }

    private fun onAvatarStateChange(
        state: InterlocutorAvatarUiState,
    ) {
        // Visibility is applied on every state, so the avatar can be hidden as well as shown.
        with(binding.avatar) {
            isVisible = state.isInterlocutorAvatarVisible
        }
        // A null resource leaves whatever image was loaded before.
        state.interlocutorAvatarResource?.let {
            binding.avatar.loadImageResource(it)
        }
    }

    private fun onActivityUiState(state: ActivityUiState) {
        when (state) {
            is ActivityUiState.Error -> alerterHandler.showShortMessage(state.errorMessage)
            is ActivityUiState.Finished -> {
                // Hands result code 5 to the caller before closing.
                setResult(5)
                finish()
            }
        }
    }

    private fun onToolbarUiState(state: ToolbarUiState) {
        binding.toolbar.run {
            when (state) {
                is ToolbarUiState.Subtitle -> subtitle = getString(state.subtitleRes)
            }
        }
    }

    /**
     * Results from the profile screen are ignored. The function exists only to satisfy
     * registerForActivityResult.
     */
    private fun onPublicProfileResult(
        publicProfileOutput: Unit?
    ) = Unit

    private fun onChannelMessagesEvent(event: ChannelMessagesEvent) {
        // Both event kinds carry a trip request and lead to the same details screen, so only the
        // request is extracted.
        val request = when (event) {
            is ChannelMessagesEvent.ChangeDepartureTime -> event.tripRequest
            is ChannelMessagesEvent.ChangeMeetingPoint -> event.tripRequest
        }

        commonNavigator.navigateToTripRequestDetailsScreen(
            tripRequest = request
        )
    }

    private fun onQuickstartResult(
        quickStartOutput: Unit?
    ) = Unit

    /**
     * The toolbar's up arrow behaves like the system back action.
     */
    private fun onNavigationClick(view: View) = onBackPressed()

    /**
     * Asks the view model to navigate. The actual launch returns through
     * getProfileNavigationEvents to onNavigateToPublicProfile.
     */
    private fun onToolbarClick(view: View) = interlocutorInfoViewModel.navigateToPublicProfile()

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Both flags are needed for the up arrow to appear in the toolbar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Starts a round trip: launchQuickStart is expected to emit a RequestUiState, and its Launch
     * case opens quickstartLauncher.
     */
    private fun onActionButtonClick(view: View) = interlocutorInfoViewModel.launchQuickStart()

    private fun onSendClick(view: View) {
        val messageText = binding.inputField.text.toString()
        // Whitespace-only input is neither sent nor cleared. Other text is sent untrimmed, so " hi
        // " goes out with its spaces.
        if (messageText.isNotBlank()) {
            sendMessageViewModel.sendMessage(messageText)
            // Clearing is itself a text change, so the watcher also calls startTyping after a
            // send.
            binding.inputField.text?.clear()
        }
    }

    private fun onSendResultUiState(state: SendResultUiState) {
        when (state) {
            is SendResultUiState.Error -> alerterHandler.showShortMessage(state.errorMessage)
            is SendResultUiState.Success -> {
                Logger2.log("Message sent successfully")
            }
        }
    }

    private fun onRequestUiState(state: RequestUiState) {
        when (state) {
            is RequestUiState.Error ->
                alerterHandler.showShortMessage(state.errorMessage)
            is RequestUiState.Launch -> quickstartLauncher.launch(state.input)
        }
    }

    /**
     * Every state except Loading hides the progress bar, so a spinner never outlives a result or
     * an error.
     */
    private fun onChatMessagesStateChange(state: ChatMessagesState) {
        when (state) {
            is ChatMessagesState.Messages -> {
                binding.progress.isGone = true
                // For example, a first Messages state with 20 items shows them, sets the flag and
                // requests one older page. A second Messages state only replaces the list.
                chatItemAdapter.submitList(state.messages)
                // Only the first Messages state requests older messages; later pages load on scroll.
                if (!hasRequestedOlderMessages) {
                    hasRequestedOlderMessages = true
                    channelMessagesViewModel.loadMoreOldMessages()
                }
            }
            is ChatMessagesState.Error -> {
                alerterHandler.showShortMessage(state.errorMessage)
                binding.progress.isGone = true
            }

            is ChatMessagesState.Loading -> {
                binding.progress.isVisible = true
            }

            is ChatMessagesState.Empty -> {
                binding.progress.isGone = true
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.apply {
            val linearLayoutManager = LinearLayoutManager(context)
            // With a reversed layout, adapter position 0 sits at the bottom, so the list grows
            // upward from the input field.
            linearLayoutManager.reverseLayout = true
            layoutManager = linearLayoutManager
            adapter = chatItemAdapter
            // Dropping existing listeners keeps a single load-more listener if this setup ever
            // runs again on the same view.
            clearOnScrollListeners()

            val loadMoreScrollListener = LoadMoreScrollListener(
                linearLayoutManager = linearLayoutManager,
                observer = this@CarpoolerChannelActivity
            )
            addOnScrollListener(loadMoreScrollListener)
            // Each call registers another observer. It is safe here only because setupRecyclerView
            // runs once per onCreate.
            chatItemAdapter.registerAdapterDataObserver(
                ScrollToTopOnInsertObserver(linearLayoutManager, this)
            )
        }
    }

    private fun onInterlocutorNameStateChange(interlocutorName: TextResource2) {
        // Resolves the text resource against this context before setting it as the action-bar
        // title.
        supportActionBar?.title = StringResolver.resolve(this, interlocutorName)
    }

    private fun onChannelStateChange(state: ChannelState2) {
        when (state) {
            is ChannelState2.Error -> {
                // An error shows a message only. Progress, input and button keep their current
                // state, so they stay disabled if the channel never loaded.
                alerterHandler.showShortMessage(state.resId)
            }
            is ChannelState2.Success -> {
                // The input and button are enabled here, together with the channel info reaching
                // the view models. Sending therefore cannot start before sendMessageViewModel
                // knows its channel.
                binding.progress.hideGone()
                binding.clearButton.isEnabled = true
                binding.inputField.isEnabled = true
                interlocutorInfoViewModel.updateChannelInfo(state.channelInfo)
                sendMessageViewModel.setChannelInfo(state.channelInfo)
                channelMessagesViewModel.setChannelInfo(state.channelInfo)
                // While this conversation is shown, the push manager hides its interlocutor's chat pushes.
                chatMessageState.currentActiveContactId = state.channelInfo.interlocutorId
            }
            is ChannelState2.Initial -> {
                // Shows progress and locks input until a Success state arrives.
                binding.progress.showView()
                binding.clearButton.isEnabled = false
                binding.inputField.isEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            setupToolbar()
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setOnClickListener(::onToolbarClick)
            actionButton.setOnClickListener(::onActionButtonClick)
            setupRecyclerView(list)
            clearButton.setOnClickListener(::onSendClick)
            // onTextChanged fires on every edit, so startTyping is called once per change,
            // including the clear after a send.
            inputField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    sendMessageViewModel.startTyping()
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
            // Collect the UI states only while the activity is at least started
            lifecycleScope.launch {
                // When the activity stops, every child collector is cancelled. They are relaunched
                // from scratch on the next start.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        interlocutorInfoViewModel.typingState
                            .collect(::onInterlocutorNameStateChange)
                    }
                    launch {
                        carpoolerChannelViewModel.getChannelState().collect(::onChannelStateChange)
                    }
                    launch {
                        interlocutorInfoViewModel.getNavigationEvents().collect(::onActivityUiState)
                    }
                    launch {
                        channelMessagesViewModel.channelMessagesState.collect(::onChatMessagesStateChange)
                    }
                    launch {
                        channelMessagesViewModel.messageEventFlow.collect(::onChannelMessagesEvent)
                    }
                    launch {
                        interlocutorInfoViewModel.profileState.collect(::onAvatarStateChange)
                    }
                    launch {
                        interlocutorInfoViewModel.interlocutorStatusState.collect(::onToolbarUiState)
                    }
                    launch {
                        interlocutorInfoViewModel.getQuickStartEvents().collect(::onRequestUiState)
                    }
                    launch {
                        // Null emissions are skipped, so only a real user id opens the profile
                        // screen.
                        interlocutorInfoViewModel.getProfileNavigationEvents().filterNotNull().collect(::onNavigateToPublicProfile)
                    }
                    launch {
                        sendMessageViewModel.sendEvents.collect(::onSendResultUiState)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops marking this interlocutor as active once the screen is hidden. It is set again
        // only when a Success channel state is collected.
        chatMessageState.currentActiveContactId = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_carpooler_channel, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Returns true to mark the block item as handled. Every other item falls through to the
        // default handling.
        R.id.menu_block_user -> {
            interlocutorInfoViewModel.blockUser()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

}
