package app.lifecycle;

/**
 *
 * Interface for a class that provides a boolean flag
 */
public interface BooleanProvider {

	/**
	 * The meaning of the flag is left to each implementation.
	 */
	boolean getFlag();
}
