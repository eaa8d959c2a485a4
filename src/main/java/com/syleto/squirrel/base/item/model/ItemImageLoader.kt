/*
 * Contract for drawing an ItemImage into an ImageView as an oval photo.
 */
package com.syleto.squirrel.base.item.model

import android.widget.ImageView

interface ItemImageLoader {
    fun setOvalPhotoTo(
        itemImage: ItemImage,
        target: ImageView
    )
}
