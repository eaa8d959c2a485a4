/*
 * Runs a contacts flow by turning view-model events into screen changes, permission requests and
 * launches of other activities. In onCreate, three collectors listen to two view models:
 * ContactsViewModel drives the contacts permission, and ContactsNavigationViewModel drives
 * fragment swaps, launches and finishing. Results from the registered contracts go back into the
 * view models, so the decisions stay there and the activity only carries them out. The permission
 * path runs through a system request, an optional explanation screen and a retry that re-reads the
 * current grant state.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding2.NavEvent
import app.onboarding2.PermissionState
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import androidx.core.os.MessageDisplay
import androidx.core.os.FragmentAnimations
import androidx.core.os.popAllBackStack
import androidx.core.os.popBackStackOrFinish
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import app.ui.binding3.FragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import permission.ContactPermissionContract
import app.permission2.Permission
import app.permission2.checkPermissionState
import app.permission2.isGranted
import app.permission2.PermissionRequestContract
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.ContactsViewModel
import timber.log.Timber

class ContactsActivity : ContactsBaseActivity() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * All launchers are registered as fields, because registerForActivityResult has to be called
     * before the activity reaches STARTED. The boolean from this launcher is only logged;
     * onPermissionResult reads the state again.
     */
    private val permissionLauncher: ActivityResultLauncher<Permission> =
        registerForActivityResult(PermissionRequestContract()) { isGranted: Boolean ->
            onPermissionResult(isGranted)
        }

    private val dialogLauncher: ActivityResultLauncher<ContactPermissionContract.Input> =
        registerForActivityResult(ContactPermissionContract()) { output: ContactPermissionContract.Result ->
            handlePermissionOutput(output)
        }

    private val pickerLauncher: ActivityResultLauncher<QuickStartContract.Input> =
        registerForActivityResult(QuickStartContract()) { output ->
            onContactPickerResult(output)
        }

    private val settingsLauncher = registerForActivityResult(AddPaymentContract()) { onContactResult(it) }
    private val callLauncher = registerForActivityResult(IdentityCheckRoute()) { onSettingsResult(it) }

    /**
     * The binding is inflated on first access, which is setContentView in onCreate. showFragment
     * later reads the container id from this same instance.
     */
    private val binding: FragmentBinding by lazy {
        createBinding()
    }

    /**
     * The callback is enabled from the start, so every back press goes through
     * popBackStackOrFinish instead of the default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            this@ContactsActivity.popBackStackOrFinish()
        }
    }

    private val contactsViewModel: ContactsViewModel by viewModels()
    private val navigationViewModel: ContactsNavigationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Passing this activity as the lifecycle owner ties the callback to the activity's
        // lifecycle, so it is dropped when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // With CREATED, the collectors keep running while the activity is stopped, for example
            // while an activity launched from here is in front. Events emitted then are still
            // handled. Each inner launch collects in parallel.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { contactsViewModel.refreshEvents.collect { retryPermissionRequest() } }
                launch { contactsViewModel.permissionEvents.collect { onRequestStateChange(it) } }
                launch { navigationViewModel.events.collect { onNavigationStateChanged(it) } }
            }
        }
        // The layout draws edge to edge, so window insets have to be handled by the views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Each navigation event maps to exactly one action: a message, a contract launch, a fragment
     * swap, a back step or finishing.
     */
    private fun onNavigationStateChanged(state: NavEvent) {
        when (state) {
            is NavEvent.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is NavEvent.IdentityCheckOnboarding -> settingsLauncher.launch(state.navInput)
            is NavEvent.PendingIdentityCheck -> callLauncher.launch(state.navInput)
            is NavEvent.QuickStart -> pickerLauncher.launch(state.navInput)
            is NavEvent.MultiplePhoneNumbers -> showFragment(
                MultiplePhoneNumbersFragment().apply {
                    val bundle = Bundle()
                    // The selected contact travels as a fragment argument under this key, so the
                    // code that reads it back must use the same string.
                    bundle.putParcelable("extra_key_selected_contact", state.input)
                    arguments = bundle
                }
            )

            is NavEvent.NewPhoneNumber -> showFragment(PhoneNumberFragment())
            is NavEvent.Contacts -> showFragment(ContactsFragment())
            is NavEvent.Back -> popBackStackOrFinish()
            is NavEvent.Finish -> finish()
        }
    }

    /**
     * Quit reports RESULT_OK to the caller before closing. Error only shows a message and leaves
     * the screen as it is.
     */
    private fun onRequestStateChange(state: PermissionState) {
        when (state) {
            is PermissionState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is PermissionState.Quit -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            is PermissionState.RequestPermission -> permissionLauncher.launch(state.permission)
            is PermissionState.DisplayContactsPermissionExplanationScreen -> {
                // The state carries resource ids, but the contract input takes text, so the ids
                // are resolved to strings here.
                dialogLauncher.launch(
                    ContactPermissionContract.Input(
                        description = getString(state.descriptionResId),
                        fallbackActionLabel = getString(state.fallbackActionLabelResId),
                        fallbackActionTrackingTag = state.fallbackActionTrackingTag
                    )
                )
            }
        }
    }

    /**
     * The view model receives what checkPermissionState returns for the contacts permission, not
     * the launcher's raw flag.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        Timber.d("\uD83C\uDFCE\uFE0F Contacts permission request result: %s", isGranted)
        val state = checkPermissionState(Permission.Contacts)
        contactsViewModel.onPermissionRequestResult(state)
    }

    /**
     * This runs on each refresh event and when the explanation screen returns Granted. It passes
     * the current isGranted answer so the view model can decide whether to ask again.
     */
    private fun retryPermissionRequest() {
        val state = isGranted(Permission.Contacts)
        contactsViewModel.onPermissionRequest(state)
    }

    /**
     * Cancelled closes without calling setResult, so the caller gets the default canceled result.
     * FallbackAction clears the back stack first, so the new phone number screen replaces the
     * whole fragment history.
     */
    private fun handlePermissionOutput(output: ContactPermissionContract.Result) {
        when (output) {
            ContactPermissionContract.Result.Cancelled -> {
                Timber.d("\uD83C\uDFCE\uFE0F User refused to grant the contacts permission")
                finish()
            }

            ContactPermissionContract.Result.FallbackAction -> {
                supportFragmentManager.popAllBackStack()
                navigationViewModel.navigateToNewPhoneNumber()
            }

            ContactPermissionContract.Result.Granted -> retryPermissionRequest()
        }
    }

    /**
     * Back leaves this activity on its current screen. Cancelled and SuccessfullyCompleted both
     * finish through navigationViewModel rather than by calling finish directly.
     */
    private fun onContactPickerResult(output: QuickStartContract.QuickStartResult) {
        when (output) {
            QuickStartContract.QuickStartResult.Back -> Unit
            QuickStartContract.QuickStartResult.Cancelled -> navigationViewModel.finish()
            QuickStartContract.QuickStartResult.SuccessfullyCompleted -> navigationViewModel.finish()
        }
    }

    /**
     * Each fragment replaces the container's content and is pushed onto the back stack under its
     * class name, so a later pop returns to the previous fragment. The four animations cover both
     * the forward and the pop transitions.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.fragmentContainer.id, fragment)
            addToBackStack(fragment.javaClass.name)
        }
    }

    private fun createBinding(): FragmentBinding {
        return FragmentBinding.inflate(layoutInflater)
    }

    private fun onContactResult(result: AddPaymentContract.Output) {}

    private fun onSettingsResult(result: Unit) {}
}
