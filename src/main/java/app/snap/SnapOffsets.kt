package app.snap

/**
 * Calculates the offset needed to snap an item to its target position.
 *
 * @param mainAxisViewPortSize The size of the viewport along the scrolling axis
 * @param beforeContentPadding The padding before the content
 * @param afterContentPadding The padding after the content
 * @param itemSize The size of the item
 * @param itemOffset The current offset of the item
 * @param itemIndex The index of the item
 * @param snapPosition The position to snap to
 * @param itemCount The total number of items
 * @return The offset needed to snap the item to its target position
 */
fun snapOffset(
    mainAxisViewPortSize: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    itemSize: Int,
    itemOffset: Int,
    itemIndex: Int,
    snapPosition: androidx.compose.foundation.gestures.snapping.SnapPosition,
    itemCount: Int
): Float {
    val compensatedItemOffset = itemOffset
    val edgeOffset = snapPosition.position(
        mainAxisViewPortSize,
        itemSize,
        beforeContentPadding,
        afterContentPadding,
        itemIndex,
        itemCount
    )
    // Result is the current offset minus the edge offset from snapPosition. For example,
    // itemOffset 120 and edge offset 100 give 20f, and itemOffset 80 gives -20f.
    return compensatedItemOffset.toFloat() - edgeOffset
}
