/*
 * OnboardingFragment casts its generated component to this type to inject OutlinedStyleConfig.
 */
package app.tripdetails;

public interface OnboardingFragmentInjector {

  void inject(OutlinedStyleConfig outlinedStyleConfig);
}
