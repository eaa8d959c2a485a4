/*
 * Shows the chat conversations in a vertical RecyclerView with drawn dividers. It is injected from
 * the same DaggerChatActivityComponent as ChatActivity, built from the host activity and its
 * application context. The presenter drives it through ChatConversationListView: it toggles the
 * progress bar and pushes new item lists into the injected adapter. Because the adapter is
 * lateinit, injectDependencies must run before onViewBound or updateConversationItemList.
 */
package com.syleto.squirrelinappchat.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrel.common.Injector
import com.syleto.squirrel.common.SquirrelFragment
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.FragmentChatConversationListBinding
import com.syleto.squirrelinappchat.di.DaggerChatActivityComponent
import com.syleto.squirrelinappchat.model.ChatConversationItem
import com.syleto.squirrelinappchat.presenter.ChatConversationListPresenter
import com.syleto.squirrelinappchat.presenter.view.ChatConversationListView
import com.syleto.squirrelinappchat.recyclerview.ChatConversationAdapter

/**
 * Displays the list of chat conversations.
 */
class ChatConversationListFragment : SquirrelFragment<ChatConversationListPresenter>(),
    ChatConversationListView {

    override fun getLayoutId(): Int = R.layout.fragment_chat_conversation_list

    override fun getDataBinding(): FragmentChatConversationListBinding =
        super.getDataBinding() as FragmentChatConversationListBinding

    /**
     * Assigned by inject(this) in injectDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: ChatConversationAdapter

    override fun hideLoadingState() {
        // GONE also frees the loader's layout space, unlike INVISIBLE.
        getDataBinding().pbLoader.visibility = View.GONE
    }

    override fun injectDependencies() {
        // activity is nullable, so the cast to Context throws if the fragment is not attached when
        // this runs.
        DaggerChatActivityComponent.builder()
            .chatActivityComponent(Injector.obtain(activity))
            .commonActivityComponent(Injector.obtain(activity))
            .chatFeatureComponent(Injector.obtain(activity?.applicationContext))
            .view(this)
            .context(activity as Context)
            .build()
            .inject(this)
    }

    override fun onViewBound(savedInstanceState: Bundle?, dataBinding: ViewDataBinding?) {
        // Set up the toolbar
        supportActionBar?.apply {
            // Resets the title and clears any subtitle the activity set through
            // setToolbarSubtitle.
            title = activity?.getString(R.string.chat_activity_toolbar_title)
            subtitle = ""
        }

        // Instantiate the recycler view
        val recyclerView: RecyclerView = getDataBinding().recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws NullPointerException if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.horizontal_divider
            )!!
        )
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    override fun showLoadingState() {
        getDataBinding().pbLoader.visibility = View.VISIBLE
    }

    override fun updateConversationItemList(items: List<ChatConversationItem>) {
        // The adapter owns how the list is replaced and redrawn.
        adapter.setItems(items)
    }
}
