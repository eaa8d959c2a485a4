/*
 * Lets the user attach a photo and type a pass number, then sends both through AddPassViewModel.
 * Each state the view model emits decides the layout: with no photo the take-photo button shows,
 * with a photo the card and photo actions show, and the send button is enabled only when the state
 * allows it. A chosen photo goes to cropPhoto, and activity results pass to photoPickerHandler and
 * photoViewHelper, which hands the picked photo to the view model. One-shot events show errors,
 * run the loader, navigate back or close the screen with RESULT_OK.
 */
package com.syleto.altetro.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import arch.mvvm.android.observer.observeEvents
import arch.mvvm.android.observer.observeStates
import arch.mvvm.core.model.event.OneShotEventType.Error
import arch.mvvm.core.model.event.OneShotEventType.Loading
import com.canhub.cropper.CropImageOptions
import com.syleto.base.network.error.check.ErrorCheckResult
import com.syleto.base.tracking.ScreenLogger
import com.syleto.base.viewmodel.BaseViewModel
import com.syleto.altetro.R
import com.syleto.altetro.databinding.ActivityAltetroPassBinding
import com.syleto.altetro.navigation.InternalNavigator
import com.syleto.altetro.presentation.event.GenericError
import com.syleto.altetro.presentation.event.InvalidPassNumber
import com.syleto.altetro.presentation.event.NavigateBack
import com.syleto.altetro.presentation.event.PassAdded
import com.syleto.altetro.presentation.event.ResetAndShowError
import com.syleto.altetro.presentation.state.AddPassState
import com.syleto.altetro.viewmodel.AddPassViewModel
import com.syleto.photo.PhotoDownloader
import com.syleto.photo.PhotoPickerHandler
import com.syleto.photo.cropPhoto
import com.syleto.photo.factory.PhotoPickerHandlerFactory
import com.syleto.squirrel.common.R as CommonR
import com.syleto.squirrel.common.util.FileUtil
import com.syleto.squirrel.common.util.LoaderAnimationHelper
import com.syleto.squirrel.userinfo.PhotoViewHelper
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Also serves as the photo picker's listener: the handler built in onCreate calls back into
 * getPickerTitle, onPhotoChosen and getActivityReference.
 */
class AltetroAddPassActivity : AltetroBaseActivity(), PhotoPickerHandler.Listener {
    @Inject
    lateinit var photoPickerHandlerFactory: PhotoPickerHandlerFactory
    @Inject
    lateinit var photoViewHelper: PhotoViewHelper
    @Inject
    lateinit var photoDownloader: PhotoDownloader
    @Inject
    lateinit var internalNavigator: InternalNavigator
    @Inject
    lateinit var logScreenName: ScreenLogger

    private lateinit var binding: ActivityAltetroPassBinding

    private lateinit var photoPickerHandler: PhotoPickerHandler
    /**
     * Kept so hideLoader can stop the same animation that showLoader started; it stays null until
     * the loader is first shown, so hideLoader is a no-op on it before that.
     */
    private var loaderAnimation: AnimatedVectorDrawableCompat? = null
    private val viewModel by viewModels<AddPassViewModel>()
    /**
     * Built once on first access and returned by the viewModels override, so the base activity
     * always sees the same single-element list.
     */
    private val viewModelsList by lazy {
        listOf(viewModel)
    }

