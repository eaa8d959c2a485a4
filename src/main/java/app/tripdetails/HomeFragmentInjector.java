/*
 * HomeFragment casts its generated component to this type to inject EnhancedSearchFragment.
 */
package app.tripdetails;

public interface HomeFragmentInjector {

  void inject(EnhancedSearchFragment enhancedSearchFragment);
}
