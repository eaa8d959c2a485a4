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
import format.fullName
import app.navigation6.AffiliationSchemeContract
import app.navigation6.CompanyScreenContract
import app.navigation6.CompanyScreenContract.CompanyResult
import app.dialogs.YesNoDialogFragment
import dialogs.newConfirmationDialog
import state.UserPersonalInfoIdentityCheckNavigationStateUiModel
import state.UserPersonalInfoIdentityCheckStateUiModel
import app.user.UserUpdate
import mitevan.MiteVanTrackingPresenter
import mitevan.BlablacarConnectView
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.User
import documentcapture.DocumentCaptureContract
import documentcapture.PhotoPermissionContract
import logging.Logger
import imagepicker.ImagePicker
import imagepicker.PhotoDownloader
import imagepicker.showPhotoPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import icons.DirectionIcons
import databinding.ActivityUserPersonalInfoBinding
import userprofile.UserPersonalInfoViewModel
import company.CompanyUserInfoUiModel
import identitycheck.IdentityCheckContract

/**
 * Screen for the personal information of the currently connected user.
 *
 * Allows editing the user's name, birth date, or eMail.  Additionally allows setting
 * email and push notification opt outs.
 */
class UserPersonalInfoActivity : UserPersonalInfoBaseActivity(),
    ImagePicker.Listener,
    BlablacarConnectView,
    YesNoDialogFragment.YesNoDialogListener {
    /**
     * lateinit fields must be assigned before first use. onCreate, onBindingReady and the result
     * callbacks read them, and reading one unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var photoPicker: ImagePicker

    lateinit var photoViewHelper: PhotoPickerHandler

    override val binding: ActivityUserPersonalInfoBinding
        get() = super.binding as ActivityUserPersonalInfoBinding

    override val layoutId: Int
        get() = R.layout.activity_user_personal_info

    override val screenName: String
        get() = "profile_main"

    private val personalInfoViewModel by viewModels<UserPersonalInfoViewModel>()

    lateinit var miteVanViewModel: MiteVanTrackingPresenter

    lateinit var photoDownloader: PhotoDownloader

    /**
     * Identity check state is refreshed on every capture result, including cancellation, so the
     * screen re-reads state rather than trusting the result value.
     */
    private val photoCaptureLauncher = registerForActivityResult(DocumentCaptureContract()) {
        Logger.d("Identity document capture has completed with result `%s`", it)
        personalInfoViewModel.refreshUserIdentityCheckState()
    }

    private val photoPermissionLauncher = registerForActivityResult(PhotoPermissionContract()) {}

    private val deleteAccountLauncher = registerForActivityResult(AffiliationSchemeContract()) {}

    /**
     * The callback refers to identityCheckLauncher, which is declared further down. This works
     * because the callback only runs when a result arrives, after all property initializers have
     * run. All launchers are registered as property initializers so that registration happens
     * before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(CompanyScreenContract()) { result ->
        when (result) {
            CompanyResult.Cancelled -> Unit // no-op
            CompanyResult.AffiliationScheme -> deleteAccountLauncher.launch()
            CompanyResult.IdentityCheck -> identityCheckLauncher.launch()
        }
    }
    private val identityCheckLauncher = registerForActivityResult(IdentityCheckContract()) {}

    override fun onBindingReady(savedInstanceState: Bundle?, uncastedBinding: ViewDataBinding) {
        super.onBindingReady(savedInstanceState, uncastedBinding)
        setSupportActionBar(binding.userPersonalInfoToolbar)
        // show the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The photo entry always opens the camera rather than a gallery.
        binding.userPersonalInfoPhoto.setOnClickListener {
            trackEventWithName("Profile", "Change Photo Requested")
            photoPicker.launchCamera()
        }

        binding.userPersonalInfoBlablacarConnect.buttonView.setOnClickListener { miteVanViewModel.login(false) }
        miteVanViewModel.attachView(this)
        presenter.start()
    }

    override fun showDefaultUser() {
        binding.userPersonalInfoBlablacarConnect.buttonView.setWebLoginButtonEnabled()
        setBlablacarSectionVisible(true)
    }

    override fun showUser(userDisplayName: String, userPhotoUrl: String?) {
        binding.userPersonalInfoBlablacarConnect.buttonView.setAppButtonEnabled(photoDownloader, userDisplayName, userPhotoUrl)
        setBlablacarSectionVisible(true)
    }

    override fun showLoginError() {
        setBlablacarSectionVisible(false)
    }

    override fun showWebLogin() {
        val title = getString(R.string.blablacar_connect_dialog_title)
        val subtitle = getString(R.string.blablacar_connect_dialog_message)
        newConfirmationDialog(this, REQUESTCODE_BLABLACAR_CONNECT_ACCOUNT, title, subtitle)
            .show(supportFragmentManager, "")
        setBlablacarSectionVisible(false)
    }

    /**
     * Identity check state is refreshed whenever BlablaCar account info arrives.
     */
    override fun showBlablacarInfo(blablacarInfo: BlablacarUserInfo) {
        personalInfoViewModel.refreshUserIdentityCheckState()
        setBlablacarSectionVisible(false)
        binding.userPersonalInfoBlablacarConnect.infoView.visibility = VISIBLE
        binding.userPersonalInfoBlablacarConnect.titleView.visibility = VISIBLE
        binding.userPersonalInfoBlablacarConnect.infoView.setBlablacarUserInfo(blablacarInfo)
    }

    /**
     * Title and info views are only hidden when the button is shown. When the button is hidden
     * they keep their state, which lets showBlablacarInfo make them visible right after this call.
     */
    private fun setBlablacarSectionVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.userPersonalInfoBlablacarConnect.titleView.visibility = GONE
            binding.userPersonalInfoBlablacarConnect.infoView.visibility = GONE
        }
        binding.userPersonalInfoBlablacarConnect.buttonView.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun onYesClicked(requestCode: Int) {}

    override fun onNoClicked(requestCode: Int) {}

    override fun showPhoto(photoLocation: String?) {
        binding.userPersonalInfoPhoto.setPhoto(photoLocation)
    }

    /**
     * The view counts as active exactly while the connect button is visible, so every call to
     * setBlablacarSectionVisible changes this value.
     */
    override fun isActive(): Boolean = binding.userPersonalInfoBlablacarConnect.buttonView.visibility == VISIBLE

    /**
     * Every result goes to photoPicker first, whatever the request code. If the BlablaCar
     * presenter reports it handled the result, the early return skips both super and
     * photoViewHelper, so no photo preview can follow a login result.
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
        // Registered after super.onCreate so the presenter receives lifecycle events from this
        // point on.
        lifecycle.addObserver(miteVanViewModel)
        lifecycleScope.launch {
            // Collection stops when the activity goes below STARTED and restarts from scratch on
            // the next start. Each flow gets its own child coroutine, because collect suspends and
            // would otherwise block the flows after it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    personalInfoViewModel.identityCheckState.collect(::onUserIdentityCheckStateChange)
                }
                launch {
                    personalInfoViewModel.events.collect(::onUserIdentityCheckNavigationStateChange)
                }
                launch {
                    // Equal consecutive company states are dropped, so the row is not rebound and
                    // its click listener is not replaced for a repeated value.
                    personalInfoViewModel.companyState.distinctUntilChanged().collect(::onCompanyStateChanged)
                }
                launch {
                    personalInfoViewModel.verifyCompanyEvents.collect {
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
        // Permission results are forwarded so the picker can continue launching the camera once
        // access is granted.
        photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPhotoPicked(photoUri: Uri) {
        showPhotoPreview(this, photoUri)
    }

    override fun bindUser(user: User, roundTrip: RoundTrip?, emailVerified: Boolean) {
        super.bindUser(user, roundTrip, emailVerified)
        binding.userPersonalInfoName.bindEntry(
            title = getString(R.string.profile_name_title),
            message = user.fullName,
            false,
            messageIconRes = null,
            buttonLabelRes = null,
            onClickListener = presenter::onChangeUserNameRequested
        )
        binding.userPersonalInfoAge.bindEntry(
            title = getString(R.string.profile_age_title),
            message = user.age.toString(),
            false,
            messageIconRes = null,
            buttonLabelRes = null,
            onClickListener = presenter::onChangeUserBirthDateRequested
        )
        // A missing round trip or departure trip counts as not driving. In that case both the
        // company car row and its divider are hidden.
        val isUserDriver = roundTrip?.departureTrip?.driving ?: false
        binding.userPersonalInfoCompanyCar.visibility = if (isUserDriver) VISIBLE else GONE
        binding.userPersonalInfoCompanyCarBottomDivider.visibility = if (isUserDriver) VISIBLE else GONE
        binding.userPersonalInfoCompanyCar.bind(
            title = getString(R.string.profile_company_car_title),
            subText = getString(R.string.profile_company_car_subtitle),
            checked = user.hasCompanyCar
        ) { isChecked ->
            presenter.updateUser(UserUpdate.UpdateCompanyCar(isChecked))
        }
        // Passing a null listener means the phone row has no click action here.
        binding.userPersonalInfoPhone.bindEntry(
            title = getString(R.string.profile_phone_title),
            message = user.phoneNumber?.formattedNumber,
            false,
            messageIconRes = null,
            buttonLabelRes = null,
            onClickListener = null
        )
        // Exactly one of the button and the icon is non-null. An unverified email gets the
        // explanation button, a verified one gets the icon.
        val unverifiedStateExplanationButton = if (!emailVerified) R.string.profile_email_unverified_button else null
        val verifiedEmailStateIcon = if (emailVerified) DirectionIcons.verifiedIcon else null
        binding.userPersonalInfoEmail.bindEntry(
            title = getString(R.string.profile_email_title),
            message = user.email,
            false,
            messageIconRes = verifiedEmailStateIcon,
            buttonLabelRes = unverifiedStateExplanationButton,
            onClickListener = presenter::onChangeUserEmailRequested
        )
        // A null opt-out value shows as unchecked.
        binding.userPersonalInfoOptoutEmail.bind(
            title = getString(R.string.profile_optout_email_title),
            checked = user.optoutEmailMarketing == true
        ) { isChecked ->
            presenter.updateUser(UserUpdate.UpdateOptoutEmailMarketing(isChecked))
        }
        binding.userPersonalInfoOptoutPush.bind(
            title = getString(R.string.profile_optout_push_title),
            checked = user.optoutPushMarketing == true
        ) { isChecked ->
            presenter.updateUser(UserUpdate.UpdateOptoutPushMarketing(isChecked))
        }
        binding.userPersonalInfoDeleteAccount.setOnClickListener {
            trackEventWithName("Profile", "Delete Account Requested")
            val deleteUserAccountFragment = DeleteUserAccountFragment()
            deleteUserAccountFragment.show(supportFragmentManager, deleteUserAccountFragment.tag)
        }
    }

    private fun onCompanyStateChanged(state: CompanyUserInfoUiModel) {
        binding.userPersonalInfoCompany.run {
            bind(state)
            // The click listener is set again on every distinct state, and each click opens the
            // company screen.
            setOnClickListener { permissionLauncher.launch() }
        }
    }

    /**
     * The picked URI is shown locally before presenter.updatePhoto is called, so the new photo
     * appears without waiting for the update.
     */
    private fun changePhoto(originalPhoto: Uri) {
        trackEventWithName("Profile", "Change Photo Confirmed")
        showPhoto(originalPhoto.toString())
        presenter.updatePhoto(originalPhoto)
    }

    private fun onUserIdentityCheckNavigationStateChange(state: UserPersonalInfoIdentityCheckNavigationStateUiModel) {
        when (state) {
            is UserPersonalInfoIdentityCheckNavigationStateUiModel.OpenDocumentCapture ->
                photoCaptureLauncher.launch(DocumentCaptureContract.Input.IdentityDocument)
            is UserPersonalInfoIdentityCheckNavigationStateUiModel.OpenPendingSuccessScreen ->
                photoPermissionLauncher.launch()
        }
    }

    private fun onUserIdentityCheckStateChange(state: UserPersonalInfoIdentityCheckStateUiModel) {
        when (state) {
            is UserPersonalInfoIdentityCheckStateUiModel.Dismissed -> binding.userPersonalInfoIdentityCheck.showLoader()
            is UserPersonalInfoIdentityCheckStateUiModel.Error -> binding.userPersonalInfoIdentityCheck.applyUiState()
            is UserPersonalInfoIdentityCheckStateUiModel.Success -> {
                binding.userPersonalInfoIdentityCheck.applyUiState()
                // Visibility comes from the success state. Error and Dismissed leave the current
                // visibility unchanged.
                binding.userPersonalInfoIdentityCheck.isVisible = state.isMenuEntryVisible
                binding.userPersonalInfoIdentityCheck.bindEntry(
                    title = getString(R.string.profile_verified_title),
                    message = getString(state.valueResId),
                    false,
                    messageIconRes = state.statusDrawableResId,
                    buttonLabelRes = state.actionButtonLabelResId,
                    onClickListener = state.clickHandler
                )
            }
        }
    }

    private fun launchDeleteAccountRequest() = deleteAccountLauncher.launch()

    companion object {
        const val REQUESTCODE_BLABLACAR_CONNECT_ACCOUNT = 1000
    }
}
