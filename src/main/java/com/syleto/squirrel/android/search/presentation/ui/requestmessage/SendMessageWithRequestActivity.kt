/*
 * Lets the user write a message and send it along with a request. Text edits and button taps go to
 * the view model, and the activity draws the three state flows it publishes: send-button
 * enablement, profile pictures with a counter, and send progress. These flows are collected only
 * while the activity is at least STARTED, and collection restarts on each start. The send state
 * decides the exit. Success navigates back, and Redirect launches an intent whose result closes
 * this screen, because system back presses are swallowed.
 */
package com.syleto.squirrel.android.search.presentation.ui.requestmessage

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import common.AlerterHandler
import unnamed.BaseActivity
import unnamed.ColorRes
import unnamed.CommonNavigator
import unnamed.DimenRes
import unnamed.FinishResultContract
import unnamed.InsetsListener
import unnamed.LifecycleTracker
import unnamed.PaddingInsetsListener
import unnamed.RequestMessageButtonUIState
import unnamed.RequestMessageProfilePictureUIState
import unnamed.RequestMessageSendUIState
import unnamed.SendMessageWithRequestBinding
import unnamed.SendMessageWithRequestViewModel
import unnamed.StringRes
import unnamed.l6a
import unnamed.n6a
import unnamed.show
import unnamed.t6a
import unnamed.z2m

internal class SendMessageWithRequestActivity : BaseActivity() {

    /**
     * Must be assigned before an Error or Success send state is collected, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: CommonNavigator
    lateinit var alerterHandler: AlerterHandler

    private val viewModel: SendMessageWithRequestViewModel by viewModels()
    /**
     * Lazy, so inflation waits until onCreate first reads the binding, when layoutInflater is
     * ready.
     */
    private val binding: SendMessageWithRequestBinding by lazy {
        SendMessageWithRequestBinding.inflate(layoutInflater)
    }

    /**
     * Created enabled, so once added to the dispatcher it consumes every back press instead of
     * letting the activity finish.
     */
    private val onBackPressedCallback = BackPressedCallback()
    /**
     * Registered in a field initializer, which meets the rule that registration happens before the
     * activity is STARTED. Whatever result comes back, the callback finishes this activity.
     */
    private val activityResultLauncher =
        registerForActivityResult(FinishResultContract()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        LifecycleTracker.track(this, viewModel::trackSendMessageWithRequestView)
        setupUI()
        setOnClickListeners()
        // Registration ties the callback to this activity's lifecycle, so it is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // Flows start emitting only at STARTED, after onCreate, so listeners and insets handling
        // are already wired by then.
        observeState()
    }

