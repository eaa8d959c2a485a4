/*
 * Hosts the chat screen and injects itself through a Dagger component built from the common,
 * chat-activity and chat-feature components that Injector supplies. Once the view is bound, it
 * sets up the action bar and passes the "user_uuid" intent extra, which may be null, to the
 * presenter. Through ChatActivityView the presenter can later set the toolbar subtitle.
 */
package com.syleto.squirrelinappchat

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.common.Injector
import com.syleto.squirrelinappchat.databinding.ActivityMainBinding
import com.syleto.squirrelinappchat.di.DaggerChatActivityComponent
import com.syleto.squirrelinappchat.presenter.ChatActivityPresenter
import com.syleto.squirrelinappchat.presenter.view.ChatActivityView

class ChatActivity : SquirrelActivity<ChatActivityPresenter>(), ChatActivityView {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getDataBinding(): ActivityMainBinding = super.getDataBinding() as ActivityMainBinding

    /**
     * Injection happens only here, with this activity passed as both view and context;
     * injectDependencies below is left empty.
     */
    override fun onPerformInjection(): Boolean {
        DaggerChatActivityComponent
            .builder()
            .commonActivityComponent(Injector.obtain(this))
            .chatActivityComponent(Injector.obtain(this))
            .chatFeatureComponent(Injector.obtain(this.applicationContext))
            .view(this)
            .context(this)
            .build()
            .inject(this)
        return true
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding?) {
        super.onViewBound(savedInstanceState, bind)

        // Set up the toolbar infos
        supportActionBar?.apply {
            // Shows the up arrow in the action bar; nothing is set when the activity has no action
            // bar.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.chat_activity_toolbar_title)
        }

        // Open the Chat Screen
        presenter.openChatScreen(intent.extras?.getString("user_uuid"))
    }

    override fun setToolbarSubtitle(subtitle: String) {
        // Silently skipped when there is no action bar.
        supportActionBar?.subtitle = subtitle
    }

    override fun injectDependencies() {
        // no-op
    }
}
