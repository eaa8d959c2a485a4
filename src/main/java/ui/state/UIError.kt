/*
 * A UI-side error made of a message and an optional nested UIError cause, with the Throwable it
 * came from kept in origin.
 */
package ui.state

public open class UIError(
    private val message: String? = null,
    private val cause: UIError? = null,
) {
    var origin: Throwable? = null
        private set

    public constructor(
        message: String?,
        error: Throwable?,
    ) : this(message = message, cause = error?.cause?.toUIError()) {
        this.origin = error
    }

    /**
     * origin is not part of equals or hashCode. Two errors with the same messages and causes
     * therefore match even when they come from different throwables.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIError) return false

        if (message != other.message) return false
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        return (message?.hashCode() ?: 0) * 42 + (cause?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "UIError(message='$message', origin=$origin)"
    }
}
