/*
 * isEnabled is static, takes no arguments, and always answers true.
 */
package referral.viewmodel;

public final class FeatureFlagB {
	
	public static final boolean isEnabled() {
		return true;
	}
}
