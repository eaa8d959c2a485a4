/*
 * Shows a ButtonSpec in an ImageView: URL specs load asynchronously through Coil's shared image
 * loader, while drawable specs are set directly after any pending request is disposed.
 */
package androidx.core.os

import app.ui4.ButtonSpec
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import android.net.Uri
import android.widget.ImageView

fun ImageView.loadImageResource(resource: ButtonSpec) {
    when (resource) {
        is ButtonSpec.Url -> Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(data = Uri.parse(resource.url))
                .target(this)
                .apply {
                    crossfade(resource.isCrossfadeEnabled)
                    // Placeholder, fallback and error images are set only when the spec supplies
                    // an id; a null id leaves that option unset on the request.
                    resource.placeholderResId?.also { placeholder(it) }
                    resource.fallbackResId?.also { fallback(it) }
                    resource.errorResId?.also { error(it) }
                }
                .build()
        )

        is ButtonSpec.Drawable -> {
            // Any pending image request on this view is disposed before the drawable resource is set.
            dispose()
            setImageResource(resource.drawableResId)
        }
    }
}
