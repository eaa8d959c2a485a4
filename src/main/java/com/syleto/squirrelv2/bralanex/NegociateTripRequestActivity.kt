/*
 * Runs a screen where the user answers a trip request by typing a message, sending a default
 * message or rejecting it. onCreate reads the NegociateTripRequestUser extra and passes it to the
 * view model, whose form and navigation flows are collected while the activity is started. Text
 * edits and button taps go back to the view model. A reject navigation opens a dialog that calls
 * back into onLanriNoUpdate. A NegotiationComplete state closes the screen with RESULT_OK and the
 * result extras.
 */
package com.syleto.squirrelv2.bralanex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.data.NegociateTripRequestUser
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestNavigationStateUiModel
import com.syleto.squirrelv2.bralanex.data.state.NegotiateTripRequestStateUiModel
import common.AlerterHandler
import compat.isAndroid13OrNewer
import app.binding.bralanex.TripRequestDetailsBinding
import design.DrawableIds
import imagepicker.PhotoDownloader
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.triprequest.navigation.TripRequestNavigator
import app.ids.StringIds
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import bralanex.viewmodel.NegociateTripRequestViewModel

/**
 * Implements LanriNoUpdateListener so that this activity can be passed as the output of the reject
 * dialog opened in onNavigationStateChange.
 */
class NegociateTripRequestActivity : NegociateTripRequestActivityBase(), LanriNoUpdateListener {

