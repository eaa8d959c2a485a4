/*
 * Wraps a UiFailure so its content can be taken out only once, while the wrapper itself stays
 * comparable by content.
 */
package ui.state

public class ConsumableEvent<out T : UiFailure>(public val content: T) {
    private var consumed: Boolean = false

    // Hands out the content only once; later calls get null.
    public fun consume(): T? {
        if (consumed) return null
        consumed = true

        return content
    }

    /**
     * Equality and hashCode use only content and ignore the consumed flag. A consumed event and a
     * fresh one with equal content therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsumableEvent<*>) return false

        return content == other.content
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "Event(content=$content)"
    }
}
