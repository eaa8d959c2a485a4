/*
 * Drives the profile screen of the signed-in user. bindUser fills the rows and wires each one to
 * presenter2. Attached as MiteVanScreen, the activity also shows or hides the account-connect
 * section as miteVanViewModel calls back into it. Four flows from personalInfoViewModel are
 * collected only while the screen is started, and they drive the identity-check row, its
 * navigation, the company row and delete-account requests. A photo change starts at a tap that
 * opens photoPicker's camera, goes through onActivityResult to photoViewHelper's preview, and ends
 * in changePhoto. Results from other screens come back through launchers registered as fields.
 */
package com.syleto.squirrel.userprofile

import accountdelete.DeleteUserAccountFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.format.fullName
import app.navigation6.AffiliationSchemeContract
import app.navigation6.CompanyScreenContract
import app.navigation6.CompanyScreenContract.CompanyResult
import app.dialogs.YesNoDialogFragment
import app.dialogs.newConfirmationDialog
import app.ui.state.NavigationEvent
import app.ui.state.ScreenState
import app.user.UserUpdate
import com.syleto.squirrel.userprofile.mitevan.UserProfileMiteVanViewModel
import mitevan.MiteVanScreen
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.User
import identitycheck.DocumentCaptureContract
import documentcapture.PhotoPermissionContract
import logging.Logger
import imagepicker.ImagePicker
import imagepicker.PhotoDownloader
import imagepicker.showPhotoPreview
import kotlinx.coroutines.launch
import theme.DirectionIcons
import userprofile.databinding.ActivityUserPersonalInfoBinding
import userprofile.UserPersonalInfoViewModel
import model.CompanyStateUiModel
import referral.ReferralContract

/**
 * Screen for the personal information of the currently connected user.
 *
 * Allows editing the user's name, birth date, or eMail.  Additionally allows setting
 * email and push notification opt outs.
 */
