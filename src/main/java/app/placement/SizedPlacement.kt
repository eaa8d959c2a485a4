/*
 * Pairs a width and height with a function that produces a position each time it is called.
 */
package app.placement

import app.position.Position

class SizedPlacement(
    val width: Int,
    val height: Int,
    val place: () -> Position
)
