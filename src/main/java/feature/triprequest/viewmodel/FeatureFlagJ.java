/*
 * Static isEnabled has no conditions and always returns true.
 */
package feature.triprequest.viewmodel;

public final class FeatureFlagJ {
	
	public static final boolean isEnabled() {
		return true;
	}
}
