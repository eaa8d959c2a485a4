/*
 * isEnabled takes no input; its static result is always true.
 */
package feature.triprequest.viewmodel;

public final class FeatureFlagI {
	
	public static final boolean isEnabled() {
		return true;
	}
}