    override val viewModels: List<BaseViewModel>
        get() = viewModelsList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler must exist before any render sets click listeners that call openPicker.
        photoPickerHandler = photoPickerHandlerFactory.createBuilder(this).build()
        logScreenName(this, "add_altetro_pass")
        viewModel.initialize()
        // Binding is inflated before the observers are registered because renderState and the
        // event handlers all touch binding views.
        binding = ActivityAltetroPassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackButton()
        setupPassNumberInput()
        // Only AddPassState is rendered; any other state type is ignored.
        observeStates(viewModel) {
            when (it) {
                is AddPassState -> renderState(it)
            }
        }
        // Loading only shows the loader; it is hidden again by finishWithResult,
        // resetAndShowError, onError or onDisplayServerError.
        observeEvents(viewModel) { event ->
            when (event.type) {
                is InvalidPassNumber -> showPassNumberError()
                is NavigateBack -> {
                    navigateBack()
                }
                is GenericError -> showGenericError()
                is PassAdded -> finishWithResult()
                is ResetAndShowError -> resetAndShowError()
                is Loading -> showLoaderState()
            }
        }
    }

    override fun getPickerTitle(): String {
        return getString(CommonR.string.photo_picker_select_photo_source)
    }

    override fun onPhotoChosen(photoUri: Uri) {
        val cropOptions = CropImageOptions()
        // Sets u0 to 3 and v0 to 2 on a fresh options object before the crop starts.
        cropOptions.u0 = 3
        cropOptions.v0 = 2
        cropPhoto(this, photoUri, cropOptions)
    }

    override fun getActivityReference(): WeakReference<Activity> {
        return WeakReference(this)
    }

    /**
     * Every result is offered to both the picker handler and photoViewHelper; only the latter's
     * callback forwards a photo to the view model via submitPhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPickerHandler.handleResult(requestCode, resultCode, data)
        photoViewHelper.handleActivityResult(requestCode, resultCode, data, this, object :
            PhotoViewHelper.Callback {
            override fun onPhotoPicked(photoUri: Uri) {
                submitPhoto(photoUri)
            }
        })
    }

    /**
     * Restores the photo actions hidden by showLoaderState before the base class shows the error,
     * so the user can retry.
     */
    override fun onDisplayServerError(errorCheckResult: ErrorCheckResult) {
        hideLoader()
        showPhotoSelectedActions()
        super.onDisplayServerError(errorCheckResult)
    }

    /**
     * Same recovery as for server errors: loader off, photo actions back, then base handling.
     */
    override fun onError(event: Error) {
        hideLoader()
        showPhotoSelectedActions()
        super.onError(event)
    }

    // region Private

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPassNumberInput() {
        binding.passNumberInput.addTextChangedListener(object : TextWatcher {
            // Fires on every edit, deletions included, and forwards the whole current text, so the
            // view model always holds the latest number; any earlier pass-number error is cleared
            // first.
            override fun afterTextChanged(s: Editable?) {
                binding.passNumber.error?.let {
                    binding.passNumber.error = null
                }
                viewModel.onPassNumberSelected(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.passNumber.setEndIconOnClickListener {
            viewModel.onPassInfoClicked()
        }
    }

    /**
     * Called on every emitted state, so it must fully redraw both the photo area and the send
     * button each time.
     */
    private fun renderState(state: AddPassState) {
        if (state.hasPhoto) {
            showPhoto(state.photoUri.toString())
        } else {
            setupTakePhotoButton()
        }
        // The non-null assertion means a state with canSend true but a null photoUri throws here.
        if (state.canSend) enableSendButton(state.photoUri!!) else disableSendButton()
    }

    private fun setupTakePhotoButton() {
        showTakePhotoButton()
        hideAltetroCard()
        hidePhotoSelectedActions()

        // setOnClickListener replaces any earlier listener, so repeated renders do not stack
        // handlers.
        binding.btnTakePhoto.setOnClickListener {
            photoPickerHandler.openPicker()
        }
    }

    private fun showPhoto(photoUri: String) {
        hideTakePhotoButton()
        showAltetroCard()
        showPhotoSelectedActions()
        // The placeholder drawable is passed in for the card while the photo loads.
        photoDownloader.loadPhoto(
            photoUri,
            binding.altetroCard,
            ContextCompat.getDrawable(this, R.drawable.altetro_photo_placeholder)
        )
        // Choosing a new photo reopens the same picker used by the take-photo button.
        binding.photoButton.setOnClickListener {
            photoPickerHandler.openPicker()
        }
    }

    private fun showLoaderState() {
        hidePhotoSelectedActions()
        showLoader()
    }

    private fun showLoader() {
        binding.bblLoader.visibility = View.VISIBLE
        loaderAnimation = LoaderAnimationHelper.start(binding.bblLoader,
            R.drawable.altetro_loader, this)
    }

    private fun hideLoader() {
        binding.bblLoader.visibility = View.GONE
        loaderAnimation?.stop()
    }

    private fun showTakePhotoButton() {
        binding.btnTakePhoto.visibility = View.VISIBLE
    }

    private fun hideTakePhotoButton() {
        binding.btnTakePhoto.visibility = View.GONE
    }

    private fun showAltetroCard() {
        binding.altetroCard.visibility = View.VISIBLE
    }

    private fun hideAltetroCard() {
        binding.altetroCard.visibility = View.GONE
    }

    private fun showPhotoSelectedActions() {
        binding.photoSelectedActions.visibility = View.VISIBLE
    }

    private fun hidePhotoSelectedActions() {
        binding.photoSelectedActions.visibility = View.GONE
    }

    /**
     * The click listener captures this render's photoUri; the file is resolved through FileUtil
     * only when the button is tapped.
     */
    private fun enableSendButton(photoUri: Uri) {
        binding.btnSendPass.isEnabled = true
        binding.btnSendPass.setBackgroundColor(ContextCompat.getColor(this, R.color.altetro_button_enabled))
        binding.btnSendPass.setOnClickListener {
            viewModel.onSendPassButtonClicked(FileUtil.getFile(this, photoUri))
        }
    }

    /**
     * Disabling also leaves the last click listener attached, but a disabled button does not
     * deliver clicks.
     */
    private fun disableSendButton() {
        binding.btnSendPass.isEnabled = false
        binding.btnSendPass.setBackgroundColor(ContextCompat.getColor(this, R.color.altetro_button_disabled))
    }

    private fun navigateBack() {
        internalNavigator.goBack()
    }

    /**
     * Clears the loading UI before setting RESULT_OK and finishing, so the caller learns the pass
     * was added.
     */
    private fun finishWithResult() {
        hideLoader()
        showPhotoSelectedActions()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Unlike showGenericError, this also ends the loading state before showing the error.
     */
    private fun resetAndShowError() {
        hideLoader()
        showPhotoSelectedActions()
        showError()
    }

    /**
     * The photo is only handed to the view model; the screen redraws when the resulting state
     * arrives.
     */
    private fun submitPhoto(originalPhoto: Uri) {
        viewModel.onPhotoSelected(originalPhoto)
    }

    private fun showGenericError() {
        showError()
    }

    /**
     * The message stays until the next text change clears it in afterTextChanged.
     */
    private fun showPassNumberError() {
        binding.passNumber.error = getString(R.string.altetro_pass_number_error)
    }

    // endregion
}
