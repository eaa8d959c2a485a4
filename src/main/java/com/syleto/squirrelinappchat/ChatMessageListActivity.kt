/*
 * Runs a single chat conversation: it reads the other user's uuid from the intent, shows the
 * messages in a bottom-anchored list and forwards sending, typing, paging and blocking to
 * ChatMessageListViewModel. The view model answers with state updates that refill the adapter, and
 * with one-off events that open a trip request, close the screen after a block or set the toolbar
 * text. Typing is reported as START_TYPING on each non-blank edit and as STOP_TYPING after two
 * quiet seconds.
 */
package com.syleto.squirrelinappchat

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import arch.mvi.android.lifecycle.observeEvents
import arch.mvi.android.lifecycle.observeState
import com.syleto.baseapp.rx.applyObservableSchedulers
import com.syleto.squirrel.common.keyboard.hideKeyboard
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.scroll.EndlessScrollListener
import com.syleto.squirrelinappchat.data.state.ChatMessageUIEvent
import com.syleto.squirrelinappchat.data.state.ChatMessageUIState
import com.syleto.squirrelinappchat.databinding.ActivityChatMessageListBinding
import com.syleto.squirrelinappchat.model.TypingType
import com.syleto.squirrelinappchat.recyclerview.ChatMessagesAdapter
import com.syleto.squirrelinappchat.viewmodel.ChatMessageListViewModel
import com.syleto.tally.MessageItem
import com.jakewharton.rxbinding3.widget.RxTextView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class ChatMessageListActivity : Hilt_ChatMessageListActivity() {

    private var _binding: ActivityChatMessageListBinding? = null
    /**
     * This is non-null only from onCreate onward; reading it before inflation throws.
     */
    private val binding get() = _binding!!

    private val chatMessagesListViewModel: ChatMessageListViewModel by viewModels()

    @Inject
    internal lateinit var adapter: ChatMessagesAdapter

    override val viewModels: List<ChatMessageListViewModel> by lazy { listOf(chatMessagesListViewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityChatMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent must carry a "user_uuid" string extra; without it the !! throws and the
        // activity fails to start.
        val userUuid = intent.extras?.getString("user_uuid")!!
        // This runs before the view model is initialized and observed, so the adapter is already
        // attached when the first messages arrive.
        setUpMessagesList()
        chatMessagesListViewModel.initialize(userUuid)
        handleSendNewMessage()
        handleUserIsTyping()
        observeState(chatMessagesListViewModel) { state ->
            when (state) {
                is ChatMessageUIState.UpdatedMessages -> onUpdatedMessages(state.messages, state.userName)
            }
        }
        observeEvents(chatMessagesListViewModel) {
            when (val payload = it.payload) {
                is ChatMessageUIEvent.OpenTripRequest -> onOpenTripRequest(payload.request)
                is ChatMessageUIEvent.BlockedUser -> onBlockedUser()
                is ChatMessageUIEvent.SetToolBarTitle -> setToolbarTitle(payload.toolbarTitle)
                is ChatMessageUIEvent.SetToolBarSubTitleTitle -> {
                    setToolbarSubtitle(payload.toolbarSubTitleTitle)
                }
            }
        }
    }

    private fun handleSendNewMessage() {
        binding.btSendNewMessage.setOnClickListener {
            val newChatMessage = binding.etChatNewMessage.text.toString()
            // Only an empty field is skipped, so a whitespace-only message is still sent. Clearing
            // the field afterwards also fires a text change, which leads to a STOP_TYPING two
            // seconds later.
            if (newChatMessage.isNotEmpty()) {
                chatMessagesListViewModel.sendMessage(newChatMessage)
                binding.etChatNewMessage.text.clear()
            }
        }
    }

    @Suppress("CheckResult")
    private fun handleUserIsTyping() {
        val observable = RxTextView.textChanges(binding.etChatNewMessage)
        // Reports stop typing once the text has not changed for 2 seconds
        val debouncedText = observable
            .flatMap { startTyping(it) }
            .debounce(2L, TimeUnit.SECONDS)
            .compose(applyObservableSchedulers())
        debouncedText
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe {
                chatMessagesListViewModel.setUserIsTyping(TypingType.STOP_TYPING)
            }
    }

    /**
     * Sends START_TYPING only for text with a non-whitespace character, then re-emits the text as
     * a one-item Observable for flatMap.
     */
    private fun startTyping(charSequence: CharSequence): Observable<CharSequence> {
        if (!charSequence.isBlank()) {
            chatMessagesListViewModel.setUserIsTyping(TypingType.START_TYPING)
        }
        return Observable.just(charSequence)
    }

    private fun onBlockedUser() {
        onBackPressed()
    }

    private fun onOpenTripRequest(tripRequest: TripRequest) {
        commonNavigator.openTripRequest(tripRequest)
    }

    /**
     * Every state update replaces all adapter items and installs the toolbar as the action bar.
     * The title and subtitle methods below do nothing while supportActionBar is null.
     */
    private fun onUpdatedMessages(messages: List<MessageItem>, userName: String) {
        adapter.setItems(messages)
        setSupportActionBar(binding.toolbar)
        chatMessagesListViewModel.setUpToolBar(userName)
    }

    private fun setToolbarTitle(toolBarText: String) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = toolBarText
        }
    }

    /**
     * This takes a string resource id, not text, and resolves it with getString.
     */
    private fun setToolbarSubtitle(toolBarSubtitleText: Int) {
        supportActionBar?.run {
            subtitle = getString(toolBarSubtitleText)
        }
    }

    private fun setUpMessagesList() {
        binding.recyclerView.apply {
            val myLayoutManager = LinearLayoutManager(this@ChatMessageListActivity)
            // stackFromEnd anchors items to the bottom, so a short conversation sits just above
            // the input and the newest message stays in view.
            myLayoutManager.stackFromEnd = true
            layoutManager = myLayoutManager
            adapter = this@ChatMessageListActivity.adapter

            addOnScrollListener(object : EndlessScrollListener(myLayoutManager) {
                // The page number is ignored; the view model decides which messages to fetch next.
                override fun onLoadMore(page: Int) {
                    chatMessagesListViewModel.getMoreMessages()
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_block_user, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.block_user -> {
                chatMessagesListViewModel.blockUser()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Hides the keyboard for the root view before super.onStop. After super.onStop, it resets the
     * view model's push notification chat message state.
     */
    override fun onStop() {
        hideKeyboard(this, binding.root)
        super.onStop()
        chatMessagesListViewModel.resetPushNotificationChatMessageState()
    }
}
