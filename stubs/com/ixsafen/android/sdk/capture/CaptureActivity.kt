/* Stand-in for the Ixsafen capture SDK's capture screen (the activity behind Ixsafen.ACTION_CAPTURE, which the
 * device camera drives in the SDK): it takes each step of the flow the intent names as a plain one-colour photo
 * file in the app's cache and answers what Ixsafen.handleActivityResult reads: RESULT_OK with the face photo's
 * file when the flow has a face step. */
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import java.io.File

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = intent.getStringArrayExtra(Ixsafen.EXTRA_STEPS).orEmpty().associateWith(::takePhoto)
        val face = photos.entries.firstOrNull { it.key.startsWith("FACE_") }?.value
        setResult(RESULT_OK, Intent().putExtra(Ixsafen.EXTRA_FACE, face?.path))
        finish()
    }

    private fun takePhoto(step: String): File {
        val photo = File(File(cacheDir, "ixsafen").apply { mkdirs() }, "${step.replace(':', '_')}-${System.nanoTime()}.png")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return photo
    }
}
