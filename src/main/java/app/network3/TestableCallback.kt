/*
 * Binds an argument to a function as a no-argument callback; equality and hash use only the
 * argument, so wrappers of different functions with equal arguments compare equal.
 */
package app.network3

public class TestableCallback<T>(
	private val callbackArg: T,
	private val callback: (T) -> Unit,
) : () -> Unit {
	override fun invoke() {
		this.callback(this.callbackArg)
	}

	override fun equals(other: Any?): Boolean = other is TestableCallback<*> && other.callbackArg == this.callbackArg
	override fun hashCode(): Int = this.callbackArg.hashCode()

	override fun toString(): String = "TestableCallback invoking `$callback` with argument `$callbackArg`"
}
