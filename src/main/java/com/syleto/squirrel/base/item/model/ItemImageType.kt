/*
 * Lists the two kinds of source an ItemImage can have.
 */
package com.syleto.squirrel.base.item.model

enum class ItemImageType {
    /**
     * ItemImage.createAsset always gives its image this type.
     */
    ASSET,
    IMAGE
}
