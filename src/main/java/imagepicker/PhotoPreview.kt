package imagepicker

import android.app.Activity
import android.net.Uri
import com.syleto.photo.PhotoCropActivity

/** Shows the picked photo in the crop screen; its result (request code 203) carries the photo to keep. */
fun showPhotoPreview(activity: Activity, photoUri: Uri) = PhotoCropActivity.startCrop(activity, photoUri)