    private fun setupUI() {
        // The root reacts to the combined i and c inset types and also passes d, and each dispatch
        // is handled by applyWindowInsets.
        val insetsListener = InsetsListener(
            WindowInsetsCompat.Type.i() or WindowInsetsCompat.Type.c(),
            WindowInsetsCompat.Type.d()
        ) { applyWindowInsets(it) }
        ViewCompat.A0(binding.root, insetsListener)
        ViewCompat.t0(binding.root, insetsListener)
        // The send button gets its own padding listener for the i type and also passes d, separate
        // from the root.
        ViewCompat.A0(
            binding.sendButton,
            PaddingInsetsListener(
                binding.sendButton,
                WindowInsetsCompat.Type.i(),
                WindowInsetsCompat.Type.d()
            )
        )
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.d())
        // The app bar expands, animated, when the d-type inset is not visible, and collapses while
        // it is.
        binding.appBarLayout.setExpanded(!isKeyboardVisible, true)
        // The root is padded by the combined inset sizes, so its content stays inside them.
        insets.g(WindowInsetsCompat.Type.i() or WindowInsetsCompat.Type.c()).apply {
            binding.root.setPadding(left, top, right, bottom)
        }
    }

    private fun setOnClickListeners() {
        // Every edit is pushed, so the view model can re-emit the button state as the text
        // changes.
        binding.messageInput.doOnTextChanged { text, _, _, _ ->
            viewModel.onMessageChanged(text.toString())
        }
        binding.sendButton.setOnClickListener { onSendClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.profilePictureState.collect(::onProfilePictureStateChanged) }
                launch { viewModel.buttonState.collect(::onButtonStateChanged) }
                launch { viewModel.sendMessageState.collect(::onSendMessageResultChanged) }
            }
        }
    }

    private fun onSendClicked(view: View) {
        val message = binding.messageInput.text.toString()
        viewModel.sendMessage(message)
    }

    private fun onCancelClicked(view: View) {
        viewModel.cancel()
    }

    private fun onButtonStateChanged(state: RequestMessageButtonUIState) {
        when (state) {
            is RequestMessageButtonUIState.Enabled -> binding.sendButton.isEnabled = true
            is RequestMessageButtonUIState.Disabled -> binding.sendButton.isEnabled = false
        }
    }

    private fun onProfilePictureStateChanged(state: RequestMessageProfilePictureUIState) {
        // Visible only reserves placeholder slots, while Loaded fills them from URLs. Both refresh
        // the counter.
        when (state) {
            is RequestMessageProfilePictureUIState.Visible -> showProfilePictures(state.count, state.counter)
            is RequestMessageProfilePictureUIState.Loaded -> loadProfilePictures(state.urls, state.counter)
        }
    }

    /**
     * Uses four fixed slots. For example, count 2 shows slots 1 and 2 with the placeholder color
     * and makes 3 and 4 INVISIBLE, which keeps their layout space. Any count of 4 or more shows
     * all four.
     */
    private fun showProfilePictures(count: Int, counter: Int) =
        listOf(
            binding.profilePicture1,
            binding.profilePicture2,
            binding.profilePicture3,
            binding.profilePicture4
        ).forEachIndexed { index, profilePicture ->
            if (index < count) {
                profilePicture.setBackgroundColor(getColor(ColorRes.placeholderBackground))
                profilePicture.show()
            } else {
                profilePicture.visibility = View.INVISIBLE
            }
        }.also { updateCounter(counter) }

    /**
     * Slots map to URLs by index, so with three URLs slot 4 is hidden, and URLs past the fourth
     * are ignored.
     */
    private fun loadProfilePictures(urls: List<String>, counter: Int) =
        listOf(
            binding.profilePicture1,
            binding.profilePicture2,
            binding.profilePicture3,
            binding.profilePicture4
        ).forEachIndexed { index, profilePicture ->
            val url = urls.getOrNull(index)
            // Each present URL builds its own load request for that slot before the slot is shown.
            if (url != null) {
                val uri = Uri.parse(url)
                val imageLoader = z2m.a(profilePicture.context)
                val request = t6a.w(l6a.a(profilePicture.context).c(uri), profilePicture)
                n6a.a(request, true)
                t6a.v(request, DimenRes.profilePicturePlaceholder)
                t6a.g(request, DimenRes.profilePicturePlaceholder)
                t6a.f(request, DimenRes.profilePicturePlaceholder)
                imageLoader.d(request.a())
                profilePicture.show()
            } else {
                profilePicture.visibility = View.INVISIBLE
            }
        }.also { updateCounter(counter) }

    private fun onSendMessageResultChanged(result: RequestMessageSendUIState) {
        // Loading and Redirect drive the loadable layout's busy state. Error restores it before
        // alerting, so the user can retry.
        with(binding.loadableLayout) {
            when (result) {
                is RequestMessageSendUIState.Loading -> load()
                is RequestMessageSendUIState.Error -> {
                    loaded()
                    alerterHandler.showError(StringRes.genericError)
                }
                is RequestMessageSendUIState.Success -> commonNavigator.navigateBack()
                is RequestMessageSendUIState.Redirect -> {
                    loaded()
                    activityResultLauncher.launch(result.intent)
                }
            }
        }
    }

    private fun updateCounter(count: Int) {
        // Zero or negative hides the counter but keeps its space. For example, 3 is formatted into
        // requestCounter and shown.
        if (count > 0) {
            with(binding) {
                counterContainer.visibility = View.VISIBLE
                counterText.visibility = View.VISIBLE
                counterText.text = getString(StringRes.requestCounter, count)
            }
        } else {
            with(binding) {
                counterContainer.visibility = View.INVISIBLE
                counterText.visibility = View.INVISIBLE
            }
        }
    }

    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing, just disable back navigation
        }
    }
}
