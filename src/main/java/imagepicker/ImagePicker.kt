/*
 * Drives a photo-picking flow for an Activity or an optional Fragment. launchCamera checks camera
 * permission, builds a chooser Intent on the IO scheduler and starts it on the main thread with
 * request code 200. The host must forward onActivityResult and onRequestPermissionsResult here. A
 * code-200 result persists URI read access and then either notifies the listener or stashes the
 * URI and requests storage permission with code 201. Code 2011 handles the camera permission
 * answer. Subscriptions live in a DisposableGroup that is recreated once disposed.
 */
package imagepicker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import dialogs.DialogBuilder
import disposables.DisposableGroup
import imagecrop.CropImageUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import iothread.IoSchedulers
import logging.Logger2
import mainthread.MainThreadScheduler
import androidx.core.os.getAppSettingsIntent
import app.quickstart.common.ExtraResourceIds
import java.util.EnumSet

open class ImagePicker(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val pickerSources: EnumSet<PickerSource>,
    private val pickerTitle: String,
    private val onPhotoPickedListener: OnPhotoPickedListener
) {

    /**
     * A var because launchCamera swaps in a new group after onActivityResult has disposed this
     * one.
     */
    private var disposables = DisposableGroup()
    /**
     * Holds the picked URI between the storage permission request (code 201) and its result.
     */
    private var pendingPhotoUri: Uri? = null

    private fun isCameraPermissionRequired(): Boolean {
        return CropImageUtils.isCameraPermissionRequired(activity)
    }

    /**
     * Routes through the fragment when present so its onRequestPermissionsResult gets the answer;
     * otherwise the activity asks. Activity.requestPermissions needs API 23, hence the suppressed
     * lint check.
     */
    @SuppressLint("NewApi")
    private fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        fragment?.requestPermissions(permissions, requestCode) ?: activity.requestPermissions(permissions, requestCode)
    }

    /**
     * Shown after a camera denial with no rationale to show. The positive button starts the app
     * settings intent so the user can grant permission there.
     */
    private fun showPermissionDialog() {
        val picker = this

        DialogBuilder(activity)
            .setCancelable(true)
            .setTitle(ExtraResourceIds.cameraPermissionTitle)
            .setMessage(ExtraResourceIds.cameraPermissionMessage)
            .setNegativeButton(ExtraResourceIds.cancel) { di: DialogInterface, i -> dismissDialog(di, i) }
            .setPositiveButton(ExtraResourceIds.openSettings) { di: DialogInterface, i -> openAppSettings(picker, di, i) }
            .show()
    }

    enum class PickerSource {
        CAMERA,
        GALLERY
    }

    interface OnPhotoPickedListener {
        fun onPhotoPicked(photoUri: Uri)
    }

    /**
     * Creates an intent to pick photos
     *
     * @param sources filter only those picker you need
     * @param chooserTitle title of the chooser
     *
     * @return the intent to use with startActivityForResult()
     */
    fun createPickerIntent(sources: EnumSet<PickerSource>, chooserTitle: String): Intent {
        // Despite its name, this list also receives the gallery intent when GALLERY is requested.
        val cameraIntents = ArrayList<Intent>()
        val packageManager = activity.packageManager
        if (sources.contains(PickerSource.CAMERA)) {
            val listCam = CropImageUtils.getCameraIntents(activity, packageManager)
            for (intent in listCam) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                cameraIntents.add(intent)
            }
        }
        // Built even without GALLERY, but added to the list only when GALLERY is requested.
        val galleryIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        if (sources.contains(PickerSource.GALLERY)) {
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, false)
            // The persistable read grant lets onActivityResult call takePersistableUriPermission
            // on the returned URI.
            galleryIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            galleryIntent.setType("image/*")
            cameraIntents.add(galleryIntent)
        }
        // The last intent becomes the chooser's main target and the rest become initial intents.
        // For example, [cam1, cam2, gallery] gives gallery as the main target with cam1 and cam2
        // listed. With no sources, an empty Intent is used.
        val mainIntent = if (cameraIntents.isEmpty()) Intent() else cameraIntents.removeAt(cameraIntents.size - 1)
        val chooserIntent = Intent.createChooser(mainIntent, chooserTitle)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray<Parcelable>())
        return chooserIntent
    }

    /**
     * When your activity or fragment receives the result you should call
     * this method in order to handle the picked photo
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results from the chooser launched with code 200 and RESULT_OK are handled.
        if (requestCode != 200 || resultCode != Activity.RESULT_OK) return
        val uri = CropImageUtils.getPickImageResultUri(activity, data)
        // Keeps only the read-grant bit of the returned flags; with no data, the read flag is
        // assumed.
        var takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (data != null) {
            takeFlags = data.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // A URI without a persistable grant throws SecurityException, which is ignored so picking
        // still proceeds.
        try {
            activity.contentResolver.takePersistableUriPermission(uri, takeFlags)
        } catch (e: SecurityException) {
        }
        val needPermission = CropImageUtils.isReadStoragePermissionRequired(activity, uri)
        // When storage permission is needed, delivery waits for the code-201 permission result.
        if (needPermission) {
            this.pendingPhotoUri = uri
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 201)
        } else {
            onPhotoPickedListener.onPhotoPicked(uri)
            // Disposes the chooser subscription once the photo is delivered.
            disposables.dispose()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        when (requestCode) {
            // Delivers the stashed URI only if the first grant result is granted; a denial drops
            // it without notifying.
            201 -> {
                val uri = this.pendingPhotoUri
                if (uri != null) {
                    if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                        onPhotoPickedListener.onPhotoPicked(uri)
                    }
                }
            }
            // Camera permission answer: a grant relaunches, and a denial that still warrants a
            // rationale only logs. A denial without rationale is treated as permanent and opens
            // the settings dialog.
            2011 -> {
                val grantStatus = grantResults.firstOrNull()
                if (grantStatus == PackageManager.PERMISSION_GRANTED) {
                    launchCamera()
                } else if (grantStatus == PackageManager.PERMISSION_DENIED) {
                    if (activity.shouldShowRequestPermissionRationale(permissions.first())) {
                        Logger2.log("User denied once the `%s` permission (not permanently)", permissions.first())
                    } else {
                        showPermissionDialog()
                    }
                }
            }
        }
    }

    fun launchCamera() {
        // Requests CAMERA with code 2011 and returns; a grant in onRequestPermissionsResult calls
        // back here.
        if (isCameraPermissionRequired()) {
            this.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2011)
        } else {
            val picker = this
            // defer builds the chooser intent lazily at subscription, on the IO scheduler, and the
            // result arrives on the main thread.
            val subscription = Single.defer { generateCreateImageObservable(picker) }
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(generateOnImageOrCameraIntentReady(picker))

            // After onActivityResult disposes the group, a new one is created so this subscription
            // is tracked in a live group.
            if (disposables.isDisposed()) {
                disposables = DisposableGroup()
            }

            disposables.add(subscription)
        }
    }

    companion object {
        private fun generateCreateImageObservable(picker: ImagePicker): SingleSource<Intent> {
            return Single.just(picker.createPickerIntent(picker.pickerSources, picker.pickerTitle))
        }

        /**
         * Starts the chooser through the fragment when present so the fragment receives
         * onActivityResult, otherwise through the activity; errors are only logged.
         */
        private fun generateOnImageOrCameraIntentReady(picker: ImagePicker): (Intent?, Throwable?) -> Unit {
            return { intent: Intent?, throwable: Throwable? ->
                intent?.let {
                    if (picker.fragment != null) {
                        picker.fragment.startActivityForResult(it, 200)
                    } else {
                        picker.activity.startActivityForResult(it, 200)
                    }
                }
                throwable?.let { error ->
                    Logger2.error(error)
                }
            }
        }

        private fun openAppSettings(picker: ImagePicker, di: DialogInterface, i: Int) {
            picker.activity.startActivity(picker.activity.getAppSettingsIntent())
        }

        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
