/*
 * Runs the multi-step publish flow by collecting navigation states from PublishViewModel and
 * turning each into either a fragment swapped into the single container or a launch of a
 * registered activity-result contract. Back presses and Back states pop the fragment back stack
 * until one entry is left, then finish with RESULT_FIRST_USER. Close and a dismissed choice with
 * an empty stack finish with RESULT_CANCELED, while finished leave or cancel flows and a
 * confirmation finish with RESULT_OK. All launchers are registered as property initializers, so
 * registration happens before the activity is created, as the Activity Result API requires.
 */
package com.syleto.squirrel.android.publish.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ActivityPublishBinding
import unnamed.AddressFragment
import unnamed.ArrivalTimeFragment
import unnamed.BaseActivity
import unnamed.CancelPublishContract
import unnamed.ContactFragment
import unnamed.CreatePublishFragment
import unnamed.DaysFragment
import unnamed.DepartureTimeFragment
import unnamed.DialogContract
import unnamed.DocumentContract
import unnamed.EditContinueFragment
import unnamed.EditContract
import unnamed.EditRequest
import unnamed.LeavePublishContract
import unnamed.Logger
import unnamed.MediaPickerContract
import unnamed.PaymentMethodNavigator
import unnamed.PublishChoiceContract
import unnamed.PublishDestination
import unnamed.PublishNavigationUiState
import unnamed.PublishViewModel
import unnamed.R
import unnamed.Router
import unnamed.SeatsFragment
import unnamed.ShareContract
import unnamed.Tracker
import unnamed.kd8

@AndroidEntryPoint
class PublishActivity : BaseActivity() {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var router: Router

    /**
     * Only supplies the intent for paymentMethodLauncher; its result is just logged on success.
     */
    @Inject
    lateinit var paymentMethodNavigator: PaymentMethodNavigator

    private val viewModel: PublishViewModel by viewModels()

    /**
     * Lazy, so layoutInflater is first used from onCreate, when the activity's window is
     * available.
     */
    private val binding by lazy {
        ActivityPublishBinding.inflate(layoutInflater)
    }

    /**
     * Enabled from construction, so every system back press goes through navigateBackOrFinish
     * instead of the default finish.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBackOrFinish()
        }
    }

    private val mediaPickerLauncher = registerForActivityResult(MediaPickerContract()) { handleMediaResult(it) }
    private val paymentMethodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handlePaymentResult(it) }
    private val documentLauncher = registerForActivityResult(DocumentContract()) { handleDocumentResult(it) }
    private val confirmationLauncher = registerForActivityResult(com.syleto.squirrel.android.publish.presentation.ui.ConfirmationContract()) { handleGoToConfirmationResult(it) }
    private val shareLauncher = registerForActivityResult(ShareContract()) { handleShareResult(it) }
    private val dialogLauncher = registerForActivityResult(DialogContract()) { handleDialogResult(it) }

    /**
     * A true result pushes the continue-editing step; a false one reopens the publish choice so
     * the user can pick again.
     */
    private val editLauncher = registerForActivityResult(EditContract()) { isEdited ->
        if (isEdited) {
            EditContinueFragment().let(::showFragment)
        } else if (isEdited.not()) {
            navigationLauncher.launch()
        }
    }

    /**
     * Canceled leaves the activity running on its current step; only Finished ends the flow.
     */
    private val cancelLauncher = registerForActivityResult(CancelPublishContract()) { result ->
        when (result) {
            CancelPublishContract.Result.Canceled -> Unit
            CancelPublishContract.Result.Finished -> finishWithSuccess()
        }
    }

    /**
     * Canceled does not finish here but chains into the cancel contract, so leaving can pass
     * through two screens before the activity ends.
     */
    private val exitLauncher = registerForActivityResult(LeavePublishContract()) { result ->
        when (result) {
            LeavePublishContract.Result.Back -> Unit
            LeavePublishContract.Result.Canceled -> cancelLauncher.launch(viewModel.cancelPublishInput())
            LeavePublishContract.Result.Finished -> finishWithSuccess()
        }
    }

