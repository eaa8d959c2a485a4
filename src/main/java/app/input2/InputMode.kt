/*
 * Wraps an Int in an inline value with only two named instances, Touch (1) and Keyboard (2), since
 * the constructor is private; toString prints Error for anything else.
 */
package app.input2

// Input mode, either touch or keyboard.
@JvmInline
value class InputMode private constructor(private val mode: Int) {

    override fun toString(): String = when (this) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val Touch: InputMode = InputMode(1)

        val Keyboard: InputMode = InputMode(2)
    }
}
