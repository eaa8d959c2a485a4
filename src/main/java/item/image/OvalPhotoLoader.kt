package item.image

import android.net.Uri
import android.widget.ImageView
import resources.DrawableIds
import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.squirrel.base.item.model.ItemImageLoader
import imagepicker.PhotoDownloader
import util.ImageSourceChecker

/**
 * ItemImageLoader implementation as a OvalPhotoLoader, responsible for loading [ItemImage]
 * as oval shape drawable on a target [ImageView]
 */
class OvalPhotoLoader(private val photoDownloader: PhotoDownloader) : ItemImageLoader {

    /**
     * Sets an [ItemImage] as an oval shaped drawable on an [ImageView]
     */
    override fun setOvalPhotoTo(itemImage: ItemImage, target: ImageView) {
        // A null or missing source shows the placeholder with no download. The `!!` below relies
        // on isNullOrEmpty returning true for null.
        if (ImageSourceChecker.isNullOrEmpty(itemImage.source)) target.setImageResource(DrawableIds.ovalPhotoPlaceholder)
        else photoDownloader.load(
            Uri.parse(itemImage.source!!),
            target,
            DrawableIds.ovalPhotoPlaceholder
        )
    }
}