    /**
     * Dismissing the choice ends the activity only when no step fragment is on the back stack, as
     * when the choice is the first screen; otherwise the user returns to the step already shown.
     */
    private val navigationLauncher = registerForActivityResult(PublishChoiceContract()) { result ->
        when (result) {
            PublishChoiceContract.Result.Dismissed -> {
                if (supportFragmentManager.backStackEntryCount == 0) finishWithCancel()
            }
            PublishChoiceContract.Result.CreateNew -> viewModel.navigateTo(PublishDestination.Create)
            PublishChoiceContract.Result.EditExisting -> viewModel.navigateTo(PublishDestination.Edit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Passing this activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        lifecycleScope.launch {
            // CREATED keeps one collection until the activity is destroyed, so a start does not
            // apply the last navigation state again. withStarted holds a state that arrives while
            // the activity is stopped until it is started again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                kd8.A(viewModel.navigationState).collect { withStarted { onNavigationStateChanged(it) } }
            }
        }
    }

    /**
     * Each of the three state kinds maps to one action, so adding a kind forces a new branch in
     * this when.
     */
    private fun onNavigationStateChanged(state: PublishNavigationUiState) = when (state) {
        is PublishNavigationUiState.Back -> navigateBackOrFinish()
        is PublishNavigationUiState.Close -> finishWithCancel()
        is PublishNavigationUiState.Navigate -> showUiState(state)
    }

    private fun handleMediaResult(media: MediaPickerContract.Result) {
        // The result needs no handling here.
    }

    private fun handlePaymentResult(result: ActivityResult) {
        // Any other result code is ignored without logging.
        if (result.resultCode == RESULT_OK) {
            Logger.debug("Payment method successfully registered")
        }
    }

    private fun handleDocumentResult(result: DocumentContract.Result) {
        // The result needs no handling here.
    }

    private fun handleShareResult(result: ShareContract.Result) {
        // The result needs no handling here.
    }

    private fun handleDialogResult(result: Unit) {
        // The result needs no handling here.
    }

    private fun handleGoToConfirmationResult(result: Unit) {
        // The result needs no handling here.
    }

    /**
     * Keeping the last entry avoids an empty container: with three entries a press pops to two,
     * with one entry the activity finishes instead.
     */
    private fun navigateBackOrFinish() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            // RESULT_FIRST_USER tells the caller the user backed out, separate from
            // RESULT_CANCELED on close and RESULT_OK on success.
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Screens inside this activity become fragments, and the rest go through their launchers;
     * destinations that carry a publishId pass it in through withId.
     */
    private fun showUiState(state: PublishNavigationUiState.Navigate) {
        when (val action = state.destination) {
            is PublishDestination.Edit -> EditRequest.Mode.PUBLISH
                .also(editLauncher::launch)
            is PublishDestination.Contact -> ContactFragment()
                .apply {
                    arguments = Bundle().apply {
                        // ContactFragment reads the selected contact under this key instead of a
                        // publish id.
                        putParcelable("extra_key_selected_contact", action.contact)
                    }
                }
                .also(::showFragment)
            is PublishDestination.Create -> CreatePublishFragment()
                .also(::showFragment)
            is PublishDestination.Share -> shareLauncher.launch(action.input)
            is PublishDestination.Unsupported -> TODO("Jira ticket DC-400")
            is PublishDestination.DepartureTime -> DepartureTimeFragment().withId(action.publishId).also(::showFragment)
            is PublishDestination.Seats -> SeatsFragment().withId(action.publishId).also(::showFragment)
            is PublishDestination.MediaPicker -> MediaPickerContract.Input(false, false).also(mediaPickerLauncher::launch)
            is PublishDestination.Document -> documentLauncher.launch()
            is PublishDestination.ArrivalTime -> ArrivalTimeFragment().withId(action.publishId).also(::showFragment)
            is PublishDestination.Dialog -> dialogLauncher.launch(action.input)
            is PublishDestination.Leave -> exitLauncher.launch(action.input)
            is PublishDestination.PaymentMethod -> paymentMethodLauncher.launch(paymentMethodNavigator.createIntent())
            is PublishDestination.Confirmation -> ConfirmationContract.Input(action.data)
                .also(confirmationLauncher::launch)
                .also { finishWithSuccess() }
            is PublishDestination.Days -> DaysFragment().also { it.withId(action.publishId) }
                .also(::showFragment)
            is PublishDestination.Address -> AddressFragment().withId(action.publishId).also(::showFragment)
        }
    }

    /**
     * Every call replaces the container content and adds one back-stack entry named after the
     * fragment class, so backStackEntryCount equals the number of steps shown and popBackStack
     * plays the pop animations.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
            )
            replace(binding.fragmentContainer.id, fragment)
            addToBackStack(fragment::class.java.name)
        }
    }

    /**
     * Sets a new arguments Bundle, dropping any earlier arguments, and returns the same fragment
     * so it can be chained into showFragment.
     */
    private fun Fragment.withId(publishId: String) = also {
        it.arguments = Bundle().apply {
            putString(
                "extra_key_publish_publish_id",
                publishId
            )
        }
    }
}
