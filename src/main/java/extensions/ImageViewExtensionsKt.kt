/*
 * Shows a photo in an ImageView. A null URL hides the view; otherwise it is made visible with the
 * given alpha and loaded through PhotoDownloader with a placeholder.
 */
package extensions

import android.net.Uri
import android.view.View
import android.widget.ImageView
import imagepicker.PhotoDownloader
import resources.DrawableIds

fun ImageView.loadPhoto(
    photoDownloader: PhotoDownloader,
    photoUrl: String?,
    alpha: Float
) {
    if (photoUrl == null) {
        visibility = View.GONE
        return
    }

    visibility = View.VISIBLE
    this.alpha = alpha

    photoDownloader.load(Uri.parse(photoUrl), this, DrawableIds.photoPlaceholder)
}
