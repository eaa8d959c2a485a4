/*
 * Screen that asks the user for a missing profile photo and then uploads it. The main button opens
 * the picker, and the picked Uri goes to PhotoPickedNavigator. The chosen photo comes back through
 * onActivityResult, where photoViewHelper calls setPhoto. That stores displayPhoto and switches
 * the layout into confirm mode. In that mode the same button uploads through the presenter and
 * submits. Because displayPhoto is saved state, onViewBound puts the screen back into confirm mode
 * after the activity is recreated.
 */
package com.syleto.squirrel.userprofile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.syleto.photo.PhotoDownloader
import com.syleto.photo.PhotoPickedNavigator
import com.syleto.photo.PhotoPickerHandler
import com.syleto.squirrel.common.SquirrelPhotoPickerHandler
import com.syleto.squirrel.common.util.UserDisplayNames
import com.syleto.squirrel.userinfo.PhotoViewHelper
import com.syleto.squirrel.userprofile.databinding.ActivityRequestPhotoBinding
import com.evernote.android.state.State
import javax.inject.Inject

class RequestPhotoActivity : UserProfileActivity(), PhotoPickerHandler.OnPhotoPickedListener {

    /**
     * A non-null value means the screen is in confirm mode; the generated state saver stores it so
     * the choice survives recreation.
     */
    @State
    var displayPhoto: Uri? = null

    @Inject
    lateinit var photoViewHelper: PhotoViewHelper

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var photoPicker: SquirrelPhotoPickerHandler

    override fun getLayoutId(): Int = R.layout.activity_request_photo

    override fun doNotTrack() = false

    override fun getScreenName(): String {
        return "Photo Missing"
    }

    override fun injectDependencies() = Unit

    /**
     * Fields are injected here, since injectDependencies does nothing.
     */
    override fun onPerformInjection(): Boolean {
        component.inject(this)
        return true
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(savedInstanceState, bind)
        // Registers the picker with the activity lifecycle before any click can call pickPhoto.
        addLifecycleEvent(photoPicker)

        // After recreation with a restored photo, this applies the confirm layout again.
        if (isPhotoSet()) {
            showPhoto(displayPhoto)
        }

        // With no photo this button opens the picker; with one, it uploads the photo and then
        // submits.
        getDataBinding().btnTakePhoto.setOnClickListener {
            if (isPhotoSet()) {
                logEvent("Photo Missing", "Photo Taken")
                presenter.uploadPhoto(displayPhoto)
                presenter.submit()
            } else {
                logEvent("Photo Missing", "Take Photo")
                requestPhotoPicker()
            }
        }

        getDataBinding().btnReTakePhoto.setOnClickListener {
            logEvent("Photo Missing", "Retake Photo")
            requestPhotoPicker()
        }
    }

    private fun isPhotoSet(): Boolean = this.displayPhoto != null

    /**
     * Only switches the layout toward confirm mode; nothing here switches it back. The transition
     * animates the visibility and text changes that follow.
     */
    private fun showPhoto(newPhotoUri: Uri?) {
        TransitionManager.beginDelayedTransition(getDataBinding().root as ViewGroup)

        photoDownloader.load(newPhotoUri, getDataBinding().ivPhoto, R.drawable.photo_placeholder)

        getDataBinding().tvUserInfo.text = UserDisplayNames.format(user, this)
        getDataBinding().btnTakePhoto.setText(R.string.onboarding_take_photo_action_confirm_photo)
        getDataBinding().btnReTakePhoto.visibility = View.VISIBLE
        getDataBinding().tvRequestPhotoDescription.visibility = View.GONE
        getDataBinding().tvTitle.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The helper reads the result; the activity's state changes only when it calls onPhotoSet.
        photoViewHelper.handleActivityResult(requestCode, resultCode, data, object : PhotoViewHelper.PhotoViewHelperCallback {
            override fun onPhotoSet(photoUri: Uri) {
                setPhoto(photoUri)
            }
        })
    }

    override fun getDataBinding(): ActivityRequestPhotoBinding =
        super.getDataBinding() as ActivityRequestPhotoBinding

    private fun requestPhotoPicker() {
        photoPicker.pickPhoto()
    }

    /**
     * A picked photo does not set displayPhoto here; it reaches setPhoto only later, through
     * onActivityResult.
     */
    override fun onPhotoPicked(photoUri: Uri) {
        PhotoPickedNavigator.navigate(this, photoUri)
    }

    /**
     * The field is stored first, so the next tap on the main button sees the photo as set.
     */
    private fun setPhoto(photoUri: Uri?) {
        this.displayPhoto = photoUri
        showPhoto(photoUri)
    }
}
