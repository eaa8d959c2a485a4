/*
 * SearchFragment casts its generated component to this type to inject RoundedStyleConfig.
 */
package app.tripdetails;

public interface SearchFragmentInjector {

  void inject(RoundedStyleConfig roundedStyleConfig);
}
