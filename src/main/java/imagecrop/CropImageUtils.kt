package imagecrop

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImage
import java.io.File

/**
 * The camera and gallery helpers of the photo picker and the crop screen's result, over the
 * image cropper library's result type.
 */
object CropImageUtils {

    private const val CAPTURE_FILE = "pickImageResult.jpeg"

    /** True when the manifest asks for the camera permission and it is not granted yet. */
    @JvmStatic
    fun isCameraPermissionRequired(context: Context): Boolean =
        hasPermissionInManifest(context, Manifest.permission.CAMERA) &&
            context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

    /** True for a content outside this app that cannot be read without the storage permission. */
    @JvmStatic
    fun isReadStoragePermissionRequired(context: Context, uri: Uri): Boolean =
        context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
            isUriRequiresPermissions(context, uri)

    /** One capture intent per camera app, each writing to this app's capture file. */
    @JvmStatic
    fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent> {
        val output = captureImageOutputUri(context)
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return packageManager.queryIntentActivities(capture, 0).map { info ->
            Intent(capture).apply {
                setPackage(info.activityInfo.packageName)
                putExtra(MediaStore.EXTRA_OUTPUT, output)
            }
        }
    }

    /** The picked image: the gallery's data, or the capture file when the camera answered. */
    @JvmStatic
    fun getPickImageResultUri(context: Context, data: Intent?): Uri {
        val picked = data?.data
        val isCamera = picked == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
        return if (isCamera) captureImageOutputUri(context) else picked!!
    }

    /** The crop screen's result, or null when the intent carries none. */
    @JvmStatic
    fun getActivityResult(data: Intent?): CropImage.ActivityResult? =
        data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)

    private fun captureImageOutputUri(context: Context): Uri {
        val file = File(context.cacheDir, CAPTURE_FILE)
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    private fun isUriRequiresPermissions(context: Context, uri: Uri): Boolean = try {
        context.contentResolver.openInputStream(uri)?.close()
        false
    } catch (e: Exception) {
        true
    }

    private fun hasPermissionInManifest(context: Context, permission: String): Boolean = try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(permission) == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
