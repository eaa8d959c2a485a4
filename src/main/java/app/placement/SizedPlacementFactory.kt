/*
 * Builds SizedPlacement objects, passing width, height and position function through unchanged.
 */
package app.placement

import app.position.Position

class SizedPlacementFactory{
    fun create(width: Int, height: Int, place: () -> Position): SizedPlacement {
        return SizedPlacement(width, height, place)
    }
}
