/*
 * Stores nine layer values so two readings can be compared. readFrom fills them from a c_2 scope,
 * copyFrom takes another snapshot's values, and hasSameValues checks every field. The defaults are
 * scale 1, no translation, elevation or rotation, and a camera distance of 8.
 */
package ui.measure

import androidx.compose.ui.graphics.c_2
import androidx.compose.ui.graphics.f_2

internal class LayerPropertySnapshot {
    private var scaleX = 1f
    private var scaleY = 1f
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var cameraDistance = 8f
    private var transformOrigin = f_2.b.a()

    fun readFrom(scope: c_2) {
        scaleX = scope.B()
        scaleY = scope.O()
        translationX = scope.L()
        translationY = scope.J()
        shadowElevation = scope.M()
        rotationX = scope.r()
        rotationY = scope.u()
        cameraDistance = scope.w()
        transformOrigin = scope.z0()
    }

    /**
     * Copies field by field, so later changes to other do not reach this snapshot.
     */
    fun copyFrom(other: LayerPropertySnapshot) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        rotationX = other.rotationX
        rotationY = other.rotationY
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    fun hasSameValues(other: LayerPropertySnapshot): Boolean {
        // Floats are compared with ==, so NaN never matches itself and 0f equals -0f.
        // transformOrigin is compared through f_2.e instead.
        return scaleX== other.scaleX &&
                scaleY == other.scaleY &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                rotationX == other.rotationX &&
                rotationY == other.rotationY &&
                cameraDistance == other.cameraDistance &&
                f_2.e(transformOrigin, other.transformOrigin)
    }
}
