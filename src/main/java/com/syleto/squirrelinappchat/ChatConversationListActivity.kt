/*
 * Shows the chat entry screen. onCreate inflates the layout, starts the chat view model and
 * listens for its events. When the view model emits OpenChatChannelListScreen, the injected
 * navigator places the channel list into the layout's container view.
 */
package com.syleto.squirrelinappchat

import android.os.Bundle
import androidx.activity.viewModels
import arch.mvi.android.lifecycle.observeEvents
import com.syleto.squirrelinappchat.data.state.ChatUserState
import com.syleto.squirrelinappchat.databinding.ActivityChatMainBinding
import com.syleto.squirrelinappchat.navigator.ChatNavigator
import com.syleto.squirrelinappchat.viewmodel.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChatConversationListActivity : Hilt_ChatConversationListActivity() {

    private val chatViewModel: ChatViewModel by viewModels()

    @Inject
    lateinit var navigator: ChatNavigator

    private lateinit var binding: ActivityChatMainBinding

    override val viewModels: List<ChatViewModel> by lazy {
        listOf(chatViewModel)
    }

    private fun onOpenChatListScreen() {
        // R.id.container belongs to the layout set in onCreate, so this call needs setContentView
        // to have run first.
        navigator.navigateToChatChannelList(R.id.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        chatViewModel.initialize()
        observeEvents(chatViewModel) { event ->
            when (event.action) {
                is ChatUserState.OpenChatChannelListScreen -> onOpenChatListScreen()
            }
        }
    }
}
