/*
 * Turns the crop screen's result into a saved photo file. onActivityResult keeps only the crop
 * request, decodes the cropped image to a square sized by photo_picker_size, and passes the bitmap
 * to savePhotoAsync. savePhotoAsync writes the file on the io scheduler and gives the resulting
 * Uri to the caller's callback. Errors reach the screen through showError only when the context is
 * an MvpView.
 */
package com.syleto.squirrel.android.smile.presentation.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.lifecycle.MvpView
import com.syleto.squirrel.R
import logging.Logger2
import rx.RxSchedulers
import imagepicker.BitmapFileSaver
import imagepicker.CropResultWrapper
import io.reactivex.Single

class PhotoPickerHandler {

    /**
     * The subscription is not kept, so the save always runs to completion; both callbacks run on the
     * main thread, as they touch the screen.
     */
    @SuppressLint("CheckResult")
    private fun savePhotoAsync(bitmap: Bitmap, context: Context, onPhotoSelectedCallback: (Uri) -> Unit) {
        Single.create<Uri> { emitter ->
            try {
                // Quality 80 and a fixed file name are passed, so every save uses the same name.
                val location = BitmapFileSaver.save(context, bitmap, 80, ORIGINAL_FILENAME)

                emitter.onSuccess(location)
            } catch (ex: Throwable) {
                emitter.onError(ex)
            }
        }.subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ onPhotoSelectedCallback(it) }, { error ->
                if (context is MvpView) {
                    context.showError(error)
                }
            })
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        context: Context,
        onPhotoSelectedCallback: (Uri) -> Unit,
    ) {
        val pixelSize = context.resources.getDimensionPixelOffset(R.dimen.photo_picker_size)

        // 203 is the request code of the crop screen
        if (requestCode != 203 || data == null) {
            return
        }

        val cropResult = CropResultWrapper(data)
        if (resultCode == Activity.RESULT_OK) {
            // Both bounds are pixelSize, so decoding targets a square of that size.
            val bitmap = BitmapFileSaver.decode(context, cropResult.getUri(), pixelSize, pixelSize)
            if (bitmap != null) {
                savePhotoAsync(bitmap, context, onPhotoSelectedCallback)
                // Returning here skips the final showError, which runs only on failed paths.
                return
            } else {
                Logger2.warn("Could not decode bitmap from path %s", cropResult.getUri()?.toString())
            }
        } else if (cropResult.isSuccessful() && cropResult.error != null) {
            Logger2.error(cropResult.error, "Error getting cropped image")
        } else {
            // Other results, for example RESULT_CANCELED without an error, end here with no
            // message.
            return
        }

        // This runs after a failed decode or a logged crop error, and after a failed decode the
        // shown error may be null.
        if (context is MvpView) {
            context.showError(cropResult.error)
        }
    }

    companion object {

        private const val ORIGINAL_FILENAME = "user_photo_original.jpg"
    }
}
