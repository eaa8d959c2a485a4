/*
 * Paints text with a shader built from a brush for the current text size. The size is kept in
 * mutable state, and a derived state builds the shader from it; it stays null until a real,
 * non-empty size has been set.
 */
package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import geometry.SizeValue
import graphics.ShaderBrush
import paint.PaintAlphaApplier
import state.MutableStateHolder
import state.State2
import state.derivedStateOf
import state.mutableStateOf

internal class ShaderSpan(
    val brush: ShaderBrush,
    private val alpha: Float,
) : CharacterStyle(),
    UpdateAppearance {

    private val sizeState: MutableStateHolder<SizeValue> = mutableStateOf(SizeValue.unspecified)

    // No shader while the size is unspecified or empty.
    private val shaderState: State2<Shader?> = derivedStateOf {
        val size = sizeState.value
        if (size == SizeValue.unspecified || size.isEmpty) {
            null
        } else {
            brush.createShader(size)
        }
    }

    /**
     * Uses the packed Long form of SizeValue; setting it replaces the state that the shader is
     * derived from.
     */
    var size: Long
        get() = sizeState.value.packedValue
        set(value) {
            sizeState.value = SizeValue(value)
        }

    /**
     * Alpha is applied first; a null shader clears any shader on the paint.
     */
    override fun updateDrawState(tp: TextPaint) {
        PaintAlphaApplier.applyAlpha(tp, alpha)
        tp.setShader(shaderState.value)
    }
}