    private val viewModel: NegociateTripRequestViewModel by viewModels()

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var internalNavigator: TripRequestNavigator

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees the same views.
     */
    private val binding: TripRequestDetailsBinding by lazy {
        TripRequestDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Receives the dialog's result and forwards both the update, which may be null, and the
     * blocked flag to the view model to be sent.
     */
    override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, isUserBlocked: Boolean) {
        viewModel.sendMessageWithUpdate(lanriNoUpdate, isUserBlocked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains an
        // editable field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(binding.root)
        // Each collector runs only while the activity is at least STARTED and is restarted on
        // return to that state. Null form states are dropped before rendering.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.filterNotNull().collect(::onNegotiationStateChange)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.negociateTripRequestNavigationState.collect(::onNavigationStateChange)
            }
        }
        setupToolbar()
        initViews()
        // Android 13 and newer use the typed getParcelableExtra overload; older versions cast the
        // untyped result. A missing extra, or one of another type, becomes null, and error then
        // throws IllegalStateException with the key as its message.
        val user = (
            if (isAndroid13OrNewer()) {
                intent.getParcelableExtra(EXTRA_NEGOCIATE_USER, NegociateTripRequestUser::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_NEGOCIATE_USER) as? NegociateTripRequestUser
            }
            ) ?: error(EXTRA_NEGOCIATE_USER)
        viewModel.setTripRequestUser(user)
    }

    private fun setupToolbar() {
        title = getString(StringIds.negociate_trip_request_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViews() {

        // Collapses the app bar while the keyboard is shown and expands it again when the keyboard
        // hides.
        binding.root
            .checkKeyboardDisplayed { isVisible ->
                binding.appBar.setExpanded(!isVisible)
            }

        binding.editText.attachTouchListener()

        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit pushes the whole current text, and a null Editable is sent as an
                    // empty string.
                    viewModel.setMessage(s?.toString().orEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        binding.secondaryButton.setOnClickListener {
            viewModel.sendDefaultMessage()
        }

        binding.primaryButton.setOnClickListener {
            viewModel.onRejectTripRequest()
        }
    }

    /**
     * The up arrow finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when {
        item.itemId == android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * doOnLayout waits until the view is laid out so that root insets can be read. The initial
     * state is reported once, and later inset passes report only changes. For example,
     * hidden→shown triggers the callback once, and repeated passes while it stays shown trigger
     * nothing.
     */
    private fun View.checkKeyboardDisplayed(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
        doOnLayout { view ->
            var isKeyboardDisplayed = view.isKeyboardVisible()
            onKeyboardVisibilityChanged(isKeyboardDisplayed)
            // Notifies only when the keyboard visibility actually changes
            setOnApplyWindowInsetsListener { _, windowInsets ->
                val isVisible = view.isKeyboardVisible()
                if (isVisible != isKeyboardDisplayed) {
                    onKeyboardVisibilityChanged(isVisible)
                    isKeyboardDisplayed = isVisible
                }
                // Returns the insets as received, after the keyboard check.
                windowInsets
            }
        }
    }

    /**
     * An unattached view has no root insets, which counts as the keyboard not being visible.
     */
    private fun View.isKeyboardVisible(): Boolean =
        ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    @SuppressLint("ClickableViewAccessibility")
    private fun EditText.attachTouchListener() {
        // While a touch is in progress on the field, the parent is asked not to intercept it, so
        // the gesture stays with the field. The request is released on ACTION_UP.
        setOnTouchListener { view, event ->
            if (view.id == id) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false // Process the event further if necessary, instead of consuming it here
        }
    }

    private fun renderFormUpdate(formState: NegotiateTripRequestStateUiModel.FormUpdate) {

        binding.subtitleView.text = getString(StringIds.negociate_trip_request_subtitle, formState.userName)

        binding.badgeImage.let { badgeImage ->
            formState.userPictureUrl?.let {
                photoDownloader.loadPhoto(
                    uri = Uri.parse(it),
                    view = badgeImage,
                    placeholderRes = DrawableIds.user_picture_placeholder,
                    onLoaded = badgeImage::setImageBitmap,
                )
            }
        }

        binding.secondaryButton.isEnabled = formState.isSendMessageButtonEnabled

        // The label comes from a string resource id chosen by the view model.
        binding.primaryButton.setText(formState.rejectRequestButtonLabelResId)
    }

    private fun onNavigationStateChange(navigationState: NegotiateTripRequestNavigationStateUiModel) {
        when (navigationState) {
            is NegotiateTripRequestNavigationStateUiModel.NavigateToDisplayRejectReasons -> {
                internalNavigator.showRejectTripRequestDialog(
                    tripRequest = navigationState.tripRequest,
                    output = this
                )
            }
        }
    }

    /**
     * The two extras are read by the caller through the internal keys in the companion object.
     */
    private fun finishWithNegotiationResult(formState: NegotiateTripRequestStateUiModel.NegotiationComplete) {
        val resultIntent = Intent().apply {
            putExtra(RESULT_EXTRA_NEGOCIATE_TRIP_REQUEST_MESSAGE_SENT, formState.isMessageSent)
            putExtra(RESULT_EXTRA_TRIP_INSTANCE_UPDATE, formState.lanriNoUpdate)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun onNegotiationStateChange(state: NegotiateTripRequestStateUiModel) {
        when (state) {
            is NegotiateTripRequestStateUiModel.FormUpdate -> {
                renderFormUpdate(state)
            }

            is NegotiateTripRequestStateUiModel.MessageSendingInProgress -> {
                // Shows progress and disables both buttons, so that no second send or reject can
                // start while one is in flight.
                with(binding.progressBar) { visibility = View.VISIBLE }
                with(binding.secondaryButton) { isEnabled = false }
                with(binding.primaryButton) { isEnabled = false }
            }

            is NegotiateTripRequestStateUiModel.MessageSendingError -> {
                // Hides progress and re-enables both buttons so the user can retry, then shows the
                // error as a short message.
                with(binding.progressBar) { visibility = View.GONE }
                with(binding.secondaryButton) { isEnabled = true }
                with(binding.primaryButton) { isEnabled = true }
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is NegotiateTripRequestStateUiModel.NegotiationComplete -> {
                finishWithNegotiationResult(state)
            }
        }
    }

    companion object {
        /**
         * The result keys are internal so that code in the same module can read this activity's
         * result.
         */
        internal const val RESULT_EXTRA_TRIP_INSTANCE_UPDATE = "extra_trip_instance_update"
        private const val EXTRA_NEGOCIATE_USER = "extra_negociate_user"
        internal const val RESULT_EXTRA_NEGOCIATE_TRIP_REQUEST_MESSAGE_SENT = "extra_negociate_trip_request_message_sent"
    }
}