class UserPersonalInfoActivity : UserPersonalInfoBaseActivity(),
    ImagePicker.OnPhotoPickedListener,
    MiteVanScreen,
    YesNoDialogFragment.YesNoDialogListener {
    /**
     * Set by code outside this class, as are the other lateinit fields. Reading one before it is
     * assigned throws UninitializedPropertyAccessException, and onCreate and onBindingCreated read
     * them at once.
     */
    lateinit var photoPicker: ImagePicker

    lateinit var photoViewHelper: PhotoPickerHandler

    /**
     * The cast holds only while getLayoutId names the layout that data binding generates
     * ActivityUserPersonalInfoBinding from.
     */
    override fun getBinding(): ActivityUserPersonalInfoBinding = super.getBinding() as ActivityUserPersonalInfoBinding

    override fun getLayoutId(): Int = R.layout.activity_user_personal_info

    override fun getScreenName(): String = "profile_main"

    /**
     * The viewModels delegate creates the model lazily and scopes it to this activity, so it
     * survives configuration changes.
     */
    private val personalInfoViewModel by viewModels<UserPersonalInfoViewModel>()

    lateinit var miteVanViewModel: UserProfileMiteVanViewModel

    lateinit var photoDownloader: PhotoDownloader

    /**
     * Every launcher is registered as a field, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires. Whatever the capture
     * result, the identity-check state is re-read so the row can show the new status.
     */
    private val photoCaptureLauncher = registerForActivityResult(DocumentCaptureContract()) {
        Logger.d("Identity document capture has completed with result `%s`", it)
        personalInfoViewModel.refreshUserIdentityCheckState()
    }

    private val photoPermissionLauncher = registerForActivityResult(PhotoPermissionContract()) {}

    private val deleteAccountLauncher = registerForActivityResult(AffiliationSchemeContract()) {}

    /**
     * Routes the company screen's result: None does nothing, OpenCompanyAffiliation opens
     * deleteAccountLauncher, and OpenReferral opens identityCheckLauncher.
     */
    private val permissionLauncher = registerForActivityResult(CompanyScreenContract()) { result ->
        when (result) {
            CompanyResult.None -> Unit // no-op
            CompanyResult.OpenCompanyAffiliation -> deleteAccountLauncher.launch()
            CompanyResult.OpenReferral -> identityCheckLauncher.launch()
        }
    }
    /**
     * This field is declared after permissionLauncher but is only read inside that launcher's
     * result callback. The callback runs after construction, so it never sees the field
     * uninitialised.
     */
    private val identityCheckLauncher = registerForActivityResult(ReferralContract()) {}

    override fun onBindingCreated(savedInstanceState: Bundle?, uncastedBinding: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, uncastedBinding)
        setSupportActionBar(binding.userPersonalInfoToolbar)
        // show the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.userPersonalInfoPhoto.setOnClickListener {
            trackEventWithName("Profile", "Change Photo Requested")
            photoPicker.launchCamera()
        }

        // The activity is attached as the view before presenter2 starts, so callbacks such as
        // showUser or showWebLogin that the start triggers have a screen to reach.
        binding.userPersonalInfoBlablacarConnect.miteVanButton.setOnClickListener { miteVanViewModel.login(false) }
        miteVanViewModel.attachView(this)
        presenter2.start()
    }

    /**
     * Showing the button always hides the title and info views, so a previously shown
     * connected-account card does not stay next to the login button.
     */
    override fun showDefaultUser() {
        binding.userPersonalInfoBlablacarConnect.miteVanButton.setWebLoginButtonEnabled()
        setBlablacarSectionVisible(true)
    }

    override fun showUser(userDisplayName: String, userPhotoUrl: String?) {
        binding.userPersonalInfoBlablacarConnect.miteVanButton.setAppButtonEnabled(photoDownloader, userDisplayName, userPhotoUrl)
        setBlablacarSectionVisible(true)
    }

    override fun showLoginError() {
        setBlablacarSectionVisible(false)
    }

    /**
     * The dialog carries REQUESTCODE_BLABLACAR_CONNECT_ACCOUNT, which comes back through the
     * YesNoDialogListener callbacks. The connect button is hidden while the dialog is up.
     */
    override fun showWebLogin() {
        val title = getString(R.string.blablacar_connect_dialog_title)
        val subtitle = getString(R.string.blablacar_connect_dialog_message)
        newConfirmationDialog(REQUESTCODE_BLABLACAR_CONNECT_ACCOUNT, title, subtitle)
            .show(supportFragmentManager, "")
        setBlablacarSectionVisible(false)
    }

    /**
     * Order matters here: setBlablacarSectionVisible(false) hides only the button, and the title
     * and info views are made visible after it.
     */
    override fun showBlablacarInfo(blablacarInfo: BlablacarUserInfo) {
        personalInfoViewModel.refreshUserIdentityCheckState()
        setBlablacarSectionVisible(false)
        binding.userPersonalInfoBlablacarConnect.blablaCarInfo.visibility = VISIBLE
        binding.userPersonalInfoBlablacarConnect.titleText.visibility = VISIBLE
        binding.userPersonalInfoBlablacarConnect.blablaCarInfo.setBlablacarUserInfo(blablacarInfo)
    }

    /**
     * With true, the title and info are hidden and the button is shown. With false, only the
     * button is hidden, and the title and info keep whatever visibility they had.
     */
    private fun setBlablacarSectionVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.userPersonalInfoBlablacarConnect.titleText.visibility = GONE
            binding.userPersonalInfoBlablacarConnect.blablaCarInfo.visibility = GONE
        }
        binding.userPersonalInfoBlablacarConnect.miteVanButton.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun onYesClicked(requestCode: Int) {}

    override fun onNoClicked(requestCode: Int) {}

    override fun showPhoto(photoLocation: String?) {
        binding.userPersonalInfoPhoto.setPhoto(photoLocation)
    }

    /**
     * True only while the connect button is visible. That is the case after showDefaultUser or
     * showUser, and not after showLoginError, showWebLogin or showBlablacarInfo.
     */
    override fun isActive(): Boolean = binding.userPersonalInfoBlablacarConnect.miteVanButton.visibility == VISIBLE

    /**
     * photoPicker always sees the result first. When miteVanViewModel reports it handled the
     * result, the method returns early, and neither super nor photoViewHelper receives it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoPicker.onActivityResult(requestCode, resultCode, data)
        if (miteVanViewModel.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // once a photo chosen, show preview and change user photo once validated
        photoViewHelper.onActivityResult(requestCode, resultCode, data, this) {
            changePhoto(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(miteVanViewModel)
        // repeatOnLifecycle cancels the collectors when the activity stops and restarts them when
        // it starts again. Each collect suspends indefinitely, so each flow needs its own child
        // coroutine to run in parallel with the others.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    personalInfoViewModel.getIdentityCheckState().collect(::onUserIdentityCheckStateChange)
                }
                launch {
                    personalInfoViewModel.getEvents().collect(::onUserIdentityCheckNavigationStateChange)
                }
                launch {
                    // A state flow drops equal consecutive company states, so the row is not rebound
                    // and its click listener is not replaced for a repeated value.
                    personalInfoViewModel.getCompanyState().collect(::onCompanyStateChanged)
                }
                // The event's value is ignored; each emission alone opens deleteAccountLauncher.
                launch {
                    personalInfoViewModel.getVerifyCompanyEvents().collect {
                        launchDeleteAccountRequest()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the out-projected array into a new Array<String> for the picker.
        photoPicker.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    /**
     * ImagePicker.OnPhotoPickedListener callback; the picked image is only previewed here, and
     * changePhoto runs once photoViewHelper reports a confirmed choice.
     */
    override fun onPhotoPicked(photoUri: Uri) {
        showPhotoPreview(this, photoUri)
    }

    /**
     * super.bindUser runs first, and the rows below are rebound on every call.
     */
    override fun bindUser(user: User, roundTrip: RoundTrip?, emailVerified: Boolean) {
        super.bindUser(user, roundTrip, emailVerified)
        binding.userPersonalInfoName.bindEntry(
            caption = getString(R.string.profile_name_title),
            value = user.fullName,
            false,
            statusDrawableResId = null,
            actionButtonLabelResId = null,
            onClick = presenter2::onChangeUserNameRequested
        )
        binding.userPersonalInfoAge.bindEntry(
            caption = getString(R.string.profile_age_title),
            value = user.age.toString(),
            false,
            statusDrawableResId = null,
            actionButtonLabelResId = null,
            onClick = presenter2::onChangeUserBirthDateRequested
        )
        // A null roundTrip or departureTrip counts as not driving. For example, roundTrip = null
        // gives false, and both the company-car row and its divider become GONE.
        val isUserDriver = roundTrip?.departureTrip?.driving ?: false
        binding.userPersonalInfoCompanyCar.visibility = if (isUserDriver) VISIBLE else GONE
        binding.userPersonalInfoCompanyCarBottomDivider.visibility = if (isUserDriver) VISIBLE else GONE
        binding.userPersonalInfoCompanyCar.bindEntry(
            title = getString(R.string.profile_company_car_title),
            subtitle = getString(R.string.profile_company_car_subtitle),
            isSwitchedOn = user.hasCompanyCar
        ) { isChecked ->
            presenter2.updateUser(UserUpdate.UpdateCompanyCar(isChecked))
        }
        binding.userPersonalInfoPhone.bindEntry(
            caption = getString(R.string.profile_phone_title),
            value = user.phoneNumber?.formattedNumber,
            false,
            statusDrawableResId = null,
            actionButtonLabelResId = null,
            onClick = null
        )
        // Exactly one of the two is set. A verified email gets the icon and no action button, and
        // an unverified one gets the action label and no icon.
        val unverifiedStateExplanationButton = if (!emailVerified) R.string.profile_email_unverified_button else null
        val verifiedEmailStateIcon = if (emailVerified) DirectionIcons.verifiedIcon else null
        binding.userPersonalInfoEmail.bindEntry(
            caption = getString(R.string.profile_email_title),
            value = user.email,
            false,
            statusDrawableResId = verifiedEmailStateIcon,
            actionButtonLabelResId = unverifiedStateExplanationButton,
            onClick = presenter2::onChangeUserEmailRequested
        )
        // Comparing with true maps a null opt-out to a switch that is off.
        binding.userPersonalInfoOptoutEmail.bindEntry(
            title = getString(R.string.profile_optout_email_title),
            subtitle = null,
            isSwitchedOn = user.optoutEmailMarketing == true
        ) { isChecked ->
            presenter2.updateUser(UserUpdate.UpdateOptoutEmailMarketing(isChecked))
        }
        binding.userPersonalInfoOptoutPush.bindEntry(
            title = getString(R.string.profile_optout_push_title),
            subtitle = null,
            isSwitchedOn = user.optoutPushMarketing == true
        ) { isChecked ->
            presenter2.updateUser(UserUpdate.UpdateOptoutPushMarketing(isChecked))
        }
        // This dialog is a second route to deleting the account, separate from
        // deleteAccountLauncher, which is opened by verify-company events and by the company
        // result.
        binding.userPersonalInfoDeleteAccount.setOnClickListener {
            trackEventWithName("Profile", "Delete Account Requested")
            val deleteUserAccountFragment = DeleteUserAccountFragment()
            deleteUserAccountFragment.show(supportFragmentManager, deleteUserAccountFragment.tag)
        }
    }

    /**
     * A null state is passed straight to the row's bind. The click listener is set on every
     * emission, and each tap opens the company screen through permissionLauncher.
     */
    private fun onCompanyStateChanged(state: CompanyStateUiModel?) {
        binding.userPersonalInfoCompany.run {
            bind(state)
            setOnClickListener { permissionLauncher.launch() }
        }
    }

    /**
     * The new photo is shown locally straight away and then handed to presenter2.updatePhoto.
     */
    private fun changePhoto(originalPhoto: Uri) {
        trackEventWithName("Profile", "Change Photo Confirmed")
        showPhoto(originalPhoto.toString())
        presenter2.updatePhoto(originalPhoto)
    }

    /**
     * Document capture is opened in its Optional mode, and its result refreshes the identity-check
     * state through photoCaptureLauncher's callback.
     */
    private fun onUserIdentityCheckNavigationStateChange(state: NavigationEvent) {
        when (state) {
            is NavigationEvent.OpenDocumentCapture ->
                photoCaptureLauncher.launch(DocumentCaptureContract.DocumentCaptureNavigation.Optional)
            is NavigationEvent.OpenPendingSuccessScreen ->
                photoPermissionLauncher.launch()
        }
    }

    /**
     * Dismissed shows the loader. Error applies the UI state without rebinding, so the row keeps
     * its last values. Success also sets visibility from isMenuEntryVisible and binds the caption,
     * status, action label and click handler from the state.
     */
    private fun onUserIdentityCheckStateChange(state: ScreenState) {
        when (state) {
            is ScreenState.Dismissed -> binding.userPersonalInfoIdentityCheck.showLoader()
            is ScreenState.Error -> binding.userPersonalInfoIdentityCheck.applyUiState()
            is ScreenState.Success -> {
                binding.userPersonalInfoIdentityCheck.applyUiState()
                binding.userPersonalInfoIdentityCheck.isVisible = state.isMenuEntryVisible
                binding.userPersonalInfoIdentityCheck.bindEntry(
                    caption = getString(R.string.profile_verified_title),
                    value = getString(state.valueResId),
                    false,
                    statusDrawableResId = state.statusDrawableResId,
                    actionButtonLabelResId = state.actionButtonLabelResId,
                    onClick = state.clickHandler
                )
            }
        }
    }

    private fun launchDeleteAccountRequest() = deleteAccountLauncher.launch()

    companion object {
        // Request code given to the connect confirmation dialog so its listener callbacks can tell
        // that dialog apart.
        const val REQUESTCODE_BLABLACAR_CONNECT_ACCOUNT = 1000
    }
}
