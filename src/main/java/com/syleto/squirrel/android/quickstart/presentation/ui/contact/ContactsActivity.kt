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
import com.syleto.squirrel.android.quickstart.presentation.model.ContactsNavigationUiState
import com.syleto.squirrel.android.quickstart.presentation.model.ContactsPermissionRequestUiState
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import common.AlerterHandler
import androidx.core.os.FragmentAnimations
import common.popAllBackStack
import common.popBackStackOrFinish
import contracts.AddPaymentContract
import contracts.IdentityCheckRoute
import app.ui.binding3.FragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import permission.ContactPermissionContract
import app.permission2.Permission
import app.permission2.PermissionChecks
import app.permission2.PermissionRequestContract
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.ContactsViewModel

class ContactsActivity : ContactsBaseActivity() {

    @Inject
    lateinit var alerterHandler: AlerterHandler

    /**
     * Launchers are registered as property initialisers because registerForActivityResult must be
     * called before the activity reaches STARTED. Registering later throws.
     */
    private val permissionLauncher: ActivityResultLauncher<Permission> =
        registerForActivityResult(PermissionRequestContract()) { isGranted: Boolean ->
            onPermissionResult(isGranted)
        }

    private val dialogLauncher: ActivityResultLauncher<ContactPermissionContract.Input> =
        registerForActivityResult(ContactPermissionContract()) { output: ContactPermissionContract.Result ->
            handlePermissionOutput(output)
        }

    private val pickerLauncher: ActivityResultLauncher<QuickStartContract.QuickStartInput> =
        registerForActivityResult(QuickStartContract()) { output ->
            onContactPickerResult(output)
        }

    private val settingsLauncher = registerForActivityResult(AddPaymentContract()) { onContactResult(it) }
    private val callLauncher = registerForActivityResult(IdentityCheckRoute()) { onSettingsResult(it) }

    /**
     * Lazy because layoutInflater is not usable while the activity is being constructed. The first
     * access happens in onCreate.
     */
    private val binding: FragmentBinding by lazy {
        createBinding()
    }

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
        // Tied to this lifecycle, so the callback only intercepts back presses while the activity
        // is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        lifecycleScope.launch {
            // Collectors run from CREATED until the activity is destroyed, so events still arrive
            // while it is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { contactsViewModel.refreshEvents.collect { retryPermissionRequest() } }
                launch { es.g_2.A(contactsViewModel.permissionEvents).collect { onRequestStateChange(it) } }
                launch { es.g_2.A(navigationViewModel.events).collect { onNavigationStateChanged(it) } }
            }
        }
        // Content draws behind the system bars, so views must apply the window insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    private fun onNavigationStateChanged(state: ContactsNavigationUiState) {
        when (state) {
            is ContactsNavigationUiState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is ContactsNavigationUiState.IdentityCheckOnboarding -> settingsLauncher.launch(state.navInput)
            is ContactsNavigationUiState.PendingIdentityCheck -> callLauncher.launch(state.navInput)
            is ContactsNavigationUiState.QuickStart -> pickerLauncher.launch(state.navInput)
            is ContactsNavigationUiState.MultiplePhoneNumbers -> showFragment(
                MultiplePhoneNumbersFragment().apply {
                    // Passed as arguments rather than through the constructor, because arguments
                    // are restored when the fragment is recreated.
                    val bundle = Bundle()
                    bundle.putParcelable("extra_key_selected_contact", state.input)
                    arguments = bundle
                }
            )

            is ContactsNavigationUiState.NewPhoneNumber -> showFragment(PhoneNumberFragment())
            is ContactsNavigationUiState.Contacts -> showFragment(ContactsFragment())
            is ContactsNavigationUiState.Back -> popBackStackOrFinish()
            is ContactsNavigationUiState.Finish -> finish()
        }
    }

    private fun onRequestStateChange(state: ContactsPermissionRequestUiState) {
        when (state) {
            is ContactsPermissionRequestUiState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is ContactsPermissionRequestUiState.Quit -> {
                // The result must be set before finish() or the caller gets RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }

            is ContactsPermissionRequestUiState.RequestPermission -> permissionLauncher.launch(state.permission)
            is ContactsPermissionRequestUiState.DisplayContactsPermissionExplanationScreen -> {
                dialogLauncher.launch(
                    ContactPermissionContract.Input(
                        title = getString(state.descriptionResId),
                        actionLabel = getString(state.fallbackActionLabelResId),
                        tag = state.fallbackActionTrackingTag
                    )
                )
            }
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        ft.a_2.a.a("\uD83C\uDFCE\uFE0F Contacts permission request result: %s", isGranted)
        // Re-reads the permission state from the system instead of forwarding only the granted
        // flag.
        val state = PermissionChecks.checkPermissionState(this, Permission.ContactsPermission)
        contactsViewModel.onPermissionRequestResult(state)
    }

    private fun retryPermissionRequest() {
        val state = PermissionChecks.isGranted(this, Permission.ContactsPermission)
        contactsViewModel.onPermissionRequest(state)
    }

    private fun handlePermissionOutput(output: ContactPermissionContract.Result) {
        when (output) {
            ContactPermissionContract.Result.Cancelled -> {
                ft.a_2.a.a("\uD83C\uDFCE\uFE0F User refused to grant the contacts permission")
                // No result is set, so the caller receives RESULT_CANCELED.
                finish()
            }

            ContactPermissionContract.Result.FallbackAction -> {
                // Every fragment entry is cleared first, so the new phone number screen replaces
                // the stack instead of being pushed onto it.
                supportFragmentManager.popAllBackStack()
                navigationViewModel.navigateToNewPhoneNumber()
            }

            // Granting from the explanation screen re-runs the same check as a refresh event.
            ContactPermissionContract.Result.Granted -> retryPermissionRequest()
        }
    }

    private fun onContactPickerResult(output: QuickStartContract.QuickStartResult) {
        when (output) {
            // Back leaves this activity on its current screen. Cancelled and completed both end
            // the flow.
            QuickStartContract.QuickStartResult.Back -> Unit
            QuickStartContract.QuickStartResult.Cancelled -> navigationViewModel.finish()
            QuickStartContract.QuickStartResult.SuccessfullyCompleted -> navigationViewModel.finish()
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            // Argument order is enter, exit, popEnter, popExit. The last two play when this entry
            // is popped.
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.fragmentContainer.id, fragment)
            // The entry name is the fragment class name. Repeated screens add separate entries
            // with the same name.
            addToBackStack(fragment.javaClass.name)
        }
    }

    private fun createBinding(): FragmentBinding {
        return FragmentBinding.inflate(layoutInflater)
    }

    private fun onContactResult(result: AddPaymentContract.AddPaymentResult) {}

    private fun onSettingsResult(result: Unit) {}
}
