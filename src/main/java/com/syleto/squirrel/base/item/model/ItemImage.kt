package com.syleto.squirrel.base.item.model

/**
 * Declares an image used by an item
 *
 * @param source     the image url which will be loaded
 * @param type       the type of the image
 * @param badge      an optional badge image
 */
data class ItemImage(
    val source: String?,
    val type: ItemImageType,
    val badge: String? = null
) {
    companion object {
        /**
         * Creates an ASSET image without badge; unlike the constructor, source cannot be null
         * here.
         */
        fun createAsset(source: String): ItemImage {
            return ItemImage(source, ItemImageType.ASSET)
        }
    }
}
