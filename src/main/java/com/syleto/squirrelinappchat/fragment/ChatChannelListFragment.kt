/*
 * Shows the user's chat channels in a RecyclerView and keeps that list in step with a view model
 * shared across the activity. The fragment passes onStart and onStop to the view model and reacts
 * to the states it emits. A reset shows the loader. An empty result or a new list replaces the
 * adapter contents and hides the loader. The view binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.syleto.squirrelinappchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.squirrelinappchat.data.state.ChatChannelListUIState
import com.syleto.squirrelinappchat.databinding.FragmentChatChannelListBinding
import com.syleto.squirrelinappchat.model.ChatChannelItem
import com.syleto.squirrelinappchat.recyclerview.ChatChannelAdapter
import com.syleto.squirrelinappchat.viewmodel.ChatChannelListViewModel
import com.syleto.squirrelv2.domain.home.BottomBarFragment
import core.ui.base.observer.StateObserver
import core.ui.state.model.event.OneShotAction
import core.ui.state.model.event.ViewEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChatChannelListFragment : Hilt_ChatChannelListFragment(), BottomBarFragment {

    /**
     * Nulled in onDestroyView. After that, reading binding throws a NullPointerException, so it
     * must not be touched once the view is gone.
     */
    private var _binding: FragmentChatChannelListBinding? = null
    private val binding get() = _binding!!
    /**
     * activityViewModels gives every fragment of the host activity the same instance, and that
     * instance outlives this fragment's view.
     */
    private val chatChannelListViewModel: ChatChannelListViewModel by activityViewModels()

    @Inject
    internal lateinit var adapter: ChatChannelAdapter
    /**
     * Lazy, so the activity-scoped view model is not looked up until this list is first read.
     */
    override val viewModels by lazy {
        listOf(
            chatChannelListViewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentChatChannelListBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Paired with onStop, so the view model is active only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        chatChannelListViewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // getDrawable can return null. The !! below then throws if the divider resource cannot be
        // loaded.
        val horizontalDivider = ContextCompat.getDrawable(
            view.context,
            com.syleto.squirrelinappchat.R.drawable.horizontal_divider
        )
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        binding.recyclerView.h(dividerItemDecoration)

        // The observer is bound to this fragment. Any state not matched here is ignored.
        StateObserver.observe(this, chatChannelListViewModel) { state ->
            when (state) {
                is OneShotAction.ResetAction -> {
                    onLoadingState()
                }
                is ChatChannelListUIState.NoChannelItems -> {
                    // Passing an empty list clears rows left over from an earlier update.
                    onUpdateChannelItem(emptyList())
                }
                is ChatChannelListUIState.UpdatedChannelItems -> {
                    onUpdateChannelItem(state.chatChannelItems)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        chatChannelListViewModel.onStop()
    }

    override fun onDestroyView() {
        // The adapter is detached before the binding is dropped, so the RecyclerView stops
        // referencing the injected adapter.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun hideLoader() {
        binding.pbLoader.visibility = View.GONE
    }

    private fun onLoadingState() {
        binding.pbLoader.visibility = View.VISIBLE
    }

    /**
     * Hides the loader so the spinner does not stay visible after a failure.
     */
    override fun onError(event: ViewEvent.Error) {
        super.onError(event)
        hideLoader()
    }

    private fun onUpdateChannelItem(chatChannelItems: List<ChatChannelItem>) {
        hideLoader()
        adapter.setItems(chatChannelItems)
        binding.recyclerView.v1(0)
    }

    override fun onBottomBarItemReselected() {
        binding.recyclerView.v1(0)
    }
}
